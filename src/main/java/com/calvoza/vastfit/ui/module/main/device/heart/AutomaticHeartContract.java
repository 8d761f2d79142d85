/*
 * Declares the automatic heart-rate screen. The model reads the stored device setting and sends
 * the on/off command, the presenter receives the setting, and the view shows the switch.
 */
package com.calvoza.vastfit.ui.module.main.device.heart;

import com.calvoza.vastfit.entity.device.DeviceSetting;
import com.calvoza.vastfit.ui.base.contract.BaseContract;

/**
 * Description：自动心率设置
 */
public interface AutomaticHeartContract {

    interface IAutomaticHeartModel{

        void queryDeviceSetting();

        void sendCmdHeartSetting(int value);
    }

    interface IAutomaticHeartView extends BaseContract.IBaseView{

        void showHeartSetting(int open);

    }

    interface IAutomaticHeartPresenter extends BaseContract.IBasePresenter{

        void setDeviceSetting(DeviceSetting deviceSetting);

    }
}
