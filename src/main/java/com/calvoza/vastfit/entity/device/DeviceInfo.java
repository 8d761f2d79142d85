/*
 * Plain holder for the watch's model id, four firmware version parts and the sport-type string,
 * filled only through setters.
 */
package com.calvoza.vastfit.entity.device;

/**
 * Model id and firmware version numbers the watch reports.
 */
public class DeviceInfo {

    private int pid;
    private int mainVersion;
    private int subVersion;
    private int buildVersion;
    private int patchVersion;
    /** The watch's sport types as DeviceManager keeps them: '1' on, '0' off, type 1 rightmost. */
    private String sportType;

    /**
     * All ints start at 0 and sportType at null until the setters are called, so an unfilled
     * version part reads as 0.
     */
    public DeviceInfo() {
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getMainVersion() {
        return mainVersion;
    }

    public void setMainVersion(int mainVersion) {
        this.mainVersion = mainVersion;
    }

    public int getSubVersion() {
        return subVersion;
    }

    public void setSubVersion(int subVersion) {
        this.subVersion = subVersion;
    }

    public int getBuildVersion() {
        return buildVersion;
    }

    public void setBuildVersion(int buildVersion) {
        this.buildVersion = buildVersion;
    }

    public int getPatchVersion() {
        return patchVersion;
    }

    public void setPatchVersion(int patchVersion) {
        this.patchVersion = patchVersion;
    }

    public String getSportType() {
        return sportType;
    }

    /**
     * Stored as given, with no length or character check.
     */
    public void setSportType(String sportType) {
        this.sportType = sportType;
    }
}
