/*
 * Stores the bound watch's details and device-related settings through PrefUtil, one key per
 * value, behind a lazily created singleton. Every getter and setter goes through getContext, so
 * setContext must be called first or they throw NullPointerException. A getter returns a fixed
 * default when its key was never written: 20 for rate, 0 for numbers, false for the active flag
 * and an empty string for text. setDeviceInfo and reset write several keys in a row when a watch
 * is bound or unbound.
 */
package com.calvoza.vastfit.manager;

import android.content.Context;

import com.calvoza.vastfit.utils.PrefUtil;

import java.lang.ref.WeakReference;

/**
 * description 设备相关信息管理类
 */
public class DeviceManager {

    /**
     * Held weakly, so once the context given to setContext is collected, every accessor throws
     * until setContext is called again.
     */
    private WeakReference<Context> mContext;

    /**
     * The holder class loads on the first getInstance call, and only then is the single instance
     * built; JVM class initialisation makes that happen once.
     */
    public static class LazyHolder {
        private static final DeviceManager INSTANCE = new DeviceManager();

        public static DeviceManager getInstance() {
            return INSTANCE;
        }
    }

    public static DeviceManager getInstance() {
        return LazyHolder.getInstance();
    }

    /**
     * Returns 20 when no rate has been stored.
     */
    public int getRate() {
        return PrefUtil.getInt(getContext(), RATE, 20);
    }

    public void setRate(int rate) {
        PrefUtil.putInt(getContext(), RATE, rate);
    }

    /**
     * 功能控制
     */
    public int getFunctionControl() {
        // Returns 0 both when never set and after reset.
        return PrefUtil.getInt(getContext(), FUNCTION_CONTROL, 0);
    }

    public void setFunctionControl(int functionControl) {
        PrefUtil.putInt(getContext(), FUNCTION_CONTROL, functionControl);
    }

    public boolean isActive() {
        return PrefUtil.getBoolean(getContext(), ACTIVE_STATE, false);
    }

    public void setActiveState(boolean state) {
        PrefUtil.putBoolean(getContext(), ACTIVE_STATE, state);
    }

    /**
     * Defaults to 0 and keeps its value through reset.
     */
    public int getChatType() {
        return PrefUtil.getInt(getContext(), CHAT_TYPE, 0);
    }

    public void setChatType(int chatType) {
        PrefUtil.putInt(getContext(), CHAT_TYPE, chatType);
    }


    /**
     * 天气信息
     */
    public String getWeather() {
        // An empty string means no weather text has been stored; reset leaves it as it is.
        return PrefUtil.getString(getContext(), WEATHER, "");
    }

    public void setWeather(String weather) {
        PrefUtil.putString(getContext(), WEATHER, weather);
    }

    /**
     * 位置信息
     */
    public String getLocation() {
        return PrefUtil.getString(getContext(), LOCATION, "");
    }

    public void setLocation(String location) {
        PrefUtil.putString(getContext(), LOCATION, location);
    }

    /**
     * GPS信息
     */
    public String getGps() {
        return PrefUtil.getString(getContext(), GPS, "");
    }

    public void setGps(String gps) {
        PrefUtil.putString(getContext(), GPS, gps);
    }

    public long getWeatherTime() {
        // Returns 0 until a time is stored; the unit is whatever the caller writes.
        return PrefUtil.getLong(getContext(), WEATHER_TIME, 0L);
    }

    public void setWeatherTime(long time) {
        PrefUtil.putLong(getContext(), WEATHER_TIME, time);
    }

    /**
     * 运动设置->自动暂停
     */
    public int getSportAutoPause() {
        // The three sport settings below are ints that default to 0 and are not touched by reset.
        return PrefUtil.getInt(getContext(), SPORT_AUTO_PAUSE, 0);
    }

    public void setSportAutoPause(int authPause) {
        PrefUtil.putInt(getContext(), SPORT_AUTO_PAUSE, authPause);
    }

    /**
     * 运动设置->屏幕常亮
     */
    public int getScreenLight() {
        return PrefUtil.getInt(getContext(), SCREEN_LIGHT, 0);
    }

    public void setScreenLight(int screenLight) {
        PrefUtil.putInt(getContext(), SCREEN_LIGHT, screenLight);
    }

    /**
     * 运动设置->语音报道
     */
    public int getSportVoice() {
        return PrefUtil.getInt(getContext(), SPORT_VOICE, 0);
    }

    public void setSportVoice(int sportVoice) {
        PrefUtil.putInt(getContext(), SPORT_VOICE, sportVoice);
    }

    /**
     * 设备信息->硬件版本
     */
    public String getHardwareVersion() {
        // reset clears this back to empty, unlike the device version below.
        return PrefUtil.getString(getContext(), HARDWARE_VERSION, "");
    }

    public void setHardwareVersion(String hardwareVersion) {
        PrefUtil.putString(getContext(), HARDWARE_VERSION, hardwareVersion);
    }

    /**
     * 设备信息->设备版本
     */
    public String getDeviceVersion() {
        // Keeps its value through reset.
        return PrefUtil.getString(getContext(), DEVICE_VERSION, "");
    }

    public void setDeviceVersion(String deviceVersion) {
        PrefUtil.putString(getContext(), DEVICE_VERSION, deviceVersion);
    }

    public String getSportType() {
        return PrefUtil.getString(getContext(), SPORT_TYPE, "");
    }

    public void setSportType(String sportType) {
        PrefUtil.putString(getContext(), SPORT_TYPE, sportType);
    }

