package com.calvoza.vastfit.ads;

/**
 * Content: 广告事件回调，子类选择性重写回调方法即可
 */
public abstract class AdCallback {

    /**
     * 广告数据加载完成时的回调
     */
    public void onReceived() {}

    /**
     * 广告展示时的回调
     */
    public void onPresent() {}

    /**
     * 广告被点击时的回调
     */
    public void onClicked() {}

    /**
     * 广告被关闭时的回调
     */
    public void onClosed() {}

    /**
     * 广告视频播放完成时的回调
     */
    public void onVideoComplete() {}

    /**
     * 激励广告发放奖励时的回调
     */
    public void onReward() {}

    /**
     * 广告出错时的回调
     */
    public void onError(String msg) {}

    /**
     * 开屏广告倒计时回调
     */
    public void onTick(long millisUntilFinished) {}

}
