package com.calvoza.vastfit.eventbus;

/**
 * BleManager: the adapter was switched on or off (BluetoothAdapter state).
 */
public class BluetoothSwitchStateEvent {
    private final int state;

    public BluetoothSwitchStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
