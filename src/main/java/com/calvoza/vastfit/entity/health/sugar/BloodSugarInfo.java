/*
 * Plain holder for a single blood sugar reading, with no logic. BloodSugarRecord.getItems loads
 * these lazily by passing its own id to BloodSugarInfoDao.queryByRecordId, so recordId here must
 * equal that record's id.
 */
package com.calvoza.vastfit.entity.health.sugar;

/**
 * One blood sugar reading (table blood_sugar_info); time in seconds, value in 0.01 mmol/L.
 */
public class BloodSugarInfo {

    /**
     * Boxed Long so it can hold null, unlike every other field here.
     */
    private Long id;
    private long deviceId;
    private long recordId;
    private int time;
    /**
     * Scaled integer per the class comment: a stored 560 stands for 5.60 mmol/L.
     */
    private int value;

    public BloodSugarInfo(Long id, long deviceId, long recordId, int time, int value) {
        this.id = id;
        this.deviceId = deviceId;
        this.recordId = recordId;
        this.time = time;
        this.value = value;
    }

    public BloodSugarInfo() {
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

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
