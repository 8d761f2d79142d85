package com.calvoza.vastfit.entity.device;

/**
 * A card of the device tab, named by the simple name of the fragment it opens.
 */
public class DeviceCardInfo {

    private String name;
    private int nameRes;
    private int iconRes;

    public DeviceCardInfo(String name, int nameRes, int iconRes) {
        this.name = name;
        this.nameRes = nameRes;
        this.iconRes = iconRes;
    }

    public DeviceCardInfo(String name) {
        this.name = name;
    }

    public DeviceCardInfo() {
    }

    public String getName() {
        return name;
    }

    public int getNameRes() {
        return nameRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    /** Cards are the same card when their fragment names match. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeviceCardInfo)) return false;
        DeviceCardInfo other = (DeviceCardInfo) o;
        return name != null ? name.equals(other.name) : other.name == null;
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }
}
