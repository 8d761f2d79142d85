/*
 * Wraps taking a foreground service down and cancelling notifications by id across Android
 * versions.
 */
package com.calvoza.vastfit.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

/**
 * 通知栏兼容：前台服务的通知在各系统版本上的停止与取消
 */
public class NotificationApiCompat {

    private final NotificationManager manager;

    public NotificationApiCompat(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Takes the service out of the foreground and removes its notification.
     */
    public void stopForeground(Service service) {
        // STOP_FOREGROUND_REMOVE exists from API 24. Earlier releases use the boolean form, where
        // true also removes the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
        } else {
            service.stopForeground(true);
        }
    }

    public void cancel(int id) {
        manager.cancel(id);
    }
}
