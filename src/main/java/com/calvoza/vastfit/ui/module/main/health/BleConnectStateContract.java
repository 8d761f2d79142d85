/*
 * Declares the MVP contract for Bluetooth connection display: the presenter receives connection
 * and switch state changes, and the view only learns whether a device is connected.
 */
package com.calvoza.vastfit.ui.module.main.health;

import android.bluetooth.BluetoothDevice;

import com.calvoza.vastfit.ui.base.contract.BaseContract;

public interface BleConnectStateContract {
    interface IBleConnectStatePresenter extends BaseContract.IBasePresenter {

        void onConnectStateChanged(BluetoothDevice device, int newState);

        void onSwitchStateChanged(int switchState);
    }

    interface IBleConnectStateView extends BaseContract.IBaseView {
        void showBleConnected(boolean isConnected);
    }
}
