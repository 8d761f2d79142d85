/*
 * Both actions share getTelecomManager, which returns the telecom service only when the platform
 * version and the runtime permission allow the calls. Otherwise each action does nothing.
 */
package com.calvoza.vastfit.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telecom.TelecomManager;

import androidx.core.content.ContextCompat;

/**
 * Answers or ends the phone's current call when the watch asks for it. Needs ANSWER_PHONE_CALLS;
 * without it nothing happens.
 */
public class CallManager {

    private static TelecomManager getTelecomManager(Context context) {
        // TelecomManager.endCall exists only from API 28, so older systems get null here. A
        // missing runtime grant of ANSWER_PHONE_CALLS also gives null.
        if (Build.VERSION.SDK_INT < 28
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ANSWER_PHONE_CALLS)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        return (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
    }

    public static void acceptCall(Context context) {
        TelecomManager telecomManager = getTelecomManager(context);
        if (telecomManager != null) {
            telecomManager.acceptRingingCall();
        }
    }

    public static void endCall(Context context) {
        TelecomManager telecomManager = getTelecomManager(context);
        if (telecomManager != null) {
            telecomManager.endCall();
        }
    }
}
