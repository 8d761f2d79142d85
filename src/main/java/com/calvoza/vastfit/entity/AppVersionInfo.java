/*
 * Plain record for a release entry, filled either through the nine-argument constructor or through
 * the setters. It holds an id, creation time, description, flag, install location, lowest version,
 * type, app name and version.
 */
package com.calvoza.vastfit.entity;

import androidx.annotation.NonNull;

public class AppVersionInfo {

    /**
     * Boxed Long, so an unset id stays null, while the primitive fields default to 0.
     */
    private Long id;
    private long createTime;
    private String describe;
    private int flag;
    private String installLocation;
    /**
     * Kept as a String, so ordering it with compareTo would be lexicographic, and "1.10" would
     * sort before "1.9".
     */
    private String lowestVersion;
    private int type;
    private String appName;
    private String version;

    /**
     * Arguments come in the same order as the fields are declared and are stored as given.
     */
    public AppVersionInfo(Long id, long createTime, String describe, int flag, String installLocation, String lowestVersion, int type, String appName, String version) {
        this.id=id;
        this.createTime=createTime;
        this.describe=describe;
        this.flag=flag;
        this.installLocation=installLocation;
        this.lowestVersion=lowestVersion;
        this.type=type;
        this.appName=appName;
        this.version=version;
    }


    public AppVersionInfo() {
    }

    public String getAppName() {
        return appName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDescribe() {
        return describe;
    }

    public int getFlag() {
        return flag;
    }

    public Long getId() {
        return id;
    }

    public String getInstallLocation() {
        return installLocation;
    }

    public String getLowestVersion() {
        return lowestVersion;
    }

    public int getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInstallLocation(String installLocation) {
        this.installLocation = installLocation;
    }

    public void setLowestVersion(String lowestVersion) {
        this.lowestVersion = lowestVersion;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @NonNull
    @Override
    public String toString() {
        // Labelled AppVersion and leaves out appName; installLocation, lowestVersion and version
        // are printed without quotes, unlike describe.
        return "AppVersion{" +
                "id=" + id +
                ", createTime=" + createTime +
                ", describe='" + describe + '\'' +
                ", flag=" + flag +
                ", installLocation=" + installLocation +
                ", lowestVersion=" + lowestVersion +
                ", type=" + type +
                ", version=" + version +
                '}';
    }
}
