/*
 * Drives a third-party ad SDK for rewarded, splash and banner ads and relays SDK events to the
 * caller's AdCallback, logging most of them along the way. init has to run first, and it sets up
 * the SDK only in the app's main process and only when the user manager does not report a first
 * launch. Rewarded and splash ads load and then show themselves as soon as their data arrives.
 * showBanner only builds the banner loader, and refreshBanner is what starts loading it. The
 * latest loader of each kind is kept in a field and replaced whenever its method is called again.
 */
package com.calvoza.vastfit.ads;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.adp.sdk.ADP;
import com.adp.sdk.ADPBannerAdLoader;
import com.adp.sdk.ADPRewarded;
import com.adp.sdk.ADPSplashAdLoader;
import com.adp.sdk.dto.ADPConfig;
import com.adp.sdk.dto.AdpError;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.manager.UserManager;

import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.Map;

/**
 * Content: 聚合广告实现类
 */
public class AdFacadeImpl implements AdFacade{
    /**
     * These app and ad-unit identifiers are passed to the SDK: init uses the app ID, and each ad
     * method uses its own unit ID.
     */
    private static final String ADP_APP_ID = "YOUR_ADP_APP_ID";// 广告APP-ID
    private static final String BANNER_UNIT_ID = "YOUR_BANNER_UNIT_ID";// banner广告位ID
    private static final String REWARDED_UNIT_ID = "YOUR_REWARDED_UNIT_ID";// 激励广告位ID
    private static final String SPLASH_UNIT_ID = "YOUR_SPLASH_UNIT_ID";// 开屏广告位ID

    /**
     * Each field holds the newest loader of its kind; loadRewardedAd, showSplash and showBanner
     * replace the matching field, and refreshBanner acts on whatever banner holds.
     */
    private ADPRewarded rewardedAd;// 激励广告
    private ADPSplashAdLoader splashAdLoader;// 开屏广告
    private ADPBannerAdLoader banner;// Banner广告

    /**
     * 初始化SDK
     */
    @Override
    public void init(Application application) {
        // Returns before any SDK setup while a first launch is reported, so the SDK stays
        // uninitialized unless init is called again later.
        if (UserManager.getInstance().isFirstLaunch()) {
            return;
        }
        // The main process is the one whose name equals the package name, compared ignoring case;
        // a secondary process such as one named package:remote fails this test, and a null name
        // from getProcessName also skips initialization.
        String processName = getProcessName(application);
        // 只在主进程中初始化SDK
        boolean isMainProcess = processName != null && processName.equalsIgnoreCase(application.getPackageName());
        if (isMainProcess) {
            // Personalized recommendation stays enabled and SDK debug mode is on. The callback
            // only logs the outcome, so nothing waits on a failed initialization or retries it.
            ADP.initialize(new ADPConfig.Builder()
                    .disablePersonalRecommand(false)// 不禁用个性化推荐
                    .setDebug(true)// 开启debug模式
                    .build(), ADP_APP_ID, application, new ADP.InitCallback() {
                @Override
                public void onError(AdpError adpError) {
                    Log.d("adsplus", "error：" + adpError.getMessage());
                }

                @Override
                public void onSuccess() {
                    Log.d("adsplus", "onSuccess：ADP");
                }
            });
        }
    }

    /**
     * 加载激励广告
     */
    @Override
    public void loadRewardedAd(final Activity activity, AdCallback callback) {
        // The listener below reads its own instance through adRef, so a second call before
        // onADReceive does not affect which instance it checks and shows.
        final ADPRewarded[] adRef = new ADPRewarded[1];
        // The new instance is also stored in rewardedAd, and loadAD runs on that field right away,
        // so the instance being loaded is the same one the listener checks.
        adRef[0] = rewardedAd = new ADPRewarded(activity,REWARDED_UNIT_ID, new ADPRewarded.ADPRewardedListener() {

            @Override
            public void onADClicked() {
                Logger.d("adsplus：onADClicked");
                callback.onClicked();
            }

            @Override
            public void onADError(AdpError error) {
                Logger.d("adsplus：onADError");
                callback.onError(error.getMessage());
            }

            @Override
            public void onADPresent() {
                Logger.d("adsplus：onADPresent");
                callback.onPresent();
            }

            @Override
            public void onADReceive() {
                Logger.d("adsplus：onADReceive");
                callback.onReceived();
                // The ad is shown only if the SDK still reports it valid and the activity is not
                // finishing; otherwise it stays loaded but unseen, and the caller gets only
                // onReceived.
                if (adRef[0].isAdValid() && !activity.isFinishing()) {
                    adRef[0].show(activity);
                }
            }

            @Override
            public void onClose() {
                Logger.d("adsplus：onClose");
                callback.onClosed();
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // The reward map from the SDK is not passed on; callers receive only the onReward
                // signal.
                Logger.d("adsplus：onReward");
                callback.onReward();
            }

            @Override
            public void onVideoComplete() {
                Logger.d("adsplus：onVideoComplete");
                callback.onVideoComplete();
            }
        });
        rewardedAd.loadAD();
    }

