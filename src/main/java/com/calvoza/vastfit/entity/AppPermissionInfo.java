/*
 * Mutable holder that pairs a title and content text with an array of permission name strings and
 * a flag for whether they are granted. The no-argument constructor leaves the strings and the
 * array null and the flag false.
 */
package com.calvoza.vastfit.entity;

import androidx.annotation.NonNull;

import java.util.Arrays;

public class AppPermissionInfo {

    private String title;
    private String content;
    private boolean isAuthorize;
    private String[] permission;

    public AppPermissionInfo() {
    }

    public String getContent() {
        return content;
    }

    public String[] getPermission() {
        return permission;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAuthorize() {
        return isAuthorize;
    }

    public void setAuthorize(boolean authorize) {
        isAuthorize = authorize;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPermission(String[] permission) {
        this.permission = permission;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @NonNull
    @Override
    public String toString() {
        // Arrays.toString prints the array's elements, or the text null when no array was set.
        return "AppPermissionInfo{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", isAuthorize=" + isAuthorize +
                ", permission=" + Arrays.toString(permission) +
                '}';
    }
}
