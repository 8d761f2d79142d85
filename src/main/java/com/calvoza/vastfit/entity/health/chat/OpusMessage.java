/*
 * Holds one chunk of voice bytes tagged with qid and an end flag, filled through setters.
 */
package com.calvoza.vastfit.entity.health.chat;

/**
 * A piece of recorded voice for the chat service.
 */
public class OpusMessage {

    private String qid;
    private byte[] data;
    private boolean end;

    public OpusMessage() {
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    /**
     * Returns the held array itself, so changes the caller makes show up in this message.
     */
    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public boolean getEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }
}
