/*
 * Holds one scanned watch and bases equality and hashing on macAddress alone, so name, product and
 * type play no part in matching. It has only the four-argument constructor.
 */
package com.calvoza.vastfit.entity.device;

/**
 * A watch found by a BLE scan.
 */
public class ScanDeviceInfo {

    private String productName;
    private String deviceName;
    private String macAddress;
    private int deviceType;

    public ScanDeviceInfo(String productName, String deviceName, String macAddress, int deviceType) {
        this.productName = productName;
        this.deviceName = deviceName;
        this.macAddress = macAddress;
        this.deviceType = deviceType;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getMacAddress() {
        return macAddress;
    }

    /**
     * Changing the address after the object is stored in a HashSet or used as a HashMap key
     * changes its hash, and lookups for it then fail.
     */
    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /** The same watch when the MAC addresses match (each scan report of it is a new object). */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ScanDeviceInfo)) return false;
        ScanDeviceInfo other = (ScanDeviceInfo) o;
        // Two objects that both have a null MAC address count as equal; every other field is
        // ignored.
        return macAddress != null ? macAddress.equals(other.macAddress) : other.macAddress == null;
    }

    @Override
    public int hashCode() {
        // Uses the same field as equals, so equal objects get equal hashes; a null MAC hashes to
        // 0.
        return macAddress != null ? macAddress.hashCode() : 0;
    }
}
