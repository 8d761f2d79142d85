/*
 * Stores the signed-in user's id, token, password, phone and app flags through PrefUtil under
 * fixed keys, behind a lazily created singleton. Every accessor gets its context from getContext,
 * so setContext must run first or they throw NullPointerException. Getters fall back to fixed
 * defaults when a key was never written. clearCredentials blanks the password and token but leaves
 * the user id and phone in place.
 */
package com.calvoza.vastfit.manager;

import android.content.Context;

import com.calvoza.vastfit.utils.PrefUtil;

import java.lang.ref.WeakReference;

/**
 * description app相关管理类
 */
public class UserManager {
    /**
     * Held weakly; once the context is collected, every accessor throws until setContext is called
     * again.
     */
    private WeakReference<Context> mContext;

    public UserManager() {
    }

    public static class LazyHolder {
        private static final UserManager INSTANCE = new UserManager();

        public static UserManager getInstance() {
            return INSTANCE;
        }
    }

    public static UserManager getInstance() {
        return LazyHolder.getInstance();
    }

    public long getUserId() {
        // Returns 0 when no user id has been stored.
        return PrefUtil.getLong(getContext(), USER_ID, 0L);
    }

    public void setUserId(long userId) {
        PrefUtil.putLong(getContext(), USER_ID, userId);
    }

    public String getAccessToken() {
        return PrefUtil.getString(getContext(), ACCESS_TOKEN, "");
    }

    public boolean isFirstLaunch() {
        // Defaults to true, so a fresh install reports a first launch until setFirstLaunch(false)
        // is stored.
        return PrefUtil.getBoolean(getContext(), IS_FIRST, true);
    }

    public void setFirstLaunch(boolean isFirst) {
        PrefUtil.putBoolean(getContext(), IS_FIRST, isFirst);
    }

    public void setAppVersion(String appVersion) {
        PrefUtil.putString(getContext(), APP_VERSION, appVersion);
    }

    public String getAppVersion() {
        return PrefUtil.getString(getContext(), APP_VERSION, "");
    }

    public void setAccessToken(String accessToken) {
        PrefUtil.putString(getContext(), ACCESS_TOKEN, accessToken);
    }

    public String getPassword() {
        return PrefUtil.getString(getContext(), PASSWORD, "");
    }

    public void setPassword(String password) {
        PrefUtil.putString(getContext(), PASSWORD, password);
    }

    public void setNotification(boolean state) {
        PrefUtil.putBoolean(getContext(), IS_NOTIFICATION, state);
    }

    public boolean isNotification() {
        return PrefUtil.getBoolean(getContext(), IS_NOTIFICATION, false);
    }

    public int getSplashAd() {
        return PrefUtil.getInt(getContext(), SPLASH_AD, 0);
    }

    public void setSplashAd(int splashAd) {
        PrefUtil.putInt(getContext(), SPLASH_AD, splashAd);
    }

    public boolean isLoginType() {
        // Stored as a boolean and read as false when never set.
        return PrefUtil.getBoolean(getContext(), LOGIN_TYPE, false);
    }

    public void setLoginType(boolean type) {
        PrefUtil.putBoolean(getContext(), LOGIN_TYPE, type);
    }

    public String getPhone() {
        return PrefUtil.getString(getContext(), PHONE, "");
    }

    public void setPhone(String phone) {
        PrefUtil.putString(getContext(), PHONE, phone);
    }

    /**
     * Clears only the password and access token; getUserId still returns the last stored id.
     */
    public void clearCredentials() {
        setPassword("");
        setAccessToken("");
    }

    /**
     * Throws instead of returning null when setContext was never called or the context has been
     * collected.
     */
    public Context getContext() {
        if (mContext == null || mContext.get() == null) {
            throw new NullPointerException("context is null");
        }
        return mContext.get();
    }

    public void setContext(Context context) {
        this.mContext = new WeakReference<>(context);
    }

    /**
     * The first four keys are public and the rest private; a changed key string leaves values
     * saved under the old one unread.
     */
    public static final String PASSWORD = "PREF_KEY_PASSWORD";
    public static final String ACCESS_TOKEN = "PREF_KEY_ACCESS_TOKEN";
    public static final String USER_ID = "PREF_KEY_USER_ID";
    public static final String SPLASH_AD = "PREF_KEY_SPLASH_AD";
    private static final String PHONE = "PREF_KEY_PHONE";
    private static final String IS_FIRST = "PREF_KEY_IS_FIRST";
    private static final String APP_VERSION = "PREF_KEY_APP_VERSION";
    private static final String LOGIN_TYPE = "PREF_KEY_LOGIN_TYPE";
    private static final String IS_NOTIFICATION = "PREF_KEY_IS_NOTIFICATION";
}
