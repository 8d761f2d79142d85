/*
 * Contract for the app's ad layer: SDK setup, rewarded ads, splash and banner display, with each
 * kind reporting its events through an AdCallback subclass.
 */
package com.calvoza.vastfit.ads;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

/**
 * Content: adsplus广告接口定义
 */
public interface AdFacade {

    void init(Application application);

    void loadRewardedAd(Activity activity, AdCallback adCallback);

    void refreshBanner();

    void showSplash(Activity activity, ViewGroup container, AdCallback adCallback);

    void showBanner(Activity activity, ViewGroup container, AdCallback adCallback);

}
