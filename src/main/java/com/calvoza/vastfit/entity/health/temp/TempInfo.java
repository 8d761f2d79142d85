/*
 * Plain holder for one temperature reading, with no logic. TempRecord.getTempInfoList loads these
 * lazily by passing its own id to TempInfoDao.listByRecordId, and keeps the list until
 * resetTempInfoList clears it, so recordId must equal that record's id.
 */
package com.calvoza.vastfit.entity.health.temp;

/**
 * One temperature reading (table temp_info); time in seconds, temperatures in 0.1 °C.
 */
public class TempInfo {

    /**
     * Boxed Long so it can hold null, unlike every other field here.
     */
    private Long id;
    private long deviceId;
    private long recordId;
    private int time;
    /**
     * Tenths of a degree Celsius per the class comment, so 365 means 36.5 °C.
     */
    private int bodyTemp;
    /**
     * Same tenths scale as bodyTemp; for example, 332 means 33.2 °C.
     */
    private int skinTemp;

    public TempInfo(Long id, long deviceId, long recordId, int time, int bodyTemp, int skinTemp) {
        this.id = id;
        this.deviceId = deviceId;
        this.recordId = recordId;
        this.time = time;
        this.bodyTemp = bodyTemp;
        this.skinTemp = skinTemp;
    }

    public TempInfo() {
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

    public int getBodyTemp() {
        return bodyTemp;
    }

    public void setBodyTemp(int bodyTemp) {
        this.bodyTemp = bodyTemp;
    }

    public int getSkinTemp() {
        return skinTemp;
    }

    public void setSkinTemp(int skinTemp) {
        this.skinTemp = skinTemp;
    }
}
