/*
 * Declares the presenter, model and view roles of the temperature setting screen, where a loaded
 * device setting reaches the presenter and the view gets back an integer switch state and
 * interval.
 */
package com.calvoza.vastfit.ui.module.main.device.temperature;

import com.calvoza.vastfit.entity.device.DeviceSetting;
import com.calvoza.vastfit.ui.base.contract.BaseContract;

public interface TemperatureSettingContract {
    interface ITemperatureSettingPresenter extends BaseContract.IBasePresenter {
        void onIntervalLoaded(DeviceSetting setting);
    }

    interface ITemperatureSettingModel {
    }

    interface ITemperatureSettingView extends BaseContract.IBaseView {
        void showSettings(int switchState, int interval);
    }
}
