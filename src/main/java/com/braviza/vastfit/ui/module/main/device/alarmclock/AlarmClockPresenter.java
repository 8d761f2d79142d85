/*
 * Presents the alarm list. Creating it shows a loading message and starts the model's server
 * fetch, whose result arrives through setAlarmClock. getAlarmClock redraws from the local table
 * only, and updateAlarmClock shows a sending message before handing the edit to the model.
 */
package com.braviza.vastfit.ui.module.main.device.alarmclock;

import com.braviza.vastfit.R;
import com.braviza.vastfit.entity.device.AlarmInfo;
import com.braviza.vastfit.ui.base.presenter.BluetoothPresenter;

import java.util.List;

public class AlarmClockPresenter extends BluetoothPresenter<AlarmClockContract.IAlarmClockView, AlarmClockModel>
        implements AlarmClockContract.IAlarmClockPresenter {
    AlarmClockPresenter(AlarmClockContract.IAlarmClockView view) {
        super(view);
        getView().showLoading(R.string.loading);
        getModel().getAlarmClock();
    }


    @Override
    protected AlarmClockModel initModel() {
        return new AlarmClockModel(this);
    }

    /**
     * Makes no network call and shows whatever the table holds for the current device.
     */
    void getAlarmClock() {
        List<AlarmInfo> infoList = getModel().queryAlarmClock();
        getView().showAlarmClock(infoList);
    }

    void updateAlarmClock(AlarmInfo alarmInfo) {
        getView().showLoading(R.string.loading_sending);
        getModel().updateAlarmClock(alarmInfo);
    }


    @Override
    public void setAlarmClock(List<AlarmInfo> infoList) {
        getView().showAlarmClock(infoList);
    }

}
