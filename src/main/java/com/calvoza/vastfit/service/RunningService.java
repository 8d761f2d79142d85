package com.calvoza.vastfit.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.module.main.sport.SportActivity;

import com.orhanobut.logger.Logger;

/**
 * Foreground service that shows live distance, duration and pace in a custom notification while a
 * run is recorded. It keeps the process awake with a partial wake lock and a looping near-silent
 * clip. onCreate acquires the lock, caches the NotificationManager, creates the channel and starts
 * the player. onStartCommand takes values from intent extras and enters the foreground. Bound
 * clients get the instance through RunningBinder and push new values with updateNotification,
 * which reposts under the same id. onDestroy releases the lock, removes the notification and stops
 * the player.
 */
public class RunningService extends Service {

    private static final String CHANNEL_ID = "running_channel";
    /**
     * startForeground and notify share this id, so each update replaces the foreground
     * notification instead of adding another.
     */
    private static final int NOTIFICATION_ID = 1;
    private PowerManager.WakeLock  lock;
    private final IBinder binder = new RunningBinder();
    private NotificationManager notificationManager;
    /**
     * These defaults show until values arrive. onStartCommand overwrites them with intent extras,
     * and a missing extra makes the field null.
     */
    private String distance = "0.0";
    private String duration = "00:00:00";
    private String pace = "00'00''";
    private MediaPlayer mediaplayer;
    /**
     * Builds a fresh RemoteViews from the current fields and uses it for both the collapsed and
     * the expanded layout.
     */
    public final Notification buildNotification() {
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.layout_notification);
        remoteViews.setTextViewText(R.id.tv_start_sport_km,distance);
        remoteViews.setTextViewText(R.id.tv_start_sport_duration,duration);
        remoteViews.setTextViewText(R.id.tv_start_sport_speed,pace);


        Intent notificationIntent = new Intent(this, SportActivity.class);
        // brings back the running sport page instead of a new, empty one
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is set there;
        // below that no flag is needed.
        int flag = 0;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            flag = PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, flag);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_logo)
                .setCustomContentView(remoteViews)
                .setCustomBigContentView(remoteViews)
                .setContentIntent(contentIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setOngoing(true);

        return builder.build();
    }

    /**
     * Depends on notificationManager, which onCreate assigns just before calling this.
     */
    public final void createNotificationChannel() {
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "跑步通知", importance);
        channel.setDescription("显示跑步实时数据");
        notificationManager.createNotificationChannel(channel);
    }
    /**
     * Unlike the player in GpsSportService, this one starts playback at once, since onCreate is
     * its only caller.
     */
    public final void initMediaPlayer() {
        if (mediaplayer == null) {
            Logger.i("开启音乐播放");
            String manufacturer = Build.MANUFACTURER;
            if (manufacturer.equals("HUAWEI")) {
                mediaplayer = MediaPlayer.create(this, R.raw.lock);
                mediaplayer.setVolume(0.1f, 0.1f);

            } else {
                mediaplayer = MediaPlayer.create(this, R.raw.novioce);
                mediaplayer.setVolume(0.0001f, 0.0001f);
            }
            mediaplayer.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);
            mediaplayer.setLooping(true);
            mediaplayer.start();
        }
    }

    public final void releaseMediaPlayer() {
        if (mediaplayer != null) {
            Logger.i("关闭音乐播放");
            mediaplayer.stop();
            mediaplayer.release();
            mediaplayer = null;
        }
    }

    /**
     * Storing the values means any later rebuild, such as a repeated onStartCommand with a null
     * intent, shows the latest figures rather than the defaults.
     */
    public void updateNotification(String distance, String duration, String pace) {
        this.distance = distance;
        this.duration = duration;
        this.pace = pace;

        // 构建Notification
        Notification notification = buildNotification();
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns the same binder, whose getService hands out this instance.
        return binder;
    }

    public class RunningBinder extends Binder {
        public RunningService getService() {
            return RunningService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            PowerManager pm = ((PowerManager) getSystemService(Context.POWER_SERVICE));
            lock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getResources().getString(R.string.GSP_location));
            // Reference counted, so the single release in onDestroy matches this single acquire.
            lock.setReferenceCounted(true);
            lock.acquire();
        } catch (Exception e) {
            e.printStackTrace();
        }
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        createNotificationChannel();
        initMediaPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (lock != null) {
                lock.release();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Passing true also removes the notification.
        stopForeground(true);
        releaseMediaPlayer();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart passes a null intent, so the fields keep their last values for the
        // rebuilt notification.
        if (intent != null) {
            distance = intent.getStringExtra("distance");
            duration = intent.getStringExtra("duration");
            pace = intent.getStringExtra("pace");
        }

        // 更新通知
        startForeground(NOTIFICATION_ID, buildNotification());

        return START_STICKY;
    }
}
