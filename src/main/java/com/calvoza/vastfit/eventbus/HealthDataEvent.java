package com.calvoza.vastfit.eventbus;

/**
 * New health data was stored: 0 sport, 1 sport modes, 2 heart rate, 3 sleep, 4 blood pressure,
 * 5 SpO2, 6 blood sugar, 7 temperature, 8 HRV.
 */
public class HealthDataEvent {
    private final int type;

    public HealthDataEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
