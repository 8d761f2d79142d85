/*
 * Holds one blood oxygen sample tied to a device and a day record. BloodOxygenRecord.getInfoList
 * fetches these through queryByRecordId using the record's own id, which recordId is expected to
 * match.
 */
package com.calvoza.vastfit.entity.health.oxygen;

/**
 * One blood oxygen reading (table blood_oxygen_info); time in seconds.
 */
public class BloodOxygenInfo {

    /**
     * Boxed and nullable, while deviceId and recordId default to 0 after the no-argument
     * constructor.
     */
    private Long id;
    private long deviceId;
    private long recordId;
    /**
     * Seconds only; the day itself is the linked record's yyyy-MM-dd time.
     */
    private int time;
    private int bloodOxygen;

    public BloodOxygenInfo(Long id, long deviceId, long recordId, int time, int bloodOxygen) {
        this.id = id;
        this.deviceId = deviceId;
        this.recordId = recordId;
        this.time = time;
        this.bloodOxygen = bloodOxygen;
    }

    public BloodOxygenInfo() {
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

    public int getBloodOxygen() {
        return bloodOxygen;
    }

    public void setBloodOxygen(int bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }
}
