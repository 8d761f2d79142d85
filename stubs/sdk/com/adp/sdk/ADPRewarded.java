// Stand-in for the ADP ads SDK (com.adp.sdk), which no package registry serves: the rewarded ad.
// Plain: loadAD() answers "no ad" through the listener; no ad is ever valid, so none is shown.
package com.adp.sdk;

import android.app.Activity;

import com.adp.sdk.dto.AdpError;

import java.util.Map;

public class ADPRewarded {

    public interface ADPRewardedListener {
        void onADClicked();

        void onADError(AdpError error);

        void onADPresent();

        void onADReceive();

        void onClose();

        void onReward(Map<String, Object> extra);

        void onVideoComplete();
    }

    private final String unitId;
    private final ADPRewardedListener listener;

    public ADPRewarded(Activity activity, String unitId, ADPRewardedListener listener) {
        this.unitId = unitId;
        this.listener = listener;
    }

    public void loadAD() {
        ADP.post(() -> listener.onADError(ADP.noAd()));
    }

    public boolean isAdValid() {
        return false;
    }

    public void show(Activity activity) {
        ADP.post(() -> listener.onADError(ADP.noAd()));
    }

    public String getUnitId() {
        return unitId;
    }
}
