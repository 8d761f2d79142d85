/*
 * Pairs an int type with a text content, with getters and setters only; content starts null until
 * set.
 */
package com.calvoza.vastfit.entity.device;

/**
 * A notification forwarded to the watch.
 */
public class NoticeContent {

    private int type;
    private String content;

    public NoticeContent() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
