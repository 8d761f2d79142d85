/*
 * One track point of latitude and longitude. The fields are public as well as wrapped by
 * accessors, so writes can skip the setters, and an unset point reads 0.0, 0.0.
 */
package com.calvoza.vastfit.entity;

import androidx.annotation.NonNull;

//运动轨迹
public class SportLocus {

    public double latitude;
    public double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @NonNull
    @Override
    public String toString() {
        return "SportLocus{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
