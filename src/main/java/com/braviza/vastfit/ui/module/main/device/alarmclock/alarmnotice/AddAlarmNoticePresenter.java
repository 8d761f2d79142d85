/*
 * Saves or deletes an alarm through the model. A new alarm (no id yet) is checked against the
 * stored list, given the current device id and added, while an existing alarm is updated. Each
 * path that reaches the model first shows a sending indicator.
 */
package com.braviza.vastfit.ui.module.main.device.alarmclock.alarmnotice;

import com.braviza.vastfit.R;
import com.braviza.vastfit.entity.device.AlarmInfo;
import com.braviza.vastfit.manager.DeviceManager;
import com.braviza.vastfit.ui.base.presenter.BluetoothPresenter;

import java.util.List;

public class AddAlarmNoticePresenter extends BluetoothPresenter<AddAlarmNoticeContract.IAddAlarmNoticeView, AddAlarmNoticeModel> implements AddAlarmNoticeContract.IAddAlarmNoticePresenter {

    AddAlarmNoticePresenter(AddAlarmNoticeContract.IAddAlarmNoticeView view) {
        super(view);
    }

    @Override
    protected AddAlarmNoticeModel initModel() {
        return new AddAlarmNoticeModel(this);
    }

    /**
     * 保存闹钟信息
     */
    void saveAlarmClock(AlarmInfo bean) {
        // Every save, new or edited, sets state 1 on the passed object first, so even a rejected
        // duplicate keeps that change.
        bean.setState(1);
        // A null id marks an alarm that is not yet stored; only this branch checks for duplicates
        // and assigns the device id.
        if (bean.getId() == null) {
            List<AlarmInfo> alarmInfos = getModel().queryAlarmInfo();
            // The duplicate check uses List.contains, so it rests on AlarmInfo's equals. A match
            // shows a toast and returns without loading or sending.
            if (alarmInfos.contains(bean)) {
                getView().showShortToast(R.string.toast_alarm_clock_existed);
                return;
            }

            getView().showLoading(R.string.loading_sending);
            bean.setDeviceId(DeviceManager.getInstance().getDeviceId());
            getModel().addAlarmClock(bean);
        } else {
            getView().showLoading(R.string.loading_sending);
            getModel().updateAlarmClock(bean);
        }
    }


    /**
     * 删除闹钟
     */
    void deleteAlarmClock(AlarmInfo bean) {
        getView().showLoading(R.string.loading_sending);
        getModel().deleteAlarmClock(bean);
    }
}
