/*
 * Holds a user's daily targets as plain int fields keyed by a long userId. The sleep and sport
 * time targets are each split into separate hour and minute fields, so a caller that needs a total
 * computes hour * 60 + minute; 7 and 30 give 450. No field is range-checked here.
 */
package com.calvoza.vastfit.entity.device;

/**
 * Daily targets of a user (table target_info, key userId; also the JSON of app-user-info/userTarget).
 */
public class TargetInfo {

    private long userId;
    private int sleepHour;
    private int sleepMinute;
    private int stepNumber;
    /**
     * Stored as a bare int; this class attaches no unit to it.
     */
    private int sportDistance;
    private int sportHour;
    private int sportMinute;
    private int sportCalories;

    /**
     * Parameters match field order; everything after userId is int, so a swapped argument such as
     * sleepHour and sleepMinute compiles silently.
     */
    public TargetInfo(long userId, int sleepHour, int sleepMinute, int stepNumber, int sportDistance, int sportHour, int sportMinute, int sportCalories) {
        this.userId = userId;
        this.sleepHour = sleepHour;
        this.sleepMinute = sleepMinute;
        this.stepNumber = stepNumber;
        this.sportDistance = sportDistance;
        this.sportHour = sportHour;
        this.sportMinute = sportMinute;
        this.sportCalories = sportCalories;
    }

    /**
     * Every target starts at 0, and userId at 0 as well.
     */
    public TargetInfo() {
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getSleepHour() {
        return sleepHour;
    }

    public void setSleepHour(int sleepHour) {
        this.sleepHour = sleepHour;
    }

    public int getSleepMinute() {
        return sleepMinute;
    }

    public void setSleepMinute(int sleepMinute) {
        this.sleepMinute = sleepMinute;
    }

    public int getStepNumber() {
        return stepNumber;
    }

    public void setStepNumber(int stepNumber) {
        this.stepNumber = stepNumber;
    }

    public int getSportDistance() {
        return sportDistance;
    }

    public void setSportDistance(int sportDistance) {
        this.sportDistance = sportDistance;
    }

    public int getSportHour() {
        return sportHour;
    }

    public void setSportHour(int sportHour) {
        this.sportHour = sportHour;
    }

    public int getSportMinute() {
        return sportMinute;
    }

    public void setSportMinute(int sportMinute) {
        this.sportMinute = sportMinute;
    }

    public int getSportCalories() {
        return sportCalories;
    }

    public void setSportCalories(int sportCalories) {
        this.sportCalories = sportCalories;
    }
}
