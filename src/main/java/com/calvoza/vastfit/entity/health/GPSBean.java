/*
 * Holds a coordinate pair as doubles with getters and setters. The two-argument constructor takes
 * longitude first, the reverse of the common latitude-then-longitude order.
 */
package com.calvoza.vastfit.entity.health;

/**
 * A location, stored as JSON for the weather request.
 */
public class GPSBean {

    private double longitude;
    private double latitude;

    public GPSBean(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * Both coordinates start at 0.0 until set.
     */
    public GPSBean() {
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
