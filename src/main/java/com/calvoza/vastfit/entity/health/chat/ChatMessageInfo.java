/*
 * Carries one chat message as a plain mutable holder, built either all at once through the
 * eight-argument constructor or field by field through setters.
 */
package com.calvoza.vastfit.entity.health.chat;

/**
 * One message of the AI chat (table chat_message).
 */
public class ChatMessageInfo {

    /**
     * Boxed so it can stay null until a value is assigned, while the other numeric fields default
     * to 0.
     */
    private Long id;
    private long user_id;
    private String nick;
    private String pic_url;
    private String content;
    private int type;
    /**
     * This class fixes no unit and does no conversion, so the value is kept exactly as the caller
     * gives it.
     */
    private long timestamp;
    private String qid;

    /**
     * Arguments are taken by position in field order. nick and pic_url are both strings, so
     * swapping them compiles and silently stores each in the other's field.
     */
    public ChatMessageInfo(Long id, long user_id, String nick, String pic_url, String content, int type, long timestamp, String qid) {
        this.id = id;
        this.user_id = user_id;
        this.nick = nick;
        this.pic_url = pic_url;
        this.content = content;
        this.type = type;
        this.timestamp = timestamp;
        this.qid = qid;
    }

    public ChatMessageInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }
}
