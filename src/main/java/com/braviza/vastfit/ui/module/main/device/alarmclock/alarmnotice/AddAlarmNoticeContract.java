/*
 * Defines the add-or-edit alarm screen's contract: the model offers add, update and delete of one
 * alarm, while the view and presenter add nothing to the base contracts.
 */
package com.braviza.vastfit.ui.module.main.device.alarmclock.alarmnotice;

import com.braviza.vastfit.entity.device.AlarmInfo;
import com.braviza.vastfit.ui.base.contract.BaseContract;

public interface AddAlarmNoticeContract {

    interface IAddAlarmNoticeModel {
        void addAlarmClock(AlarmInfo alarmInfo);

        void updateAlarmClock(AlarmInfo alarmInfo);

        void deleteAlarmClock(AlarmInfo alarmInfo);


    }

    interface IAddAlarmNoticeView extends BaseContract.IBaseView {

    }

    interface IAddAlarmNoticePresenter extends BaseContract.IBasePresenter {

    }
}
