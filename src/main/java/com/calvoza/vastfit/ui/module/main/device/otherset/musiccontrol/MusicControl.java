package com.calvoza.vastfit.ui.module.main.device.otherset.musiccontrol;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.calvoza.vastfit.entity.DataEnum;
import com.calvoza.vastfit.manager.DeviceManager;

/**
 * The phone players the watch can control, and the media keys it sends them.
 */
public final class MusicControl {

    /**
     * Package names of the players offered on the music control page, in list order.
     */
    public static final String[] PLAYER_PACKAGES = {
            "com.tencent.qqmusic",
            "com.tencent.ibg.joox",
            "com.spotify.music",
            "com.google.android.apps.youtube.music",
            "com.netease.cloudmusic",
            "com.kugou.android",
            "com.amazon.mp3",
            "com.apple.android.music"
    };

    /**
     * Display names, parallel to PLAYER_PACKAGES.
     */
    public static final String[] PLAYER_NAMES = {
            "QQ Music",
            "JOOX",
            "Spotify",
            "YouTube Music",
            "NetEase Music",
            "KuGou",
            "Amazon Music",
            "Apple Music"
    };

    /**
     * Name of the player the watch controls; sent to the watch when it asks (key 7).
     */
    public static String musicName = "";

    private MusicControl() {
    }

    /**
     * Watch music keys (DataEnum.MusicControlType): 1 play, 2 pause, 3 stop, 4 previous, 5 next,
     * 6 play/pause. Other keys (7 name, 8/9 volume, 10 volume query) give KEYCODE_UNKNOWN.
     */
    public static int toMediaKeyCode(int keyCode) {
        switch (keyCode) {
            case DataEnum.MusicControlType.PLAY:
                return KeyEvent.KEYCODE_MEDIA_PLAY;
            case DataEnum.MusicControlType.PAUSE:
                return KeyEvent.KEYCODE_MEDIA_PAUSE;
            case DataEnum.MusicControlType.STOP:
                return KeyEvent.KEYCODE_MEDIA_STOP;
            case DataEnum.MusicControlType.BACKWARD:
                return KeyEvent.KEYCODE_MEDIA_PREVIOUS;
            case DataEnum.MusicControlType.FORWARD:
                return KeyEvent.KEYCODE_MEDIA_NEXT;
            case DataEnum.MusicControlType.PLAY_OR_PAUSE:
                return KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;
            default:
                return KeyEvent.KEYCODE_UNKNOWN;
        }
    }

    /**
     * Sends the key down and up to the player that holds the media session.
     */
    public static void sendMediaKeyEvent(Context context, int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_UNKNOWN) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        long time = SystemClock.uptimeMillis();
        audioManager.dispatchMediaKeyEvent(new KeyEvent(time, time, KeyEvent.ACTION_DOWN, keyCode, 0));
        audioManager.dispatchMediaKeyEvent(new KeyEvent(time, time, KeyEvent.ACTION_UP, keyCode, 0));
    }

    /**
     * True for the chosen player and for every player of the list.
     */
    public static boolean isMusicApp(String packageName) {
        if (packageName == null) {
            return false;
        }
        if (packageName.equals(DeviceManager.getInstance().getMusicDefault())) {
            return true;
        }
        for (String playerPackage : PLAYER_PACKAGES) {
            if (playerPackage.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 选择手表控制的播放器
     */
    public static void setMusicDefault(String packageName) {
        DeviceManager.getInstance().setMusicDefault(packageName);
        musicName = getPlayerName(packageName);
    }

    public static String getPlayerName(String packageName) {
        for (int i = 0; i < PLAYER_PACKAGES.length; i++) {
            if (PLAYER_PACKAGES[i].equals(packageName)) {
                return PLAYER_NAMES[i];
            }
        }
        return "";
    }
}
