package com.calvoza.vastfit.eventbus;

import android.bluetooth.BluetoothDevice;

/**
 * BleManager: a notification from the watch, raw bytes as received.
 */
public class BluetoothReadDataEvent {
    private final BluetoothDevice device;
    private final byte[] data;

    public BluetoothReadDataEvent(BluetoothDevice device, byte[] data) {
        this.device = device;
        this.data = data;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public byte[] getData() {
        return data;
    }
}
