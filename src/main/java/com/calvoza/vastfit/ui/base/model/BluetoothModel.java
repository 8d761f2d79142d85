/*
 * Adds Bluetooth helpers to the base model. It looks up the current device through the BleManager
 * singleton, using the MAC address stored in DeviceManager, and it can subscribe itself to the
 * default EventBus.
 */
package com.calvoza.vastfit.ui.base.model;

import android.bluetooth.BluetoothDevice;

import com.calvoza.vastfit.ble.BleManager;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.ui.base.contract.BaseContract;

import org.greenrobot.eventbus.EventBus;

public class BluetoothModel<T extends BaseContract.IBasePresenter> extends BaseModel<T> {

    protected BleManager bleManager = BleManager.getInstance();

    public BluetoothModel(T t) {
        super(t);
    }

    public BluetoothDevice getConnectedDevice() {
        String currentDeviceAddress = DeviceManager.getInstance().getDeviceMac();
        return bleManager.getBluetoothDevice(currentDeviceAddress);
    }


    public boolean isDeviceConnected() {
        // False when no device matches the stored address; otherwise BleManager decides, from a
        // second lookup of the same device.
        if (getConnectedDevice() == null) {
            return false;
        }
        return bleManager.isConnected(getConnectedDevice());
    }


    /**
     * Guarded by isRegistered(this), so repeated calls register at most once. unregisterEventBus uses the
     * same check.
     */
    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    public void unregisterEventBus() {
        // The guard makes a call without a prior registration a no-op.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
