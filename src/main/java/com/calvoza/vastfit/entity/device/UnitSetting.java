/*
 * Holds three unit choices for one device as ints keyed by a primitive long deviceId, with getters
 * and setters only; what each int value means is decided by the code that reads it.
 */
package com.calvoza.vastfit.entity.device;

/**
 * Units shown and sent to a device (table unit_setting, key deviceId).
 */
public class UnitSetting {

    private long deviceId;
    private int weightUnit;
    private int distanceUnit;
    private int tempUnit;

    /**
     * Parameters map one to one onto the same-named fields.
     */
    public UnitSetting(long deviceId, int weightUnit, int distanceUnit, int tempUnit) {
        this.deviceId = deviceId;
        this.weightUnit = weightUnit;
        this.distanceUnit = distanceUnit;
        this.tempUnit = tempUnit;
    }

    /**
     * Leaves deviceId and all three units at 0.
     */
    public UnitSetting() {
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(int weightUnit) {
        this.weightUnit = weightUnit;
    }

    public int getDistanceUnit() {
        return distanceUnit;
    }

    public void setDistanceUnit(int distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    public int getTempUnit() {
        return tempUnit;
    }

    public void setTempUnit(int tempUnit) {
        this.tempUnit = tempUnit;
    }
}
