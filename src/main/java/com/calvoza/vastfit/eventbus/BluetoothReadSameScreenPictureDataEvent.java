/*
 * Immutable carrier of a picture byte array, stored by reference, so later writes by the sender
 * show through getData.
 */
package com.calvoza.vastfit.eventbus;

/**
 * Screen-share picture data from the watch.
 */
public class BluetoothReadSameScreenPictureDataEvent {
    private final byte[] data;

    public BluetoothReadSameScreenPictureDataEvent(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
