/*
 * Declares the model, view and presenter roles for the bright-screen setting page: the presenter
 * receives a DeviceSetting, and the view renders its on/off flag and time text.
 */
package com.calvoza.vastfit.ui.module.main.device.bright;

import com.calvoza.vastfit.entity.device.DeviceSetting;
import com.calvoza.vastfit.ui.base.contract.BaseContract;

public interface BrightScreenContract {

    interface IBrightScreenModel {

    }

    interface IBrightScreenView extends BaseContract.IBaseView {

        void showBrightScreen(int isOpen, String time);
    }

    interface IBrightScreenPresenter extends BaseContract.IBasePresenter {

        void setDeviceSetting(DeviceSetting deviceSetting);
    }

}
