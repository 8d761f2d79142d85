package com.calvoza.vastfit.eventbus;

/**
 * The watch started or stopped a measurement: the sensor and its state.
 */
public class SensorDataControlEvent {
    private final int sensorType;
    private final int value;

    public SensorDataControlEvent(int sensorType, int value) {
        this.sensorType = sensorType;
        this.value = value;
    }

    public int getSensorType() {
        return sensorType;
    }

    public int getValue() {
        return value;
    }
}
