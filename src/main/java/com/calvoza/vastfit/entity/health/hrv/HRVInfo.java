/*
 * Holds one HRV sample tied to a device and a day record. HRVRecord.getInfoList loads these
 * through queryByRecordId using its own id.
 */
package com.calvoza.vastfit.entity.health.hrv;

/**
 * One HRV reading (table hrv_info); time in seconds.
 */
public class HRVInfo {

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
    private int hrv;

    public HRVInfo(Long id, long deviceId, long recordId, int time, int hrv) {
        this.id = id;
        this.deviceId = deviceId;
        this.recordId = recordId;
        this.time = time;
        this.hrv = hrv;
    }

    public HRVInfo() {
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

    public int getHrv() {
        return hrv;
    }

    public void setHrv(int hrv) {
        this.hrv = hrv;
    }
}
