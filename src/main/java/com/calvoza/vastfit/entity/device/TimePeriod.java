/*
 * Holds a span of the day as four int fields with getters and setters. Nothing checks that the end
 * follows the start, so a span across midnight, such as 22:00 to 06:00, is stored as given. It has
 * only the four-argument constructor.
 */
package com.calvoza.vastfit.entity.device;

/**
 * A time span of the day, from start hour:minute to end hour:minute.
 */
public class TimePeriod {

    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    /**
     * Takes start hour, start minute, end hour and end minute in that order; all four are int, so
     * a swap is not caught.
     */
    public TimePeriod(int startHour, int startMinute, int endHour, int endMinute) {
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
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
}
