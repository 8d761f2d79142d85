/*
 * Holds the notification switches of a device as plain int fields with getters and setters.
 * messageSwitch is kept as one int, and this class neither reads nor changes its individual bits.
 */
package com.calvoza.vastfit.entity.device;

/**
 * Notification switches of a device (table message_notice, key deviceId). messageSwitch holds one bit per app.
 */
public class MessageNotice {

    private long deviceId;
    private int callRemind;
    private int smsRemind;
    private int messageRemind;
    /**
     * Stored whole; the caller reads or sets a single app's bit, for example with a mask and
     * bitwise AND or OR.
     */
    private int messageSwitch;

    /**
     * Parameters map one to one onto the same-named fields.
     */
    public MessageNotice(long deviceId, int callRemind, int smsRemind, int messageRemind, int messageSwitch) {
        this.deviceId = deviceId;
        this.callRemind = callRemind;
        this.smsRemind = smsRemind;
        this.messageRemind = messageRemind;
        this.messageSwitch = messageSwitch;
    }

    /**
     * All fields start at 0.
     */
    public MessageNotice() {
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getCallRemind() {
        return callRemind;
    }

    public void setCallRemind(int callRemind) {
        this.callRemind = callRemind;
    }

    public int getSmsRemind() {
        return smsRemind;
    }

    public void setSmsRemind(int smsRemind) {
        this.smsRemind = smsRemind;
    }

    public int getMessageRemind() {
        return messageRemind;
    }

    public void setMessageRemind(int messageRemind) {
        this.messageRemind = messageRemind;
    }

    public int getMessageSwitch() {
        return messageSwitch;
    }

    public void setMessageSwitch(int messageSwitch) {
        this.messageSwitch = messageSwitch;
    }
}
