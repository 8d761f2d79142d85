package com.calvoza.vastfit.map;

import android.app.Application;

import com.amap.api.location.AMapLocationClient;
import com.calvoza.vastfit.manager.UserManager;

/**
 * Starts the map SDK of this build (BuildConfig.GAODE_MAP: AMap). AMap location refuses to work until
 * the app has shown its privacy policy and the user has agreed, so the agreement given at first launch is
 * passed on here.
 */
public final class MapSdkInit {

    private MapSdkInit() {
    }

    public static void init(Application application) {
        boolean agreed = !UserManager.getInstance().isFirstLaunch();
        AMapLocationClient.updatePrivacyShow(application, true, true);
        AMapLocationClient.updatePrivacyAgree(application, agreed);
    }
}