    /**
     * 设置Banner广告刷新间隔并重新加载
     */
    @Override
    public void refreshBanner() {
        // Does nothing until showBanner has created a loader; otherwise it passes 30 to
        // setRefreshTime and calls load, which is the only load call made for banners here.
        if (null != banner) {
            banner.setRefreshTime(30);
            banner.load();
        }
    }

    /**
     * 加载开屏广告，加载完成后展示
     */
    @Override
    public void showSplash(Activity activity, ViewGroup container, AdCallback callback) {
        // The loader draws into container and is given the app logo mipmap; the listener below
        // maps SDK events onto the callback.
        splashAdLoader = new ADPSplashAdLoader(activity,SPLASH_UNIT_ID, container, 0, true, R.mipmap.ic_logo, 0, new ADPSplashAdLoader.ADPSplashADListener() {

            @Override
            public void onADDismissed() {
                // Setting the container to GONE on dismissal takes the splash area out of the
                // layout before the caller's onClosed runs.
                container.setVisibility(View.GONE);
                Logger.d("adsplus 开屏广告  :onADDismissed");
                callback.onClosed();
            }

            @Override
            public void onADClicked() {
                Logger.d("adsplus 开屏广告  :onADClicked");
                callback.onClicked();
            }

            @Override
            public void onADError(AdpError error) {
                Logger.d("adsplus 开屏广告  :onADError" + error.getMessage());
                callback.onError(error.getMessage());
            }

            @Override
            public void onADPresent() {
                Logger.d("adsplus 开屏广告  :onADPresent");
                callback.onPresent();
            }

            // 广告数据就绪后立即展示
            @Override
            public void onADReceive(long expire) {
                // Unlike the rewarded and banner listeners, this one does not forward receipt as
                // onReceived. It shows the ad at once through the current splashAdLoader field, so
                // callers learn of it through onPresent.
                splashAdLoader.showAD();
            }


            @Override
            public void onADTick(long arg0) {
                Logger.d("adsplus 开屏广告  :onADTick");
                callback.onTick(arg0);
            }
        });
        splashAdLoader.loadAD();
    }

    /**
     * 创建Banner广告
     */
    @Override
    public void showBanner(Activity activity, ViewGroup container, AdCallback callback) {
        // Only constructs the loader and stores it in banner; no load call is made here, because
        // refreshBanner is the call that issues it.
        banner = new ADPBannerAdLoader(activity, BANNER_UNIT_ID, container, new ADPBannerAdLoader.ADPBannerADListener() {
            @Override
            public void onADClicked() {
                Logger.d("onADClicked");
                callback.onClicked();
            }

            @Override
            public void onADClosed() {
                Logger.d("onADClosed");
                // Clearing the container on close removes the banner views before the caller is
                // notified.
                container.removeAllViews();
                callback.onClosed();
            }

            @Override
            public void onADError(AdpError error) {
                Logger.d("onADError:" + error.getMessage());
                callback.onError(error.getMessage());
            }

            @Override
            public void onADPresent() {
                callback.onPresent();
            }

            @Override
            public void onADReceive() {
                Logger.d("onADReceive");
                callback.onReceived();
            }
        });
    }

    /**
     * 获取当前进程名
     */
    public static String getProcessName(Context context) {
        // Returns null for a null context, for an unavailable process list, or when no entry's pid
        // matches this process; init treats any null as not the main process.
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();
        if (runningAppProcesses == null) return null;
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

}
