/*
 * Keeps the app running during GPS sport tracking by holding a partial wake lock from onCreate,
 * showing a low-importance ongoing notification from onStartCommand, and looping a near-silent
 * audio clip. onStartCommand creates the channel, enters the foreground, prepares the player and
 * posts START_MUSIC, so playback begins three seconds later on the handler. onDestroy undoes these
 * steps in turn: wake lock, foreground notification, player, then the pending message.
 * startService and stopService are helpers a caller uses on its own instance; they share the
 * intent field.
 */
package com.calvoza.vastfit.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.calvoza.vastfit.R;

import com.orhanobut.logger.Logger;

public class GpsSportService extends Service {
    /**
     * The same id is used by startForeground and by the cancel call in onDestroy, so the two must
     * stay equal.
     */
    private final int     NOTIFY_ID          = 2002;
    private NotificationApiCompat mNotificationApiCompat;
    private Intent      intent;
    //通道
    private final String SPORT_CHANNEL_ID   = "SPORT_CHANNEL_ID";
    /**
     * Message code that onStartCommand sends with a delay and onDestroy removes, so a pending
     * start cannot fire after teardown.
     */
    private final int    START_MUSIC        = 2;
    private RemoteViews  remoteViews;
    /**
     * 当前公里数
     */
    private String       currentKm          = "0.00";
    /**
     * 当前速度
     */
    private String       currentSpeed       = "0'00''";
    /**
     * 当前时间
     */
    private String       currentDuration    = "00:00:00";
    /**
     * 两位小数点单位类型
     */
    private int          currentDistanceType = 0;
    private MediaPlayer mediaplayer;
    private Handler handler;
    private PowerManager.WakeLock  lock;

    /**
     * Creates the player only once, because of the null check. It chooses the clip and volume by
     * manufacturer, keeps the CPU awake while playing, and loops so the clip lasts the whole
     * session. It does not start playback; the START_MUSIC message does that.
     */
    public final void initMediaPlayer(Context context) {
        if (mediaplayer == null) {
            Logger.i("开启音乐播放");
            String manufacturer = Build.MANUFACTURER;
            if (manufacturer.equals("HUAWEI")) {
                mediaplayer = MediaPlayer.create(context, R.raw.lock);
                mediaplayer.setVolume(0.1f, 0.1f);

            } else {
                mediaplayer = MediaPlayer.create(context, R.raw.novioce);
                mediaplayer.setVolume(0.0001f, 0.0001f);
            }
            mediaplayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
            mediaplayer.setLooping(true);
        }
    }

    /**
     * Nulling the field makes repeated calls harmless and lets initMediaPlayer build a new player
     * later.
     */
    public final void releaseMediaPlayer() {
        if (mediaplayer != null) {
            Logger.i("关闭音乐播放");
            mediaplayer.stop();
            mediaplayer.release();
            mediaplayer = null;
        }
    }

    public GpsSportService() {
        // Bound to the looper of the constructing thread. handleMessage checks for null because
        // the player may already have been released when the delayed message arrives.
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == START_MUSIC) {
                    if (mediaplayer != null) {
                        mediaplayer.start();
                    }
                }
            }
        };
    }

    /**
     * 返回一个MyBinder对象
     */
    @Override
    public IBinder onBind(Intent intent) {
        // MyBinder exposes nothing, so a bound client gets no reference to this service.
        return new MyBinder();
    }

    public class MyBinder extends Binder {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            PowerManager pm = ((PowerManager) getSystemService(Context.POWER_SERVICE));
            lock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                getResources().getString(R.string.GSP_location));
            // With reference counting, each acquire needs its own release; onDestroy releases
            // once, matching this single acquire.
            lock.setReferenceCounted(true);
            lock.acquire();
        } catch (Exception e) {
            // On failure lock stays null, and the null check in onDestroy then skips the release.
            Logger.e(e, "wake lock unavailable");
        }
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
        if (null != mNotificationApiCompat) {
            // mNotificationApiCompat is assigned only in onStartCommand, so a service destroyed
            // before any start command skips this.
            mNotificationApiCompat.stopForeground(this);
            mNotificationApiCompat.cancel(NOTIFY_ID);
        }
        releaseMediaPlayer();
        if (handler != null) {
            handler.removeMessages(START_MUSIC);
            handler = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.i("重新打开");
        // Started through startForegroundService, the service must enter the foreground within
        // seconds or the system stops the app.
        mNotificationApiCompat = new NotificationApiCompat(this);
        // Creating a channel whose id already exists adds no duplicate, so running this again on
        // every start command is allowed.
        getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                SPORT_CHANNEL_ID, getString(R.string.GSP_location), NotificationManager.IMPORTANCE_LOW));
        startForeground(NOTIFY_ID, new NotificationCompat.Builder(this, SPORT_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_logo)
                .setOngoing(true)
                .build());
        initMediaPlayer(this);
        handler.sendEmptyMessageDelayed(START_MUSIC, 3000);
        // After the system kills the service it recreates it and calls onStartCommand again, which
        // may pass a null intent; the intent parameter is not read here.
        return START_STICKY;

    }

    /**
     * 启动服务
     */
    public void startService(Context context) {
        // Kept so stopService on this same instance can stop the same component. Without a prior
        // startService, stopService only releases the player.
        intent = new Intent(context, GpsSportService.class);
        try {
            // An exception from the start request is printed, and the method still goes on to
            // prepare a player.
            context.startForegroundService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initMediaPlayer(context);
    }

    /**
     * 停止服务
     *
     * @param context
     */
    public void stopService(Context context) {
        if (null != intent) {
            context.stopService(intent);
        }
        releaseMediaPlayer();
    }

}
