package com.calvoza.vastfit.eventbus;

/**
 * Battery level reported by the watch.
 */
public class BatteryElectricityEvent {
    private final int electricity;

    public BatteryElectricityEvent(int electricity) {
        this.electricity = electricity;
    }

    public int getElectricity() {
        return electricity;
    }
}
