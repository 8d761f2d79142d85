/*
 * Schedules one repeating elapsed-time wake-up broadcast to this app every minute, and cancels it.
 * The alarm manager and pending intent are kept in static fields so that stopAlarm can cancel what
 * startAlarm set.
 */
package com.calvoza.vastfit.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * While a sport runs with the screen off, a repeating wake-up alarm keeps the phone from sleeping
 * deeply, so location and timing go on.
 */
public class AlarmUtil {

    private static final String ACTION_SPORT_ALARM = "com.calvoza.vastfit.action.SPORT_ALARM";

    private static final long INTERVAL = 60 * 1000L;

    private static AlarmManager alarmManager;

    private static PendingIntent pendingIntent;

    public static void startAlarm(Context context) {
        // Cancels any earlier alarm first, so repeated starts leave only one schedule running.
        stopAlarm();
        Context appContext = context.getApplicationContext();
        alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        // setPackage limits the broadcast to this app's own receivers.
        Intent intent = new Intent(ACTION_SPORT_ALARM).setPackage(appContext.getPackageName());
        pendingIntent = PendingIntent.getBroadcast(appContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The first wake-up comes one interval after the start, then one each interval after that.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + INTERVAL, INTERVAL, pendingIntent);
    }

    public static void stopAlarm() {
        if (alarmManager != null && pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
        }
        alarmManager = null;
        pendingIntent = null;
    }
}
