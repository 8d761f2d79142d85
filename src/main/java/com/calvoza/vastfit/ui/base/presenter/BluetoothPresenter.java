/*
 * Presenter base for Bluetooth screens. The constructor registers the model with EventBus, and
 * onDestroy cancels subscriptions and then unregisters it. It also answers device questions
 * directly through BleManager, using the MAC address stored in DeviceManager.
 */
package com.calvoza.vastfit.ui.base.presenter;

import android.bluetooth.BluetoothDevice;

import com.calvoza.vastfit.ble.BleManager;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.ui.base.contract.BaseContract;
import com.calvoza.vastfit.ui.base.model.BluetoothModel;

public abstract class BluetoothPresenter<T extends BaseContract.IBaseView, M extends BluetoothModel> extends BasePresenter<T,M> {

    protected BleManager bleManager = BleManager.getInstance();

    public BluetoothPresenter(T t) {
        super(t);
        // getModel is already set here, because BasePresenter's constructor created the model
        // before returning.
        registerEventBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the model stays subscribed until its subscriptions have
        // been cancelled.
        getModel().unregisterEventBus();
    }


    public BluetoothDevice getConnectedDevice() {
        String currentDeviceAddress = DeviceManager.getInstance().getDeviceMac();
        return bleManager.getBluetoothDevice(currentDeviceAddress);
    }


    public boolean isDeviceConnected() {
        if(getConnectedDevice() == null){
            return false;
        }
        return bleManager.isConnected(getConnectedDevice());
    }

    public boolean isBluetoothDisabled(){
       return !bleManager.isBluetoothEnabled();
    }

    public void registerEventBus() {
        getModel().registerEventBus();
    }

    public int getDeviceConnectState() {
        if(getConnectedDevice() == null){
            // When no device matches the stored address, this returns 0 without asking BleManager.
            return 0;
        }
        return bleManager.getConnectState(getConnectedDevice());
    }
}
