/*
 * Links the phone's music volume to the watch. changeVolume moves the music stream one step, and
 * the receiver sends each resulting music-stream change to the connected watch, scaled by
 * convertToDeviceVolume. The constructor records the stream's maximum in a static field that the
 * conversion divides by. Changes are sent only after registerReceiver.
 */
package com.calvoza.vastfit.ble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;

/**
 * Follows the phone's music volume: the watch's volume keys change it, and every change is sent
 * to the connected watch on its own scale.
 */
public class VolumeChangeObserver {

    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";
    /** The watch shows the volume from 0 to 16. */
    public static final int DEVICE_MAX_VOLUME = 16;

    /**
     * Fallback maximum until a constructor reads the real one; it is shared by all instances
     * because the conversion is static.
     */
    private static int maxMusicVolume = 15;

    private final Context context;
    private final AudioManager audioManager;
    private boolean registered;

    private final BroadcastReceiver volumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only music-stream changes are sent, although changes to other streams also arrive
            // under this action.
            if (VOLUME_CHANGED_ACTION.equals(intent.getAction())
                    && intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC) {
                String mac = DeviceManager.getInstance().getDeviceMac();
                BleManager bleManager = BleManager.getInstance();
                // Sent only while the stored watch address has a connected link; the volume is
                // read fresh from AudioManager instead of from the intent.
                if (bleManager.isConnected(mac)) {
                    bleManager.sendData(mac, ProtocolAppToDevice.buildMusicInfo(1, 10,
                            String.valueOf(convertToDeviceVolume(getCurrentMusicVolume()))));
                }
            }
        }
    };

    public VolumeChangeObserver(Context context) {
        this.context = context.getApplicationContext();
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        // A maximum of 0 is never stored, which keeps the divisor in convertToDeviceVolume
        // nonzero.
        if (audioManager != null && audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) > 0) {
            maxMusicVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
    }

    public void registerReceiver() {
        // The flag ensures repeated calls register the receiver once.
        if (!registered) {
            context.registerReceiver(volumeReceiver, new IntentFilter(VOLUME_CHANGED_ACTION));
            registered = true;
        }
    }

    /** One music volume step up (positive) or down (negative), with the system volume panel. */
    public void changeVolume(int direction) {
        // A direction of 0 makes no step.
        if (audioManager == null || direction == 0) {
            return;
        }
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                direction > 0 ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }

    public int getCurrentMusicVolume() {
        return audioManager == null ? 0 : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /** Phone music volume to the watch's 0..16 scale, rounded. */
    public static int convertToDeviceVolume(int volume) {
        // Example with a maximum of 15: volume 7 gives round(7 × 16 / 15) = round(7.47) = 7, and
        // 15 gives 16.
        return Math.round(volume * (float) DEVICE_MAX_VOLUME / maxMusicVolume);
    }
}
