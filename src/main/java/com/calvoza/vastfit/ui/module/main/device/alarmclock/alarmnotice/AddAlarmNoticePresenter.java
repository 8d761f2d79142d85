/*
 * Chooses between adding and updating by the alarm's id, blocks a new alarm that matches a stored
 * one, shows the sending dialog and hands the request to AddAlarmNoticeModel. Deletion goes
 * straight to the model.
 */
package com.calvoza.vastfit.ui.module.main.device.alarmclock.alarmnotice;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.device.AlarmInfo;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.ui.base.presenter.BluetoothPresenter;

import java.util.List;

public class AddAlarmNoticePresenter extends BluetoothPresenter<AddAlarmNoticeContract.IAddAlarmNoticeView, AddAlarmNoticeModel>
        implements AddAlarmNoticeContract.IAddAlarmNoticePresenter {

    public AddAlarmNoticePresenter(AddAlarmNoticeContract.IAddAlarmNoticeView baseView) {
        super(baseView);
    }

    @Override
    public AddAlarmNoticeModel createModel() {
        return new AddAlarmNoticeModel(this);
    }

    public void saveAlarm(AlarmInfo alarmInfo) {
        // Switched on (state 1) on both the add and the update path.
        alarmInfo.setState(1);
        // A null id marks an alarm the server has not stored yet.
        if (alarmInfo.getId() == null) {
            //闹钟已存在则提醒用户
            List queryList = getModel().queryAlarms();
            // contains uses AlarmInfo.equals; on a match only the toast shows, so no dialog opens
            // and nothing is sent.
            if (queryList.contains(alarmInfo)) {
                getView().showToastRes(R.string.toast_alarm_clock_existed);
                return;
            }
            getView().showLoadingDialogRes(R.string.loading_sending);
            // The device id is stamped only on new alarms; updates keep the one they already
            // carry.
            alarmInfo.setDeviceId(DeviceManager.getInstance().getDeviceId());
            getModel().addAlarm(alarmInfo);
        } else {
            getView().showLoadingDialogRes(R.string.loading_sending);
            // The update path skips the duplicate check.
            getModel().updateAlarm(alarmInfo);
        }

    }

    public void deleteAlarm(AlarmInfo alarmInfo) {
        getView().showLoadingDialogRes(R.string.loading_sending);
        getModel().deleteAlarm(alarmInfo);
    }


}
