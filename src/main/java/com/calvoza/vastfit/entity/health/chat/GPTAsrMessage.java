/*
 * Holds a type string and a text string, filled through setters after the no-argument constructor;
 * both stay null until set.
 */
package com.calvoza.vastfit.entity.health.chat;

/**
 * A speech recognition or chat answer message.
 */
public class GPTAsrMessage {

    private String type;
    private String text;

    public GPTAsrMessage() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
