/*
 * Plain holder for the step count of one time slot, with no logic. SportRecord.getSportDetails
 * loads these lazily by passing its own id to SportDetailsDao.queryByRecordId, and caches the list
 * until resetSportDetails clears it.
 */
package com.calvoza.vastfit.entity.health.sport;

/**
 * Steps of one time slot (table sport_details).
 */
public class SportDetails {

    /**
     * Boxed Long so it can hold null, unlike every other field here.
     */
    private Long id;
    private long deviceId;
    /**
     * Ties this slot to its day: it must equal the id of the SportRecord whose list should contain
     * it.
     */
    private long recordId;
    private String time;
    private int stepNumber;

    public SportDetails(Long id, long deviceId, long recordId, String time, int stepNumber) {
        this.id = id;
        this.deviceId = deviceId;
        this.recordId = recordId;
        this.time = time;
        this.stepNumber = stepNumber;
    }

    public SportDetails() {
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getStepNumber() {
        return stepNumber;
    }

    public void setStepNumber(int stepNumber) {
        this.stepNumber = stepNumber;
    }
}
