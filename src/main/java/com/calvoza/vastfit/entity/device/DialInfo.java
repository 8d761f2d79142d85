package com.calvoza.vastfit.entity.device;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A watch face stored for a device (table dial_info).
 */
public class DialInfo implements Parcelable {

    private Long id;
    private long deviceId;
    private int dialIndex;
    private String dialName;
    private int type;
    private String binPath;
    private String imagePath;
    private String dialId;
    private int dialWidth;
    private int dialHeight;
    private int shape;
    private int timeColor;
    private int timePosition;
    private int timeTopType;
    private int timeBottomType;

    public DialInfo(Long id, long deviceId, int dialIndex, String dialName, int type, String binPath, String imagePath, String dialId, int dialWidth, int dialHeight, int shape, int timeColor, int timePosition, int timeTopType, int timeBottomType) {
        this.id = id;
        this.deviceId = deviceId;
        this.dialIndex = dialIndex;
        this.dialName = dialName;
        this.type = type;
        this.binPath = binPath;
        this.imagePath = imagePath;
        this.dialId = dialId;
        this.dialWidth = dialWidth;
        this.dialHeight = dialHeight;
        this.shape = shape;
        this.timeColor = timeColor;
        this.timePosition = timePosition;
        this.timeTopType = timeTopType;
        this.timeBottomType = timeBottomType;
    }

    public DialInfo() {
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

    public int getDialIndex() {
        return dialIndex;
    }

    public void setDialIndex(int dialIndex) {
        this.dialIndex = dialIndex;
    }

    public String getDialName() {
        return dialName;
    }

    public void setDialName(String dialName) {
        this.dialName = dialName;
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

    public String getDialId() {
        return dialId;
    }

    public void setDialId(String dialId) {
        this.dialId = dialId;
    }

    public int getDialWidth() {
        return dialWidth;
    }

    public void setDialWidth(int dialWidth) {
        this.dialWidth = dialWidth;
    }

    public int getDialHeight() {
        return dialHeight;
    }

    public void setDialHeight(int dialHeight) {
        this.dialHeight = dialHeight;
    }

    public int getShape() {
        return shape;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public int getTimeColor() {
        return timeColor;
    }

    public void setTimeColor(int timeColor) {
        this.timeColor = timeColor;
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

    protected DialInfo(Parcel in) {
        id = in.readByte() == 0 ? null : in.readLong();
        deviceId = in.readLong();
        dialIndex = in.readInt();
        dialName = in.readString();
        type = in.readInt();
        binPath = in.readString();
        imagePath = in.readString();
        dialId = in.readString();
        dialWidth = in.readInt();
        dialHeight = in.readInt();
        shape = in.readInt();
        timeColor = in.readInt();
        timePosition = in.readInt();
        timeTopType = in.readInt();
        timeBottomType = in.readInt();
    }

    public static final Creator<DialInfo> CREATOR = new Creator<DialInfo>() {
        @Override
        public DialInfo createFromParcel(Parcel in) {
            return new DialInfo(in);
        }

        @Override
        public DialInfo[] newArray(int size) {
            return new DialInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeLong(deviceId);
        dest.writeInt(dialIndex);
        dest.writeString(dialName);
        dest.writeInt(type);
        dest.writeString(binPath);
        dest.writeString(imagePath);
        dest.writeString(dialId);
        dest.writeInt(dialWidth);
        dest.writeInt(dialHeight);
        dest.writeInt(shape);
        dest.writeInt(timeColor);
        dest.writeInt(timePosition);
        dest.writeInt(timeTopType);
        dest.writeInt(timeBottomType);
    }
}
