/*
 * Declares the presenter, view and model roles for the alarm add-or-edit screen; the presenter and
 * view add nothing to their base contracts, and the model interface is empty.
 */
package com.calvoza.vastfit.ui.module.main.device.alarmclock.alarmnotice;

import com.calvoza.vastfit.ui.base.contract.BaseContract;

public interface AddAlarmNoticeContract {
    interface IAddAlarmNoticePresenter extends BaseContract.IBasePresenter{

    }
    interface IAddAlarmNoticeModel{

    }
    interface IAddAlarmNoticeView extends BaseContract.IBaseView{

    }
}
