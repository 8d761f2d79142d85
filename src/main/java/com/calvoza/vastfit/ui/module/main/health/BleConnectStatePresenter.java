/*
 * Turns raw Bluetooth states into the view's single connected flag, for any view and model pair
 * that subclasses it.
 */
package com.calvoza.vastfit.ui.module.main.health;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import com.calvoza.vastfit.ui.base.presenter.BluetoothPresenter;

public abstract class BleConnectStatePresenter<T extends BleConnectStateContract.IBleConnectStateView, M extends BleConnectStateModel> extends BluetoothPresenter<T, M> implements BleConnectStateContract.IBleConnectStatePresenter {

    public BleConnectStatePresenter(T view) {
        super(view);
    }

    @Override
    public void onConnectStateChanged(BluetoothDevice device, int newState) {
        // Any state other than STATE_CONNECTED, including connecting, shows as disconnected.
        getView().showBleConnected(newState == BluetoothProfile.STATE_CONNECTED);
    }

    @Override
    public void onSwitchStateChanged(int switchState) {
        // Only switch state 3 forces the indicator off. Any other value leaves the current display
        // as it is.
        if (switchState == 3) {
            getView().showBleConnected(false);
        }
    }
}
