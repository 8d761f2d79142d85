/*
 * Holds one shared AdFacadeImpl, created at class load, and returns it to every caller.
 */
package com.calvoza.vastfit.ads;

/**
 * Content: 广告入口
 */
public final class Ads {

    // 聚合广告单例对象
    private static final AdFacade IMPL = new AdFacadeImpl();

    public static AdFacade getInstance() {
        return IMPL;
    }

}
