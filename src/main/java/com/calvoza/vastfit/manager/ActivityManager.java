/*
 * Decides whether the app is in the foreground or background from Application lifecycle callbacks,
 * and sends each switch to the connected watch over BLE. onActivityStarted and onActivityStopped
 * keep a counter: reaching zero marks background, and the first start after that marks foreground.
 * Each switch calls sendAppStatusToDevice, which outside code can hold back with the sport,
 * dial-download and upgrade flags. onActivityResumed keeps a weak reference to the latest
 * BaseActivity, which getActivity and getContext return.
 */
package com.calvoza.vastfit.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.calvoza.vastfit.ble.BleManager;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.ui.base.view.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity栈的管理
 * 1.activity回退栈的生命周期监听
 * 2.通过监听处理activity管理
 * 3.更新APP状态到设备
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks{

    public static class LazyHolder {
        private static final ActivityManager INSTANCE = new ActivityManager();

        public static ActivityManager getInstance() {
            return INSTANCE;
        }
    }

    public static ActivityManager getInstance() {
        return LazyHolder.getInstance();
    }

    public ActivityManager() {}

    /**
     * Register only once, because a second registration would deliver every callback twice and
     * double-count the activity counter.
     */
    public void register(com.calvoza.vastfit.ui.module.application.Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Counts every activity, not only BaseActivity ones: up in onActivityStarted, down in
     * onActivityStopped.
     */
    private int activityNumber;//回退栈中activity的个数

    private boolean isBackstage;//是否在后台

    private BleManager bleManager = BleManager.getInstance();

    public boolean isBackstage() {
        return isBackstage;
    }

    /**
     * 发送状态给设备
     */
    public final void sendAppStatusToDevice() {
        String deviceMac = DeviceManager.getInstance().getDeviceMac();
        // Sends nothing when the stored MAC is not connected or while a sport, dial download or
        // upgrade is flagged; a switch missed this way is not re-sent when the flag is cleared.
        if (bleManager.isConnected(deviceMac) && !isSporting && !isDownloadDial && !isHardwareUploading) {
            //发送蓝牙数据到设备,1前台，0后台
            byte[] bytes = ProtocolAppToDevice.getAppStatusData(!isBackstage ? 1 : 0);
            bleManager.sendData(deviceMac, bytes);
        }
    }

    /**
     * 是否正在下载表盘
     */
    private boolean isDownloadDial;

    public void setDownloadDial(boolean downloadDial) {
        isDownloadDial = downloadDial;
    }

    /**
     * 是否正在升级
     */
    private boolean isHardwareUploading;

    public void setHardwareUploading(boolean hardwareUploading) {
        isHardwareUploading = hardwareUploading;
    }

    /**
     * 是否正在运动
     */
    private boolean isSporting;

    public void setSporting(boolean sporting) {
        isSporting = sporting;
    }

    private WeakReference<BaseActivity> weakReference;

    public BaseActivity getActivity() {
        // Throws instead of returning null when no BaseActivity has been resumed yet or the last
        // one has been garbage-collected.
        if (weakReference == null || weakReference.get() == null) throw new NullPointerException("activity is null");
        return weakReference.get();
    }

    public Context getContext() {
        if (weakReference == null || weakReference.get() == null) throw new NullPointerException("context is null");
        return weakReference.get();
    }

    private List<BaseActivity> listActivity = new ArrayList<>();

    /**
     * 1.所有activity的生命周期
     * 2.存储所有activity
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The contains check keeps an activity that is stopped and started again from being listed
        // twice.
        if (activity instanceof BaseActivity && !listActivity.contains(activity)) listActivity.add((BaseActivity) activity);
        activityNumber++;
        // Example: the app returns from background, the counter goes 0 to 1, and isBackstage turns
        // false before the send, so the payload carries 1. isSporting is cleared only after the
        // send, so a return during a sport sends nothing.
        if (isBackstage) {
            isBackstage = false;
            sendAppStatusToDevice();
            if (isSporting) isSporting = false;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        //获取当前的activity
        if (activity instanceof BaseActivity) weakReference = new WeakReference<>((BaseActivity) activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // When one activity opens another, the new one starts before the old one stops, so the
        // counter stays above zero. It reaches zero only when nothing is visible, which marks
        // background and sends 0.
        activityNumber--;
        if (activityNumber == 0) {
            isBackstage = true;
            sendAppStatusToDevice();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removes the activity from the list, but the weak reference from onActivityResumed is
        // left as it is.
        if (activity instanceof BaseActivity) listActivity.remove((BaseActivity) activity);
    }
}
