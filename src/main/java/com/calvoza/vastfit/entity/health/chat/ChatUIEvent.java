/*
 * Pairs an int type with text content for one chat line. Both are set only in the constructor, so
 * an instance never changes.
 */
package com.calvoza.vastfit.entity.health.chat;

/**
 * A chat line for the chat screen.
 */
public class ChatUIEvent {

    private int type;
    private String content;

    public ChatUIEvent(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
