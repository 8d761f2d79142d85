/*
 * Declares the view, presenter and model roles of the device settings screen. The model loads a
 * DeviceSetting and hands it to the presenter through setOtherData, and the presenter passes it to
 * the view's showOtherData. User changes go from the presenter to the model's send methods.
 */
package com.braviza.vastfit.ui.module.main.device.otherset;

import com.braviza.vastfit.entity.device.DeviceSetting;
import com.braviza.vastfit.ui.base.contract.BaseContract;

public interface OtherSettingContract {

    interface IOtherSettingView extends BaseContract.IBaseView {

        void showOtherData(DeviceSetting deviceSetting);

    }

    interface IOtherSettingPresenter extends BaseContract.IBasePresenter {

        void setOtherData(DeviceSetting deviceSetting);

    }

    interface IOtherSettingModel {

        void queryOtherData();

        /**
         * 时间制式
         */
        void sendTimeFormat(int timeMode);

        /**
         * 目标达标提醒
         */
        void sendTargetRemind(int remind);

        /**
         * 自动心率检测
         */
        void sendHeartCheck(int heartAuto);

        /**
         * 勿扰模式
         */
        void sendDisturbMode(int mode, int startHour, int startMin, int endHour, int endMin);

        /**
         * Takes the switch value plus a start and end time, in the same parameter order as
         * sendDisturbMode.
         */
        void sendHandRise(int raise, int startHour, int startMin, int endHour, int endMin);

    }

}
