/*
 * Holds one drink-reminder setting as plain fields: a switch, a start and end time each split into
 * hour and minute, and an interval. There is no logic here, so nothing checks that the times form
 * a valid window or that the interval is positive.
 */
package com.calvoza.vastfit.entity.device;

/**
 * Drink-water reminder of a device (table drink_remind, key deviceId).
 */
public class DrinkRemind {

    /**
     * A primitive long, so an unset id reads as 0 rather than null.
     */
    private long deviceId;
    private int switchState;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    private int interval;

    /**
     * Parameters map one to one onto the same-named fields; the hour and minute arguments are all
     * int, so swapping two of them still compiles.
     */
    public DrinkRemind(long deviceId, int switchState, int startHour, int startMinute, int endHour, int endMinute, int interval) {
        this.deviceId = deviceId;
        this.switchState = switchState;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.interval = interval;
    }

    /**
     * Leaves every field at 0 until setters are called.
     */
    public DrinkRemind() {
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getSwitchState() {
        return switchState;
    }

    public void setSwitchState(int switchState) {
        this.switchState = switchState;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
