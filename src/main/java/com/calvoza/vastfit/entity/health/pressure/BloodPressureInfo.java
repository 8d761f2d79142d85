/*
 * Holds one blood pressure sample, the two int values sbp and dbp, tied to a device and a day
 * record. BloodPressureRecord.getInfoList loads these through queryByRecordId using its own id.
 */
package com.calvoza.vastfit.entity.health.pressure;

/**
 * One blood pressure reading (table blood_pressure_info); time in seconds.
 */
public class BloodPressureInfo {

    /**
     * Boxed and nullable, while deviceId and recordId default to 0 after the no-argument
     * constructor.
     */
    private Long id;
    private long deviceId;
    private long recordId;
    private int time;
    private int sbp;
    private int dbp;

    /**
     * sbp comes before dbp and both are ints, so swapping the two arguments compiles and stores
     * each value in the other field.
     */
    public BloodPressureInfo(Long id, long deviceId, long recordId, int time, int sbp, int dbp) {
        this.id = id;
        this.deviceId = deviceId;
        this.recordId = recordId;
        this.time = time;
        this.sbp = sbp;
        this.dbp = dbp;
    }

    public BloodPressureInfo() {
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

    public int getSbp() {
        return sbp;
    }

    public void setSbp(int sbp) {
        this.sbp = sbp;
    }

    public int getDbp() {
        return dbp;
    }

    public void setDbp(int dbp) {
        this.dbp = dbp;
    }
}
