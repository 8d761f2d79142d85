/*
 * Holds the fields of a firmware update answer, with getters and setters and no constructor taking
 * arguments, so an instance is filled through setters or by code that sets fields on a no-argument
 * instance.
 */
package com.calvoza.vastfit.entity.device;

/**
 * Firmware update answer of app-device/checkForUpdate.
 */
public class HardwareVersion {

    private int code;
    private String description;
    private String downloadUrl;
    private int updateStatus;
    private String version;
    private String versionName;

    /**
     * Ints start at 0 and Strings at null, so a missing downloadUrl or version reads as null, not
     * as an empty string.
     */
    public HardwareVersion() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
