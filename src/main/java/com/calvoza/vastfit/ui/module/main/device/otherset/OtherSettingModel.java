/*
 * Holds the current device's DeviceSetting, loaded from the greenDAO table by device id, and sends
 * each setting change to the connected device over Bluetooth. Each setter writes the new value
 * into the in-memory setting, builds a command with ProtocolAppToDevice and sends it, without
 * saving. When a device answer with one of the listed commands arrives on the main thread, a
 * successful one saves the setting. In every case the setting is then reloaded and handed to the
 * presenter, so the view shows what is stored.
 */
package com.calvoza.vastfit.ui.module.main.device.otherset;

import com.calvoza.vastfit.data.greendao.DeviceSettingDao;
import com.calvoza.vastfit.entity.device.DeviceSetting;
import com.calvoza.vastfit.entity.device.TimePeriod;
import com.calvoza.vastfit.eventbus.DeviceAnswerEvent;
import com.calvoza.vastfit.eventbus.DeviceSettingEvent;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.ui.base.model.BluetoothModel;

import java.util.Collections;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.greendao.query.WhereCondition;

public class OtherSettingModel extends BluetoothModel<OtherSettingContract.IOtherSettingPresenter>
        implements OtherSettingContract.IOtherSettingModel {

    private long deviceId;

    private DeviceSetting deviceSetting;

    public OtherSettingModel(OtherSettingContract.IOtherSettingPresenter presenter) {
        super(presenter);
        // The device id is read once, when the model is built. It is used for both the query and
        // any new row.
        deviceId = DeviceManager.getInstance().getDeviceId();
    }

    /**
     * 先加载设备旧的配置
     */
    public void loadDeviceSetting() {
        // 获取oldDeviceSetting
        daoSession.clear();
        AbstractDao deviceSettingDao = daoSession.getDeviceSettingDao();
        WhereCondition whereCondition = DeviceSettingDao.Properties.DeviceId.eq(deviceId);
        deviceSetting = (DeviceSetting) deviceSettingDao.queryBuilder().where(whereCondition).unique();
        // When no row exists, a new DeviceSetting is used; it is stored only after a successful
        // answer.
        if (deviceSetting == null) {
            deviceSetting = new DeviceSetting();
        }
        getPresenter().onSettingLoaded(deviceSetting);
    }


    /**
     * All setters need loadDeviceSetting to have run first, because they write into deviceSetting.
     */
    public void setNotDisturbSchedule(int open, int startHour, int startMinute, int endHour, int endMinute) {
        deviceSetting.setNotDisturbMode(open);

        // Each part is zero-padded to two digits. For example, 9, 5, 22, 30 builds "09:" and then
        // "05-22:30", stored as "09:05-22:30", the format the presenter and fragment split.
        StringBuilder startTime = new StringBuilder().append(startHour < 10 ? "0" : "").append(startHour).append(":");
        StringBuilder endTime = new StringBuilder().append(startMinute < 10 ? "0" : "").append(startMinute).append("-");
        endTime.append(endHour < 10 ? "0" : "").append(endHour).append(":");
        endTime.append(endMinute < 10 ? "0" : "").append(endMinute);
        startTime.append(endTime);
        deviceSetting.setNotDisturbTime(startTime.toString());

        // Sends a list with a single TimePeriod made from the same four numbers.
        byte value[] = ProtocolAppToDevice.getNotDisturbCommand(open, 1, Collections.singletonList(new TimePeriod(startHour, startMinute, endHour, endMinute)));
        bleManager.sendData(getConnectedDevice(),value);
    }

    public void setAutomaticHeartTest(int open) {
        deviceSetting.setAutomaticHeartTest(open);
        byte value[] = ProtocolAppToDevice.getAutomaticHeartTestCommand(open,open);
        bleManager.sendData(getConnectedDevice(),value);
    }

    public void setComplianceReminder(int open) {
        deviceSetting.setComplianceReminder(open);

        byte value[] = ProtocolAppToDevice.getComplianceReminderCommand(open);
        bleManager.sendData(getConnectedDevice(),value);
    }

    public void setTimeFormat(int format) {
        deviceSetting.setTimeFormat(format);

        byte value[] = ProtocolAppToDevice.getTimeFormatCommand(format, 0);
        bleManager.sendData(getConnectedDevice(),value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent deviceAnswerEvent) {
        if (deviceAnswerEvent.getCommand() != 0x02
                && deviceAnswerEvent.getCommand() != 0x88
                && deviceAnswerEvent.getCommand() != 0x7d
                && deviceAnswerEvent.getCommand() != 0x80
                && deviceAnswerEvent.getCommand() != 0x73
                && deviceAnswerEvent.getCommand() != 0x7f) {
            return;
        }

        // A successful answer saves the setting with its edits.
        if (deviceAnswerEvent.isSuccess()) {
            // 这里要更新
            if (deviceSetting.getDeviceId() == 0) {
                // 没有ID，须要设置ID
                deviceSetting.setDeviceId(deviceId);
            }
            daoSession.getDeviceSettingDao().insertOrReplace(deviceSetting);
        }
        // 更新界面
        loadDeviceSetting();
        getPresenter().onViewReady();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceSetting(DeviceSettingEvent deviceSettingEvent) {
        // A DeviceSettingEvent triggers a reload from the table, which refreshes the view.
        loadDeviceSetting();
    }
}
