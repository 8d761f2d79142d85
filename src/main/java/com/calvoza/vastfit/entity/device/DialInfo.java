/*
 * Holds one watch-face record as plain fields and passes it between Android components through
 * Parcelable. The Parcel constructor and writeToParcel must read and write the fourteen fields in
 * the same order and with the same types, because a Parcel carries no field names. CREATOR is the
 * hook Android calls to rebuild an instance or allocate an array. The nullable deviceId travels
 * behind a one-byte presence flag ahead of its long, while every other field is written directly.
 */
package com.calvoza.vastfit.entity.device;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The watch face of a device (table dial_info, one row per device, key deviceId).
 * type 2 = edited picture dial, 3 = dial file from the market; textColor is ARGB.
 */
public class DialInfo implements Parcelable {

    /**
     * Boxed Long so it can be null, which is why it needs a flag byte in the parcel and the int
     * fields do not.
     */
    private Long deviceId;
    private String dialId;
    private String dialName;
    private int dialIndex;
    private int type;
    private String binPath;
    private String imagePath;
    /**
     * Width and height stay 0 when the no-argument constructor is used and their setters are never
     * called.
     */
    private int width;
    private int height;
    private int shape;
    private int textColor;
    private int timePosition;
    private int timeTopType;
    private int timeBottomType;

    /**
     * Each argument is assigned to the field of the same name; with many int parameters in a row,
     * swapping two (for example width and height) still compiles but stores wrong values.
     */
    public DialInfo(Long deviceId, String dialId, String dialName, int dialIndex, int type, String binPath, String imagePath, int width, int height, int shape, int textColor, int timePosition, int timeTopType, int timeBottomType) {
        this.deviceId = deviceId;
        this.dialId = dialId;
        this.dialName = dialName;
        this.dialIndex = dialIndex;
        this.type = type;
        this.binPath = binPath;
        this.imagePath = imagePath;
        this.width = width;
        this.height = height;
        this.shape = shape;
        this.textColor = textColor;
        this.timePosition = timePosition;
        this.timeTopType = timeTopType;
        this.timeBottomType = timeBottomType;
    }

    /**
     * Leaves every String null, every int 0 and deviceId null; writeToParcel handles the null
     * deviceId through its flag byte.
     */
    public DialInfo() {
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public String getDialId() {
        return dialId;
    }

    public void setDialId(String dialId) {
        this.dialId = dialId;
    }

    public String getDialName() {
        return dialName;
    }

    public void setDialName(String dialName) {
        this.dialName = dialName;
    }

    public int getDialIndex() {
        return dialIndex;
    }

    public void setDialIndex(int dialIndex) {
        this.dialIndex = dialIndex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBinPath() {
        return binPath;
    }

    public void setBinPath(String binPath) {
        this.binPath = binPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getShape() {
        return shape;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTimePosition() {
        return timePosition;
    }

    public void setTimePosition(int timePosition) {
        this.timePosition = timePosition;
    }

    public int getTimeTopType() {
        return timeTopType;
    }

    public void setTimeTopType(int timeTopType) {
        this.timeTopType = timeTopType;
    }

    public int getTimeBottomType() {
        return timeBottomType;
    }

    public void setTimeBottomType(int timeBottomType) {
        this.timeBottomType = timeBottomType;
    }

    /**
     * Reads in exactly the order writeToParcel writes; a new field must be added at the same
     * position in both, or every later field shifts and reads the wrong bytes.
     */
    protected DialInfo(Parcel in) {
        // A 0 flag byte means null was written, and any other value means a long follows; a
        // deviceId of 7 goes out as byte 1 then long 7 and comes back as 7, while a null goes out
        // as byte 0 alone and no long is read.
        deviceId = in.readByte() == 0 ? null : in.readLong();
        dialId = in.readString();
        dialName = in.readString();
        dialIndex = in.readInt();
        type = in.readInt();
        binPath = in.readString();
        imagePath = in.readString();
        width = in.readInt();
        height = in.readInt();
        shape = in.readInt();
        textColor = in.readInt();
        timePosition = in.readInt();
        timeTopType = in.readInt();
        timeBottomType = in.readInt();
    }

    /**
     * Android finds this field by the name CREATOR to unparcel single objects and arrays, so it
     * has to stay public static final.
     */
    public static final Creator<DialInfo> CREATOR = new Creator<DialInfo>() {
        @Override
        public DialInfo createFromParcel(Parcel in) {
            return new DialInfo(in);
        }

        @Override
        public DialInfo[] newArray(int size) {
            // Only allocates; the slots stay null until they are filled.
            return new DialInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mirrors the flag check in the Parcel constructor, so both sides agree on whether a long
        // follows.
        if (deviceId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(deviceId);
        }
        // Parcel.writeString accepts null and readString returns it as null, so the String fields
        // need no flag byte.
        dest.writeString(dialId);
        dest.writeString(dialName);
        dest.writeInt(dialIndex);
        dest.writeInt(type);
        dest.writeString(binPath);
        dest.writeString(imagePath);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(shape);
        dest.writeInt(textColor);
        dest.writeInt(timePosition);
        dest.writeInt(timeTopType);
        dest.writeInt(timeBottomType);
    }
}
