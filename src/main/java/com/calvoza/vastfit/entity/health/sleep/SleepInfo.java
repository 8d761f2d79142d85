/*
 * Plain holder for one sleep state row, with no logic of its own. SleepRecord.getSleepInfoList
 * loads these lazily by passing its own id to SleepInfoDao.findByRecordId.
 * SleepRecord.getStartTime and getEndTime read the startTime of the first and last element of that
 * list.
 */
package com.calvoza.vastfit.entity.health.sleep;

/**
 * One sleep state change (table sleep_info): from startTime (seconds) the sleep is of sleepType.
 */
public class SleepInfo {

    /**
     * Boxed Long so it can hold null, unlike every other field here.
     */
    private Long id;
    private long deviceId;
    /**
     * Matches the id of the owning SleepRecord, which is the value the record passes when it loads
     * its list.
     */
    private long recordId;
    /**
     * SleepRecord treats this as epoch seconds. It multiplies by 1000L, widening to long before
     * the product can overflow int, then reduces it to seconds of the local day.
     */
    private int startTime;
    private int sleepType;

    public SleepInfo(Long id, long deviceId, long recordId, int startTime, int sleepType) {
        this.id = id;
        this.deviceId = deviceId;
        this.recordId = recordId;
        this.startTime = startTime;
        this.sleepType = sleepType;
    }

    public SleepInfo() {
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

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getSleepType() {
        return sleepType;
    }

    public void setSleepType(int sleepType) {
        this.sleepType = sleepType;
    }
}
