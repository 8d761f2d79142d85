/*
 * Keeps the current device's DeviceSetting row in memory, reading it through the greenDAO session
 * and sending setting changes to the device over BLE. sendSetting changes the cached entity and
 * sends the command. When the device answers command 127 with success, the entity is written to
 * the database. On failure the session's cached entities are dropped and the row is read again.
 * Both the answer handler and the settings-change handler finish by pushing the reloaded setting
 * to the presenter and calling onViewReady. deviceId is read once in the constructor and used by
 * every query.
 */
package com.calvoza.vastfit.ui.module.main.device.bright;

import com.calvoza.vastfit.data.greendao.DeviceSettingDao;
import com.calvoza.vastfit.entity.device.DeviceSetting;
import com.calvoza.vastfit.eventbus.DeviceAnswerEvent;
import com.calvoza.vastfit.eventbus.DeviceSettingEvent;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.ui.base.model.BluetoothModel;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.greendao.query.WhereCondition;

public class BrightScreenModel extends BluetoothModel<BrightScreenContract.IBrightScreenPresenter> implements BrightScreenContract.IBrightScreenModel {
    private DeviceSetting deviceSetting;
    private long deviceId;

    public BrightScreenModel(BrightScreenContract.IBrightScreenPresenter presenter) {
        super(presenter);
        deviceId = DeviceManager.getInstance().getDeviceId();
    }

    public void loadSetting() {
        AbstractDao<DeviceSetting, Long> dao = daoSession.getDeviceSettingDao();
        WhereCondition whereCondition = DeviceSettingDao.Properties.DeviceId.eq(deviceId);
        deviceSetting = dao.queryBuilder().where(whereCondition).unique();
        // A missing row yields a blank DeviceSetting, which carries no device id until a
        // successful answer assigns one.
        if (deviceSetting == null) deviceSetting = new DeviceSetting();
        getPresenter().setDeviceSetting(deviceSetting);
    }


    public void sendSetting(int enabled, int startHour, int startMinute, int endHour, int endMinute) {
        deviceSetting.setBrightScreen(enabled);
        // Each part is zero-padded to two digits; 8, 5, 22, 0 becomes "08:05-22:00", the form the
        // presenter and fragment split on "-" and ":".
        String timeRange = (startHour < 10 ? "0" : "") + startHour + ":" +
                (startMinute < 10 ? "0" : "") + startMinute + "-" +
                (endHour < 10 ? "0" : "") + endHour + ":" +
                (endMinute < 10 ? "0" : "") + endMinute;
        deviceSetting.setBrightScreenTime(timeRange);

        // The entity was changed before sending, so until the device answers, the cache holds
        // values the device has not confirmed.
        byte[] bytes = ProtocolAppToDevice.setBrightScreen(enabled, startHour, startMinute, endHour, endMinute);
        bleManager.sendData(getConnectedDevice(), bytes);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
        // 127 is the device's answer to the bright screen command
        if (event.getCommand() == 127) {
            if (event.isSuccess()) {
                // A blank entity from loadSetting gets the device id here, so the saved row
                // matches the deviceId query in loadSetting.
                if (deviceSetting.getDeviceId() == 0)
                    deviceSetting.setDeviceId(deviceId);
                daoSession.getDeviceSettingDao().insertOrReplace(deviceSetting);
            } else {
                // Drops the cached, changed entity so the reload reads the row as stored.
                daoSession.getDeviceSettingDao().detachAll();
            }
            // Reloading hands the presenter whatever is now stored, either the saved change or the
            // restored row.
            loadSetting();
            getPresenter().onViewReady();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceSetting(DeviceSettingEvent event) {
        // Clearing the session's identity scope makes the following queries return freshly read
        // rows rather than cached entity instances.
        daoSession.clear();
        AbstractDao<DeviceSetting, Long> dao = daoSession.getDeviceSettingDao();
        WhereCondition whereCondition = DeviceSettingDao.Properties.DeviceId.eq(deviceId);
        deviceSetting = dao.queryBuilder().where(whereCondition).unique();
        if (deviceSetting == null) deviceSetting = new DeviceSetting();
        loadSetting();
        getPresenter().onViewReady();
    }
}
