package com.calvoza.vastfit.eventbus;

import com.calvoza.vastfit.entity.device.DeviceInfo;

/**
 * Device information reported by the watch.
 */
public class DeviceInfoEvent {
    private final DeviceInfo deviceInfo;

    public DeviceInfoEvent(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
