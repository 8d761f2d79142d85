/*
 * Holds the application context when one exists, and the audio service fetched from it, so keeping
 * this object does not keep an Activity alive.
 */
package com.calvoza.vastfit.utils.record;

import android.content.Context;
import android.media.AudioManager;

/**
 * 音频播放管理：持有应用的AudioManager
 */
public class AudioPlayerManager {

    private final Context context;
    private final AudioManager audioManager;

    public AudioPlayerManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }
}
