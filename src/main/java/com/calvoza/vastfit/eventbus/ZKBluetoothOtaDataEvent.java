package com.calvoza.vastfit.eventbus;

/**
 * Firmware upgrade progress: type (3 progress, 5 done, 8 error) and its value.
 */
public class ZKBluetoothOtaDataEvent {
    private final int type;
    private final int value;

    public ZKBluetoothOtaDataEvent(int type, int value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public int getValue() {
        return value;
    }
}
