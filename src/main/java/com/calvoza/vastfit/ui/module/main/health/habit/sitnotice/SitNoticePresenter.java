/*
 * Holds the reminder currently on screen and turns each user edit into a change on that object,
 * followed by a full save through the model. onRemindLoaded must run before any update method,
 * since each one writes to the stored reminder.
 */
package com.calvoza.vastfit.ui.module.main.health.habit.sitnotice;

import com.calvoza.vastfit.entity.device.SedentaryRemind;
import com.calvoza.vastfit.ui.base.presenter.BluetoothPresenter;

import java.util.List;

public class SitNoticePresenter extends BluetoothPresenter<SitNoticeContract.ISitNoticeView,SitNoticeModel>
    implements SitNoticeContract.ISitNoticePresenter{

    private SedentaryRemind sedentaryRemind;
    public SitNoticePresenter(SitNoticeContract.ISitNoticeView view) {
        super(view);
    }

    @Override
    public void onRemindLoaded(SedentaryRemind sedentaryRemind) {
        // A device with no stored row gets a fresh reminder, so the view never receives null.
        if(sedentaryRemind==null){
            sedentaryRemind = new SedentaryRemind();
        }
        this.sedentaryRemind = sedentaryRemind;
        getView().showRemind(sedentaryRemind);
    }

    public void loadRemind(){
        getModel().loadRemind();
    }

    @Override
    public SitNoticeModel createModel() {
        return new SitNoticeModel(this);
    }

    public void updateNotDisturb(int isChecked) {
        sedentaryRemind.setSiestaState(isChecked);
        getModel().saveRemind(sedentaryRemind);
    }

    public void updateTime(String startHour, String startMinute, String endHour, String endMinute) {
        // Integer.valueOf accepts the zero-padded picker strings, e.g. 08 parses to 8; non-numeric
        // text throws NumberFormatException before anything is saved.
        sedentaryRemind.setStartHour(Integer.valueOf(startHour));
        sedentaryRemind.setStartMinute(Integer.valueOf(startMinute));
        sedentaryRemind.setEndHour(Integer.valueOf(endHour));
        sedentaryRemind.setEndMinute(Integer.valueOf(endMinute));
        getModel().saveRemind(sedentaryRemind);
    }

    public void updateRepeat(List<Integer> repeat) {
        sedentaryRemind.setRepeatDays(repeat);
        getModel().saveRemind(sedentaryRemind);
    }

    public void updateSwitchState(int state) {
        sedentaryRemind.setState(state);
        getModel().saveRemind(sedentaryRemind);
    }

}
