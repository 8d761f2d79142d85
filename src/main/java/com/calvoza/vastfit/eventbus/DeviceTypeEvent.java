package com.calvoza.vastfit.eventbus;

/**
 * Product type reported by the watch.
 */
public class DeviceTypeEvent {
    private final int productType;

    public DeviceTypeEvent(int productType) {
        this.productType = productType;
    }
}
