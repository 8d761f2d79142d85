/*
 * Holds one heart rate sample tied to a device and a day record.
 * HeartRateRecord.getHeartRateInfoList loads these by passing its own id to queryByRecordId.
 */
package com.calvoza.vastfit.entity.health.heart;

/**
 * One heart rate reading (table heart_rate_info); time in seconds.
 */
public class HeartRateInfo {

    /**
     * Boxed and nullable, unlike deviceId and recordId, which default to 0 when built through the
     * no-argument constructor.
     */
    private Long id;
    private long deviceId;
    private long recordId;
    /**
     * An int count of seconds, so it carries no date; the day is the linked record's yyyy-MM-dd
     * time.
     */
    private int time;
    private int heartRate;

    public HeartRateInfo(Long id, long deviceId, long recordId, int time, int heartRate) {
        this.id = id;
        this.deviceId = deviceId;
        this.recordId = recordId;
        this.time = time;
        this.heartRate = heartRate;
    }

    public HeartRateInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }
}
