/*
 * Saves the sport settings switches through DeviceManager, choosing which setting to write from
 * the id of the switch view that changed.
 */
package com.calvoza.vastfit.ui.module.main.sport.setting;

import android.content.Context;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.device.SportSetting;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.ui.base.presenter.BasePresenter;
import com.calvoza.vastfit.views.LeftRightTextView;

public class SportSettingPresenter extends BasePresenter<SportSettingContract.ISportSettingView, SportSettingModel> implements SportSettingContract.ISportSettingPresenter {
    private SportSetting sportSetting;

    public SportSettingPresenter(SportSettingContract.ISportSettingView view) {
        super(view);
        
    }


    @Override
    public SportSettingModel createModel() {
        return new SportSettingModel(this);
    }

    /**
     * The view id picks one of three settings; a view with any other id writes nothing. state
     * arrives from the fragment as 1 for on and 0 for off, and the context parameter is not read
     * in this body.
     */
    public void updateSwitchSetting(LeftRightTextView leftRightTextView, Context context, int state) {
        if(leftRightTextView.getId() == R.id.lrtv_sport_auto_pause){
            DeviceManager.getInstance().setSportAutoPause(state);
        }else if(leftRightTextView.getId() == R.id.lrtv_sport_voice){
            DeviceManager.getInstance().setSportVoice(state);
        }else if(leftRightTextView.getId() == R.id.lrtv_screen_light_up){
            DeviceManager.getInstance().setScreenLight(state);
        }
    }
}
