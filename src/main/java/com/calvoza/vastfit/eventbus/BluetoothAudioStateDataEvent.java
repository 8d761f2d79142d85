package com.calvoza.vastfit.eventbus;

/**
 * The watch started (18) or stopped (20) voice recording, with the packet payload.
 */
public class BluetoothAudioStateDataEvent {
    private final int type;
    private final byte[] data;

    public BluetoothAudioStateDataEvent(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }
}
