/*
 * Declares the alarm screen's view, presenter and model roles. The presenter hands alarm lists to
 * the view, and the model role declares no methods.
 */
package com.calvoza.vastfit.ui.module.main.device.alarmclock;

import com.calvoza.vastfit.entity.device.AlarmInfo;
import com.calvoza.vastfit.ui.base.contract.BaseContract;

import java.util.List;

public interface AlarmClockContract {

    interface IAlarmClockView extends BaseContract.IBaseView {
        void showAlarmList(List<AlarmInfo> alarmInfos);
    }

    interface IAlarmClockPresenter extends BaseContract.IBasePresenter {
        void updateAlarmList(List<AlarmInfo> alarmInfos);
    }

    interface IAlarmClockModel {
    }
}