    /**
     * Every preference accessor here passes through this check, which throws when setContext was
     * never called or the context has been collected.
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
     * Makes four separate writes in this order: id, name, MAC, active state. Watch id, audio MAC,
     * function control and versions keep their old values.
     */
    public void setDeviceInfo(long id, String name, String deviceMac, boolean activeState) {
        setDeviceId(id);
        setDeviceName(name);
        setDeviceMac(deviceMac);
        setActiveState(activeState);
    }

    /**
     * Unbinds the watch: id becomes 0, text keys become empty, active becomes false and function
     * control 0. Rate, weather, location, GPS, battery, sport options, device version, sport type,
     * music, device type and last sync time keep their values.
     */
    public void reset() {
        setDeviceId(0);
        setWatchId("");
        setDeviceName("");
        setDeviceMac("");
        setAudioMac("");
        setActiveState(false);
        setFunctionControl(0);
        setHardwareVersion("");
    }

    public long getDeviceId() {
        // The default 0 matches what reset writes, so an unbound and a never-bound watch both read
        // as 0.
        return PrefUtil.getLong(getContext(), DEVICE_ID, 0);
    }

    public void setDeviceId(long id) {
        PrefUtil.putLong(getContext(), DEVICE_ID, id);
    }

    public String getWatchId() {
        return PrefUtil.getString(getContext(), WATCH_ID, "");
    }

    public void setWatchId(String watchId) {
        PrefUtil.putString(getContext(), WATCH_ID, watchId);
    }

    public String getDeviceName() {
        return PrefUtil.getString(getContext(), DEVICE_NAME, "");
    }

    public void setDeviceName(String name) {
        PrefUtil.putString(getContext(), DEVICE_NAME, name);
    }

    /**
     * Empty when no watch is bound; ActivityManager passes this value to BleManager before sending
     * the app status.
     */
    public String getDeviceMac() {
        return PrefUtil.getString(getContext(), DEVICE_MAC, "");
    }

    public void setDeviceMac(String deviceMac) {
        PrefUtil.putString(getContext(), DEVICE_MAC, deviceMac);
    }

    public void setAudioMac(String audioMac) {
        PrefUtil.putString(getContext(), AUDIO_MAC, audioMac);
    }

    public String getAudioMac() {
        return PrefUtil.getString(getContext(), AUDIO_MAC, "");
    }

    /**
     * 电量
     */
    public int getBatteryPower() {
        // Returns 0 when never stored, which reads the same as a stored level of 0.
        return PrefUtil.getInt(getContext(), BATTERY_POWER, 0);
    }

    public void setBatteryPower(int batteryPower) {
        PrefUtil.putInt(getContext(), BATTERY_POWER, batteryPower);
    }

    /**
     * 默认音乐
     */
    public String getMusicDefault() {
        return PrefUtil.getString(getContext(), MUSIC_DEFAULT, "");
    }

    public void setMusicDefault(String music) {
        PrefUtil.putString(getContext(), MUSIC_DEFAULT, music);
    }

    /**
     * Time of the last finished sync with the watch; "" until one is stored.
     */
    public String getLastSyncTime() {
        return PrefUtil.getString(getContext(), LAST_SYNC_TIME, "");
    }

    public void setLastSyncTime(String lastSyncTime) {
        PrefUtil.putString(getContext(), LAST_SYNC_TIME, lastSyncTime);
    }

    /**
     * 设备种类
     */
    public void setDevType(int devType) {
        PrefUtil.putInt(getContext(), DEV_TYPE, devType);
    }

    /**
     * Preference key strings, some with the PREF_KEY_ prefix and some without. A changed string no
     * longer finds values saved under the old key.
     */
    private static final String ACTIVE_STATE = "PREF_KEY_ACTIVE_STATE";
    private static final String DEVICE_NAME = "PREF_KEY_DEVICE_NAME";
    private static final String FUNCTION_CONTROL = "PREF_KEY_FUNCTION_CONTROL";
    private static final String RATE = "PREF_KEY_RATE";
    private static final String LOCATION = "LOCATION";
    private static final String GPS = "GPS";
    private static final String WEATHER = "WEATHER";
    private static final String WEATHER_TIME = "WEATHER_TIME";
    private static final String MUSIC_DEFAULT = "MUSIC_DEFAULT";
    private static final String BATTERY_POWER = "BATTERY_POWER";
    private static final String DEV_TYPE = "PREF_KEY_DEV_TYPE";


    private static final String SCREEN_LIGHT = "SCREEN_LIGHT";
    private static final String SPORT_AUTO_PAUSE = "SPORT_AUTO_PAUSE";
    private static final String SPORT_VOICE = "SPORT_VOICE";
    private static final String HARDWARE_VERSION = "PREF_KEY_HARDWARE_VERSION";
    private static final String DEVICE_VERSION = "PREF_KEY_DEVICE_VERSION";

    private static final String DEVICE_ID = "PREF_KEY_DEVICE_ID";
    private static final String DEVICE_MAC = "PREF_KEY_DEVICE_MAC";
    private static final String AUDIO_MAC = "PREF_KEY_AUDIO_MAC";

    private static final String WATCH_ID = "PREF_KEY_WATCH_ID";

    private static final String CHAT_TYPE = "PREF_KEY_CHAT_TYPE";
    private static final String SPORT_TYPE = "PREF_KEY_SPORT_TYPE";
    private static final String LAST_SYNC_TIME = "PREF_KEY_LAST_SYNC_TIME";



}
