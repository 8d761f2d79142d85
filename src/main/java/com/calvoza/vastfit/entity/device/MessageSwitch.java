package com.calvoza.vastfit.entity.device;

/**
 * The app notification bits of MessageNotice, as a number and as a binary string.
 */
public class MessageSwitch {

    /** One character per app, 11 apps; the last character is bit 0. */
    private static final int APPS = 11;

    private int value;

    public MessageSwitch() {
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getBinary() {
        StringBuilder binary = new StringBuilder(Integer.toBinaryString(value));
        while (binary.length() < APPS) {
            binary.insert(0, '0');
        }
        return binary.toString();
    }

    public void setBinary(String binary) {
        this.value = Integer.parseInt(binary, 2);
    }
}
