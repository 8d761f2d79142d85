package com.calvoza.vastfit.entity.device;

/**
 * The app notification bits of MessageNotice, as a number and as a binary string.
 */
public class MessageSwitch {

    private int value;
    private String binary;

    public MessageSwitch() {
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getBinary() {
        return binary;
    }

    public void setBinary(String binary) {
        this.binary = binary;
    }
}
