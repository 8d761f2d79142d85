package com.calvoza.vastfit.entity.device;

/**
 * A watch face stored for a device (table dial_info).
 */
public class DialInfo {

    private Long id;
    private long deviceId;
    private int dialIndex;
    private String dialName;
    private int type;
    private String binPath;
    private String imagePath;
    private int dialWidth;
    private int dialHeight;
    private int shape;
    private int timeColor;
    private int timePosition;
    private int timeTopType;
    private int timeBottomType;

    public DialInfo(Long id, long deviceId, int dialIndex, String dialName, int type, String binPath, String imagePath, int dialWidth, int dialHeight, int shape, int timeColor, int timePosition, int timeTopType, int timeBottomType) {
        this.id = id;
        this.deviceId = deviceId;
        this.dialIndex = dialIndex;
        this.dialName = dialName;
        this.type = type;
        this.binPath = binPath;
        this.imagePath = imagePath;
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
}
