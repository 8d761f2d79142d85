/*
 * Immutable wrapper that keeps the ScanResult as given, and getScanResult returns that same
 * object.
 */
package com.calvoza.vastfit.eventbus;

import android.bluetooth.le.ScanResult;

/**
 * BleManager: one scan result.
 */
public class BluetoothScanDeviceEvent {
    private final ScanResult scanResult;

    public BluetoothScanDeviceEvent(ScanResult scanResult) {
        this.scanResult = scanResult;
    }

    public ScanResult getScanResult() {
        return scanResult;
    }
}
