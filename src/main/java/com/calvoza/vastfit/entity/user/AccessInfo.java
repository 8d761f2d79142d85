package com.calvoza.vastfit.entity.user;

/**
 * Login answer: the token for the access-token header and the user id.
 */
public class AccessInfo {

    private String accessToken;
    private long userId;

    public AccessInfo() {
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
