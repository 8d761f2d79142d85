// Stand-in for the ADP ads SDK (com.adp.sdk), which no package registry serves: the splash ad
// loader. Plain: loadAD() answers "no ad" through the listener, so the app goes on.
package com.adp.sdk;

import android.app.Activity;
import android.view.ViewGroup;

import com.adp.sdk.dto.AdpError;

public class ADPSplashAdLoader {

    public interface ADPSplashADListener {
        void onADDismissed();

        void onADClicked();

        void onADError(AdpError error);

        void onADPresent();

        void onADReceive(long expire);

        void onADTick(long millisUntilFinished);
    }

    private final String unitId;
    private final ViewGroup container;
    private final ADPSplashADListener listener;

    public ADPSplashAdLoader(Activity activity, String unitId, ViewGroup container, int timeout, boolean fullScreen,
                             int logoRes, int logoHeight, ADPSplashADListener listener) {
        this.unitId = unitId;
        this.container = container;
        this.listener = listener;
    }

    public void loadAD() {
        ADP.post(() -> listener.onADError(ADP.noAd()));
    }

    /** Nothing was received, so there is nothing to show. */
    public void showAD() {
        ADP.post(() -> listener.onADError(ADP.noAd()));
    }

    public String getUnitId() {
        return unitId;
    }

    public ViewGroup getContainer() {
        return container;
    }
}
