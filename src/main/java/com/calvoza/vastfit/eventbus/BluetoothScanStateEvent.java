/*
 * Immutable holder of an int state. The class itself does not define which values mean started or
 * stopped.
 */
package com.calvoza.vastfit.eventbus;

/**
 * BleManager: scanning started or stopped.
 */
public class BluetoothScanStateEvent {
    private final int state;

    public BluetoothScanStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
