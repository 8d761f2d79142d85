package com.calvoza.vastfit.entity.health.chat;

/**
 * A speech recognition or chat answer message.
 */
public class GPTAsrMessage {

    private int type;
    private String text;

    public GPTAsrMessage() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
