package com.calvoza.vastfit.entity.health.sport;

/**
 * One workout (table sport_mode_info); times in seconds, distance in metres, track = path of the track file.
 */
public class SportModeInfo {

    private Long id;
    private long userId;
    private long deviceId;
    private int sportType;
    private int startTime;
    private int endTime;
    private int distance;
    private int avgHeartRate;
    private int maxHeartRate;
    private int stepNumber;
    private int calories;
    private int avgPace;
    private int duration;
    private String track;

    public SportModeInfo(Long id, long userId, long deviceId, int sportType, int startTime, int endTime, int distance, int avgHeartRate, int maxHeartRate, int stepNumber, int calories, int avgPace, int duration, String track) {
        this.id = id;
        this.userId = userId;
        this.deviceId = deviceId;
        this.sportType = sportType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.distance = distance;
        this.avgHeartRate = avgHeartRate;
        this.maxHeartRate = maxHeartRate;
        this.stepNumber = stepNumber;
        this.calories = calories;
        this.avgPace = avgPace;
        this.duration = duration;
        this.track = track;
    }

    public SportModeInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getAvgHeartRate() {
        return avgHeartRate;
    }

    public void setAvgHeartRate(int avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public int getMaxHeartRate() {
        return maxHeartRate;
    }

    public void setMaxHeartRate(int maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public int getStepNumber() {
        return stepNumber;
    }

    public void setStepNumber(int stepNumber) {
        this.stepNumber = stepNumber;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getAvgPace() {
        return avgPace;
    }

    public void setAvgPace(int avgPace) {
        this.avgPace = avgPace;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getTrack() {
        return track;
    }

    public void setTrack(String track) {
        this.track = track;
    }
}
