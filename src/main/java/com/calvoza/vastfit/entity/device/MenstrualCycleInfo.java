/*
 * Holds menstrual cycle settings as plain fields with getters and setters. The full constructor
 * sets ten of the twelve fields. reminderBeforeEnable and durationDaysBeforeStart stay 0 there and
 * change only through their setters, so code that builds an instance with the constructor must
 * also call those setters to give them other values.
 */
package com.calvoza.vastfit.entity.device;

/**
 * Menstrual cycle settings (table menstrual_cycle, no key).
 */
public class MenstrualCycleInfo {

    private int menstrualSwitch;
    /**
     * The only long field; this class applies no conversion or unit check to it.
     */
    private long menstrualStartDate;
    private int menstrualDayNumber;
    private int menstrualWeek;
    private int menstrualHour;
    private int menstrualMinute;
    private int cycleReminders;
    private int ovulationReminder;
    private int ovulationPeakReminder;
    private int ovulationEndReminder;
    /**
     * Not part of the ten-argument constructor; stays 0 unless setReminderBeforeEnable is called.
     */
    private int reminderBeforeEnable;
    /**
     * Also outside the constructor; only setDurationDaysBeforeStart changes it.
     */
    private int durationDaysBeforeStart;

    /**
     * Ten parameters assigned in field order; neighbouring ints such as hour and minute, or the
     * three ovulation values, share a type, so a swapped argument compiles silently.
     */
    public MenstrualCycleInfo(int menstrualSwitch, long menstrualStartDate, int menstrualDayNumber, int menstrualWeek, int menstrualHour, int menstrualMinute, int cycleReminders, int ovulationReminder, int ovulationPeakReminder, int ovulationEndReminder) {
        this.menstrualSwitch = menstrualSwitch;
        this.menstrualStartDate = menstrualStartDate;
        this.menstrualDayNumber = menstrualDayNumber;
        this.menstrualWeek = menstrualWeek;
        this.menstrualHour = menstrualHour;
        this.menstrualMinute = menstrualMinute;
        this.cycleReminders = cycleReminders;
        this.ovulationReminder = ovulationReminder;
        this.ovulationPeakReminder = ovulationPeakReminder;
        this.ovulationEndReminder = ovulationEndReminder;
    }

    /**
     * Every field starts at 0, including menstrualStartDate.
     */
    public MenstrualCycleInfo() {
    }

    public int getMenstrualSwitch() {
        return menstrualSwitch;
    }

    public void setMenstrualSwitch(int menstrualSwitch) {
        this.menstrualSwitch = menstrualSwitch;
    }

    public long getMenstrualStartDate() {
        return menstrualStartDate;
    }

    public void setMenstrualStartDate(long menstrualStartDate) {
        this.menstrualStartDate = menstrualStartDate;
    }

    public int getMenstrualDayNumber() {
        return menstrualDayNumber;
    }

    public void setMenstrualDayNumber(int menstrualDayNumber) {
        this.menstrualDayNumber = menstrualDayNumber;
    }

    public int getMenstrualWeek() {
        return menstrualWeek;
    }

    public void setMenstrualWeek(int menstrualWeek) {
        this.menstrualWeek = menstrualWeek;
    }

    public int getMenstrualHour() {
        return menstrualHour;
    }

    public void setMenstrualHour(int menstrualHour) {
        this.menstrualHour = menstrualHour;
    }

    public int getMenstrualMinute() {
        return menstrualMinute;
    }

    public void setMenstrualMinute(int menstrualMinute) {
        this.menstrualMinute = menstrualMinute;
    }

    public int getCycleReminders() {
        return cycleReminders;
    }

    public void setCycleReminders(int cycleReminders) {
        this.cycleReminders = cycleReminders;
    }

    public int getOvulationReminder() {
        return ovulationReminder;
    }

    public void setOvulationReminder(int ovulationReminder) {
        this.ovulationReminder = ovulationReminder;
    }

    public int getOvulationPeakReminder() {
        return ovulationPeakReminder;
    }

    public void setOvulationPeakReminder(int ovulationPeakReminder) {
        this.ovulationPeakReminder = ovulationPeakReminder;
    }

    public int getOvulationEndReminder() {
        return ovulationEndReminder;
    }

    public void setOvulationEndReminder(int ovulationEndReminder) {
        this.ovulationEndReminder = ovulationEndReminder;
    }

    public int getReminderBeforeEnable() {
        return reminderBeforeEnable;
    }

    public void setReminderBeforeEnable(int reminderBeforeEnable) {
        this.reminderBeforeEnable = reminderBeforeEnable;
    }

    public int getDurationDaysBeforeStart() {
        return durationDaysBeforeStart;
    }

    public void setDurationDaysBeforeStart(int durationDaysBeforeStart) {
        this.durationDaysBeforeStart = durationDaysBeforeStart;
    }
}
