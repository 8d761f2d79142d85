/*
 * Holds the sedentary-reminder settings of a device and converts the weekRepeat bit mask to and
 * from a list of day indexes. getRepeatDays reads bits 0 to 6, and setRepeatDays rebuilds the
 * whole mask from a list, discarding the earlier bits.
 */
package com.calvoza.vastfit.entity.device;

import java.util.ArrayList;
import java.util.List;

/**
 * Sedentary reminder of a device (table sedentary_remind, key deviceId).
 */
public class SedentaryRemind {

    private long deviceId;
    private int state;
    private int siestaState;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    /**
     * Bit i set means day index i is chosen; 5, binary 101, holds days 0 and 2.
     */
    private int weekRepeat;
    private int duration;

    /**
     * duration is not a parameter and stays 0 until setDuration is called.
     */
    public SedentaryRemind(long deviceId, int state, int siestaState, int startHour, int startMinute, int endHour, int endMinute, int weekRepeat) {
        this.deviceId = deviceId;
        this.state = state;
        this.siestaState = siestaState;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.weekRepeat = weekRepeat;
    }

    public SedentaryRemind() {
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSiestaState() {
        return siestaState;
    }

    public void setSiestaState(int siestaState) {
        this.siestaState = siestaState;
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

    public int getWeekRepeat() {
        return weekRepeat;
    }

    public void setWeekRepeat(int weekRepeat) {
        this.weekRepeat = weekRepeat;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /** The weekdays set in weekRepeat, as bit indexes. */
    public List<Integer> getRepeatDays() {
        List<Integer> days = new ArrayList<>();
        // Only bits 0 to 6 are read, so any bit at index 7 or above never appears in the list.
        for (int i = 0; i < 7; i++) {
            // Tests one bit per pass; with weekRepeat 5, only i = 0 and i = 2 pass, giving [0, 2].
            if ((weekRepeat & (1 << i)) != 0) {
                days.add(i);
            }
        }
        return days;
    }

    public void setRepeatDays(List<Integer> days) {
        // Starts from 0 so the result replaces the old mask instead of merging with it; a null or
        // empty list clears every day.
        int repeat = 0;
        if (days != null) {
            for (Integer day : days) {
                // A duplicate day sets the same bit again with no further effect; a day of 7 or
                // more sets a bit that getRepeatDays does not read back, and a null element throws
                // NullPointerException when unboxed.
                repeat |= 1 << day;
            }
        }
        weekRepeat = repeat;
    }
}
