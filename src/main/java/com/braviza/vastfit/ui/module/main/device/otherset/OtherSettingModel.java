/*
 * Keeps one in-memory DeviceSetting row for the current device, loaded from the greenDAO database,
 * and turns each setting change into a protocol byte command sent over Bluetooth. Send methods
 * update only the in-memory copy. That copy is written to the database when the device answers
 * with success, and after any listed answer the row is reloaded and passed to the presenter, which
 * refreshes the view. queryOtherData must run before any send method, because the send methods
 * write into the loaded object.
 */
package com.braviza.vastfit.ui.module.main.device.otherset;

import com.braviza.vastfit.data.greendao.DeviceSettingDao;
import com.braviza.vastfit.entity.device.DeviceSetting;
import com.braviza.vastfit.entity.device.TimePeriod;
import com.braviza.vastfit.eventbus.DeviceAnswerEvent;
import com.braviza.vastfit.eventbus.DeviceSettingEvent;
import com.braviza.vastfit.manager.DeviceManager;
import com.braviza.vastfit.protocol.ProtocolAppToDevice;
import com.braviza.vastfit.ui.base.model.BluetoothModel;

import java.util.Collections;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.WhereCondition;

public class OtherSettingModel extends BluetoothModel<OtherSettingContract.IOtherSettingPresenter>
        implements OtherSettingContract.IOtherSettingModel {

    /**
     * Captured once in the constructor from DeviceManager. Later device switches do not change
     * which row this model reads and writes.
     */
    private long deviceId;
    private DeviceSetting deviceSetting;

    OtherSettingModel(OtherSettingContract.IOtherSettingPresenter presenter) {
        super(presenter);
        deviceId = DeviceManager.getInstance().getDeviceId();
    }

    @Override
    public void queryOtherData() {
        // Clearing the session cache makes unique() read the stored row instead of returning the
        // cached, possibly edited entity. After a failed command this discards the unsaved
        // in-memory change.
        daoSession.clear();
        DeviceSettingDao deviceSettingDao = daoSession.getDeviceSettingDao();
        WhereCondition whereCondition = DeviceSettingDao.Properties.DeviceId.eq(deviceId);
        // unique() gives null when no row matches. A fresh DeviceSetting then stands in, so the
        // presenter and view always get an object.
        deviceSetting = deviceSettingDao.queryBuilder().where(whereCondition).unique();
        if (deviceSetting == null)
            deviceSetting = new DeviceSetting();
        getPresenter().setOtherData(deviceSetting);
    }

    @Override
    public void sendTimeFormat(int timeMode) {
        deviceSetting.setTimeFormat(timeMode);
        byte[] bytes = ProtocolAppToDevice.syncTime(timeMode, 0);
        bleManager.sendData(getDevice(), bytes);
    }

    @Override
    public void sendTargetRemind(int remind) {
        deviceSetting.setTargetRemind(remind);
        byte[] bytes = ProtocolAppToDevice.targetRemind(remind);
        bleManager.sendData(getDevice(), bytes);
    }

    @Override
    public void sendHeartCheck(int heartAuto) {
        deviceSetting.setHeartAutoSwitch(heartAuto);
        byte[] bytes = ProtocolAppToDevice.heartAutoSwitch(heartAuto, heartAuto);
        bleManager.sendData(getDevice(), bytes);
    }

    @Override
    public void sendDisturbMode(int mode, int startHour, int startMin, int endHour, int endMin) {
        deviceSetting.setNotDisturbSwitch(mode);
        // Builds the zero-padded HH:MM-HH:MM text that the presenter and fragment split later; for
        // example, 22, 0, 7, 30 gives "22:00-07:30".
        String currentMode = (startHour < 10 ? "0" : "") + startHour + ":" +
                (startMin < 10 ? "0" : "") + startMin + "-" +
                (endHour < 10 ? "0" : "") + endHour + ":" +
                (endMin < 10 ? "0" : "") + endMin;
        deviceSetting.setNotDisturbTime(currentMode);
        // One time period is sent, so the count argument is 1.
        byte[] bytes = ProtocolAppToDevice.notDisturbMode(mode, 1,
                Collections.singletonList(new TimePeriod(startHour, startMin, endHour, endMin)));
        bleManager.sendData(getDevice(), bytes);
    }

    @Override
    public void sendHandRise(int raise, int startHour, int startMin, int endHour, int endMin) {
        deviceSetting.setHandRiseSwitch(raise);
        String currentMode = (startHour < 10 ? "0" : "") + startHour + ":" +
                (startMin < 10 ? "0" : "") + startMin + "-" +
                (endHour < 10 ? "0" : "") + endHour + ":" +
                (endMin < 10 ? "0" : "") + endMin;
        deviceSetting.setHandRiseTime(currentMode);
        byte[] bytes = ProtocolAppToDevice.handRiseSwitch(raise, startHour, startMin, endHour, endMin);
        bleManager.sendData(getDevice(), bytes);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceSetting(DeviceSettingEvent event) {
        queryOtherData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
        // answers to the setting commands sent by this model
        switch (event.getDataType()) {
            case 2:
            case 104:
            case 125:
            case 128:
            case 115:
            case 127:
                if (event.isState()) {
                    // A never-saved setting has device id 0. It gets this model's device id before
                    // insertOrReplace, so the next query finds the row.
                    if (deviceSetting.getDeviceId() == 0)
                        deviceSetting.setDeviceId(deviceId);
                    daoSession.getDeviceSettingDao().insertOrReplace(deviceSetting);
                }
                // The reload runs on success and failure alike, and onRequestSuccess is called in
                // both cases.
                queryOtherData();
                getPresenter().onRequestSuccess();
                break;
            default:
                break;
        }
    }

}
