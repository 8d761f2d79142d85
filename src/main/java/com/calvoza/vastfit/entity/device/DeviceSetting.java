/*
 * Holds one device's settings as plain fields: mostly int switches and values, plus two time-range
 * strings and an emergency contact. The no-arg constructor keeps the field defaults: both ranges
 * are "00:00-00:00", the ints are 0 and emergencyContact is null. The 16-argument constructor sets
 * every field and overwrites those defaults. Setters store whatever they are given, without
 * checks.
 */
package com.calvoza.vastfit.entity.device;

/**
 * Per-device settings kept in sync with the watch (table device_setting, key deviceId).
 */
public class DeviceSetting {

    /**
     * A primitive long, so it reads 0 rather than null until it is set.
     */
    private long deviceId;
    private int autoSync;
    private int notDisturbMode;
    /** "HH:mm-HH:mm", as the screens split it. */
    private String notDisturbTime = "00:00-00:00";
    private int brightScreen;
    /**
     * Uses the same "HH:mm-HH:mm" form and the same default as notDisturbTime.
     */
    private String brightScreenTime = "00:00-00:00";
    private int timeFormat;
    private int complianceReminder;
    private int automaticHeartTest;
    private int outdoorHeartDetection;
    private int heartRateRemind;
    /**
     * A plain int with no limit applied here; it is 0 until set.
     */
    private int heartRateMax;
    private int sosSwitch;
    private String emergencyContact;
    private int temperatureSwitch;
    private int temperatureInterval;

    /**
     * Arguments follow field order. A null time string here replaces the "00:00-00:00" default
     * with null.
     */
    public DeviceSetting(long deviceId, int autoSync, int notDisturbMode, String notDisturbTime, int brightScreen, String brightScreenTime, int timeFormat, int complianceReminder, int automaticHeartTest, int outdoorHeartDetection, int heartRateRemind, int heartRateMax, int sosSwitch, String emergencyContact, int temperatureSwitch, int temperatureInterval) {
        this.deviceId = deviceId;
        this.autoSync = autoSync;
        this.notDisturbMode = notDisturbMode;
        this.notDisturbTime = notDisturbTime;
        this.brightScreen = brightScreen;
        this.brightScreenTime = brightScreenTime;
        this.timeFormat = timeFormat;
        this.complianceReminder = complianceReminder;
        this.automaticHeartTest = automaticHeartTest;
        this.outdoorHeartDetection = outdoorHeartDetection;
        this.heartRateRemind = heartRateRemind;
        this.heartRateMax = heartRateMax;
        this.sosSwitch = sosSwitch;
        this.emergencyContact = emergencyContact;
        this.temperatureSwitch = temperatureSwitch;
        this.temperatureInterval = temperatureInterval;
    }

    /**
     * Leaves the defaults in place, so both time ranges read "00:00-00:00" rather than null.
     */
    public DeviceSetting() {
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getAutoSync() {
        return autoSync;
    }

    public void setAutoSync(int autoSync) {
        this.autoSync = autoSync;
    }

    public int getNotDisturbMode() {
        return notDisturbMode;
    }

    public void setNotDisturbMode(int notDisturbMode) {
        this.notDisturbMode = notDisturbMode;
    }

    public String getNotDisturbTime() {
        return notDisturbTime;
    }

    /**
     * No format check is made: a value not in HH:mm-HH:mm form is stored as it is, so keeping the
     * shape is up to the caller.
     */
    public void setNotDisturbTime(String notDisturbTime) {
        this.notDisturbTime = notDisturbTime;
    }

    public int getBrightScreen() {
        return brightScreen;
    }

    public void setBrightScreen(int brightScreen) {
        this.brightScreen = brightScreen;
    }

    public String getBrightScreenTime() {
        return brightScreenTime;
    }

    /**
     * Like setNotDisturbTime, this stores the string unchecked.
     */
    public void setBrightScreenTime(String brightScreenTime) {
        this.brightScreenTime = brightScreenTime;
    }

    public int getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(int timeFormat) {
        this.timeFormat = timeFormat;
    }

    public int getComplianceReminder() {
        return complianceReminder;
    }

    public void setComplianceReminder(int complianceReminder) {
        this.complianceReminder = complianceReminder;
    }

    public int getAutomaticHeartTest() {
        return automaticHeartTest;
    }

    public void setAutomaticHeartTest(int automaticHeartTest) {
        this.automaticHeartTest = automaticHeartTest;
    }

    public int getOutdoorHeartDetection() {
        return outdoorHeartDetection;
    }

    public void setOutdoorHeartDetection(int outdoorHeartDetection) {
        this.outdoorHeartDetection = outdoorHeartDetection;
    }

    public int getHeartRateRemind() {
        return heartRateRemind;
    }

    public void setHeartRateRemind(int heartRateRemind) {
        this.heartRateRemind = heartRateRemind;
    }

    public int getHeartRateMax() {
        return heartRateMax;
    }

    public void setHeartRateMax(int heartRateMax) {
        this.heartRateMax = heartRateMax;
    }

    public int getSosSwitch() {
        return sosSwitch;
    }

    public void setSosSwitch(int sosSwitch) {
        this.sosSwitch = sosSwitch;
    }

    public String getEmergencyContact() {
        return emergencyContact;
    }

    public void setEmergencyContact(String emergencyContact) {
        this.emergencyContact = emergencyContact;
    }

    public int getTemperatureSwitch() {
        return temperatureSwitch;
    }

    public void setTemperatureSwitch(int temperatureSwitch) {
        this.temperatureSwitch = temperatureSwitch;
    }

    public int getTemperatureInterval() {
        return temperatureInterval;
    }

    /**
     * Any int is accepted; no range is enforced here.
     */
    public void setTemperatureInterval(int temperatureInterval) {
        this.temperatureInterval = temperatureInterval;
    }
}
