/*
 * Subscribes to Bluetooth events posted on EventBus and passes each one to the presenter. The
 * device and the integer state are unpacked and handed on unchanged, with no filtering here.
 */
package com.calvoza.vastfit.ui.module.main.health;

import android.bluetooth.BluetoothDevice;

import com.calvoza.vastfit.eventbus.BluetoothConnectStateEvent;
import com.calvoza.vastfit.eventbus.BluetoothSwitchStateEvent;
import com.calvoza.vastfit.ui.base.model.BluetoothModel;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public abstract class BleConnectStateModel<T extends BleConnectStateContract.IBleConnectStatePresenter> extends BluetoothModel<T> {

    public BleConnectStateModel(T presenter) {
        super(presenter);
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver on the main thread, so the presenter can touch views
     * directly. Events arrive only while this model is registered with the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothConnectState(BluetoothConnectStateEvent connectStateEvent) {
        BluetoothDevice device = connectStateEvent.getDevice();
        int newState = connectStateEvent.getState();
        getPresenter().onConnectStateChanged(device, newState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothSwitchState(BluetoothSwitchStateEvent switchStateEvent) {
        int switchState = switchStateEvent.getState();
        getPresenter().onSwitchStateChanged(switchState);
    }
}
