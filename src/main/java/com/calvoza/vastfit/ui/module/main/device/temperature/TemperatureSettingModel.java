/*
 * Loads and sends the temperature setting for the current device. loadSetting reads the row for
 * deviceId from the local database, fills in a 10 minute interval where needed, and passes the
 * setting to the presenter; saveSetting keeps the setting and sends its switch and interval over
 * Bluetooth. The reply for command 136 stores the kept setting on success, then in every case
 * reloads and notifies the presenter.
 */
package com.calvoza.vastfit.ui.module.main.device.temperature;

import com.calvoza.vastfit.data.greendao.DeviceSettingDao;
import com.calvoza.vastfit.entity.device.DeviceSetting;
import com.calvoza.vastfit.eventbus.DeviceAnswerEvent;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.ui.base.model.BluetoothModel;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.greendao.query.WhereCondition;

public class TemperatureSettingModel extends BluetoothModel<TemperatureSettingContract.ITemperatureSettingPresenter>
        implements TemperatureSettingContract.ITemperatureSettingModel {
    private long deviceId;
    private DeviceSetting deviceSetting;

    public TemperatureSettingModel(TemperatureSettingContract.ITemperatureSettingPresenter presenter) {
        super(presenter);
        deviceId = DeviceManager.getInstance().getDeviceId();
    }


    public void loadSetting() {
        // Clearing the session's entity cache makes the query return the stored row, not an object
        // edited in memory; after a failed send this restores the last saved values.
        daoSession.clear();
        AbstractDao deviceSettingDao = daoSession.getDeviceSettingDao();
        WhereCondition condition = DeviceSettingDao.Properties.DeviceId.eq(deviceId);
        DeviceSetting newSetting = (DeviceSetting) deviceSettingDao.queryBuilder().where(condition).unique();

        // Fall back to a 10 minute interval when nothing is stored yet
        if (newSetting == null) {
            deviceSetting = new DeviceSetting();
            deviceSetting.setTemperatureInterval(10);
        }
        else {
            deviceSetting = newSetting;
        }

        // A stored interval of 0 counts as unset too, so a row holding 0 is shown as 10.
        if(deviceSetting.getTemperatureInterval() == 0){
            deviceSetting.setTemperatureInterval(10);
        }

        getPresenter().onIntervalLoaded(deviceSetting);
    }

    /**
     * The setting is kept so the reply handler can store exactly what was sent.
     */
    public void saveSetting(DeviceSetting temperatureSetting) {
        this.deviceSetting = temperatureSetting;
        byte[] protocol = ProtocolAppToDevice.getTemperatureSettingCommand(temperatureSetting.getTemperatureSwitch(), temperatureSetting.getTemperatureInterval());
        bleManager.sendData(getConnectedDevice(), protocol);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event){
        if(event.getCommand() == 136){
            if(event.isSuccess()){
                // A device id of 0 means the setting is not yet tied to a device, so it takes this
                // model's id before being written.
                if(deviceSetting.getDeviceId() == 0){
                    deviceSetting.setDeviceId(deviceId);
                }

                daoSession.getDeviceSettingDao().insertOrReplace(deviceSetting);
            }
            // Unlike the emergency contact model, no detach is needed on failure, because
            // loadSetting clears the session itself.
            loadSetting();
            getPresenter().onViewReady();
        }
    }
}
