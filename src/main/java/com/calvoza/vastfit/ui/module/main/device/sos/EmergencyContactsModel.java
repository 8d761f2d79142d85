/*
 * Loads and sends the emergency contact setting for the current device. loadSetting reads the row
 * for deviceId from the local database and passes it, possibly null, to the presenter; saveSetting
 * keeps the setting and sends its switch and contact over Bluetooth. The device's reply for
 * command 137 stores the kept setting on success or drops cached entities on failure, then reloads
 * and notifies the presenter.
 */
package com.calvoza.vastfit.ui.module.main.device.sos;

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

public class EmergencyContactsModel extends BluetoothModel<EmergencyContactsContract.IEmergencyContactsPresenter>
        implements EmergencyContactsContract.IEmergencyContactsModel {
    /**
     * Read once at construction, so later queries and saves use this id even if the manager's
     * current device changes.
     */
    private long deviceId;
    private DeviceSetting deviceSetting;

    public EmergencyContactsModel(EmergencyContactsContract.IEmergencyContactsPresenter presenter) {
        super(presenter);
        deviceId = DeviceManager.getInstance().getDeviceId();
    }


    public void loadSetting() {
        AbstractDao deviceSettingDao = daoSession.getDeviceSettingDao();
        WhereCondition condition = DeviceSettingDao.Properties.DeviceId.eq(deviceId);
        // unique() returns null when no row matches; the presenter then substitutes a new setting.
        deviceSetting = (DeviceSetting) deviceSettingDao.queryBuilder().where(condition).unique();
        getPresenter().onContactsLoaded(deviceSetting);
    }

    public void saveSetting(DeviceSetting deviceSetting) {
        this.deviceSetting = deviceSetting;
        byte[] protocol = ProtocolAppToDevice.getEmergencyContactCommand(deviceSetting.getSosSwitch(), deviceSetting.getEmergencyContact());
        bleManager.sendData(getConnectedDevice(), protocol);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
        if (event.getCommand() == 137) {
            if (event.isSuccess()) {
                // A device id of 0 means the setting is not yet tied to a device, so it takes this
                // model's id before being written.
                if (deviceSetting.getDeviceId() == 0) {
                    deviceSetting.setDeviceId(deviceId);
                }
                daoSession.getDeviceSettingDao().insertOrReplace(deviceSetting);
            } else {
                // detachAll empties the DAO's entity cache so the reload below reads the stored
                // row rather than the edited object still in memory.
                daoSession.getDeviceSettingDao().detachAll();
            }
            loadSetting();
            getPresenter().onViewReady();
        }
    }
}
