/*
 * Ties the screen for other device settings together: the model loads a DeviceSetting, the
 * presenter receives it through onSettingLoaded, and the view shows it.
 */
package com.calvoza.vastfit.ui.module.main.device.otherset;

import com.calvoza.vastfit.entity.device.DeviceSetting;
import com.calvoza.vastfit.ui.base.contract.BaseContract;

public interface OtherSettingContract {
    interface IOtherSettingModel {
    }

    interface IOtherSettingView extends BaseContract.IBaseView {
        void showDeviceSetting(DeviceSetting setting);
    }

    interface IOtherSettingPresenter extends BaseContract.IBasePresenter {
        void onSettingLoaded(DeviceSetting deviceSetting);
    }
}
