// Stand-in for the ADP ads SDK (com.adp.sdk), which no package registry serves: the banner loader.
// Plain: load() answers "no ad" through the listener and leaves the container empty.
package com.adp.sdk;

import android.app.Activity;
import android.view.ViewGroup;

import com.adp.sdk.dto.AdpError;

public class ADPBannerAdLoader {

    public interface ADPBannerADListener {
        void onADClicked();

        void onADClosed();

        void onADError(AdpError error);

        void onADPresent();

        void onADReceive();
    }

    private final String unitId;
    private final ViewGroup container;
    private final ADPBannerADListener listener;
    private int refreshTime;

    public ADPBannerAdLoader(Activity activity, String unitId, ViewGroup container, ADPBannerADListener listener) {
        this.unitId = unitId;
        this.container = container;
        this.listener = listener;
    }

    public void setRefreshTime(int seconds) {
        this.refreshTime = seconds;
    }

    public int getRefreshTime() {
        return refreshTime;
    }

    public void load() {
        ADP.post(() -> listener.onADError(ADP.noAd()));
    }

    public String getUnitId() {
        return unitId;
    }

    public ViewGroup getContainer() {
        return container;
    }
}
