// Stand-in for the ADP ads SDK (com.adp.sdk), which no package registry serves. Plain: it keeps the
// settings it is given and reports success; its loaders then answer "no ad" (AdpError NO_AD).
package com.adp.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.adp.sdk.dto.ADPConfig;
import com.adp.sdk.dto.AdpError;

public final class ADP {

    /** Error code every loader reports: the stand-in has no ad to give. */
    public static final int NO_AD = 204;

    private static ADPConfig config;
    private static String appId;

    private ADP() {
    }

    public interface InitCallback {
        void onSuccess();

        void onError(AdpError error);
    }

    public static void initialize(ADPConfig adpConfig, String id, Application application, InitCallback callback) {
        if (id == null || id.isEmpty() || application == null) {
            post(() -> callback.onError(new AdpError(400, "missing app id or application")));
            return;
        }
        config = adpConfig;
        appId = id;
        post(callback::onSuccess);
    }

    public static boolean isInitialized() {
        return appId != null;
    }

    public static ADPConfig getConfig() {
        return config;
    }

    /** Listener calls come on the main thread, after the call that caused them, as from the SDK. */
    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static AdpError noAd() {
        return new AdpError(NO_AD, isInitialized() ? "no ad" : "ADP not initialized");
    }
}
