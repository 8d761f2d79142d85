/*
 * Mutable bean whose fields are only stored and returned, with no checks or defaults beyond Java's
 * zero and null.
 */
package com.calvoza.vastfit.entity.user;

/**
 * A device bound to the user, as app-device/getUserDeviceList sends it.
 */
public class UserDeviceInfo {

    private long id;
    private String name;
    private String macAddress;
    /**
     * Kept as a raw int, and the class gives no meaning or range to its values.
     */
    private int active;

    public UserDeviceInfo() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }
}
