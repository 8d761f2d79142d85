/*
 * Immutable event that keeps the HeartRateInfo reference as given, and getHeartRate returns that
 * same object to subscribers.
 */
package com.calvoza.vastfit.eventbus;

import com.calvoza.vastfit.entity.health.heart.HeartRateInfo;

/**
 * Heart rate reported during a sport.
 */
public class SportHeartRateEvent {
    private final HeartRateInfo heartRate;

    public SportHeartRateEvent(HeartRateInfo heartRate) {
        this.heartRate = heartRate;
    }

    public HeartRateInfo getHeartRate() {
        return heartRate;
    }
}
