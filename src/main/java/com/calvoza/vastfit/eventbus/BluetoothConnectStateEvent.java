package com.calvoza.vastfit.eventbus;

import android.bluetooth.BluetoothDevice;

/**
 * BleManager: the connection state of a device changed (BluetoothProfile state).
 */
public class BluetoothConnectStateEvent {
    private final BluetoothDevice device;
    private final int state;

    public BluetoothConnectStateEvent(BluetoothDevice device, int state) {
        this.device = device;
        this.state = state;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getState() {
        return state;
    }
}
