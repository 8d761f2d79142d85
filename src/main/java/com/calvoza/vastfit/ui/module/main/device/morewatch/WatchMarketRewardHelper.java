/*
 * Keeps the watch-face market's download credits and reward count in the preferences, through
 * static methods only. grantReward adds one credit and stamps today's date and the reward time;
 * consumeDownload takes a credit away. The limit and cooldown getters read the same keys, so a
 * caller checks isRewardLimitReached and getCooldownRemainingMillis before a reward and calls
 * grantReward after it. The daily count resets by itself: once the stored day differs from today
 * it reads as zero.
 */
package com.calvoza.vastfit.ui.module.main.device.morewatch;

import android.content.Context;

import com.calvoza.vastfit.utils.PrefUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Download credits of the watch-face market. Each watched reward ad grants one download; a day
 * allows a limited number of rewards, with a pause between two of them. Kept in the preferences.
 */
public final class WatchMarketRewardHelper {

    /**
     * 每天最多解锁次数
     */
    private static final int DAILY_UNLOCK_LIMIT = 5;

    /**
     * 两次解锁之间的间隔
     */
    private static final long REWARD_COOLDOWN_MILLIS = 30 * 1000L;

    /**
     * Four preference keys: credits left, the day of the last reward as yyyy-MM-dd, rewards
     * counted on that day, and the last reward time in milliseconds.
     */
    private static final String KEY_DOWNLOAD_COUNT = "PREF_KEY_DIAL_DOWNLOAD_COUNT";
    private static final String KEY_UNLOCK_DAY = "PREF_KEY_DIAL_UNLOCK_DAY";
    private static final String KEY_UNLOCK_COUNT = "PREF_KEY_DIAL_UNLOCK_COUNT";
    private static final String KEY_LAST_REWARD_TIME = "PREF_KEY_DIAL_LAST_REWARD_TIME";

    private WatchMarketRewardHelper() {
    }

    public static int getDownloadCount(Context context) {
        return PrefUtil.getInt(context, KEY_DOWNLOAD_COUNT, 0);
    }

    /**
     * Rewards still allowed today.
     */
    public static int getRemainingUnlockCount(Context context) {
        return Math.max(0, DAILY_UNLOCK_LIMIT - getTodayUnlockCount(context));
    }

    public static boolean isRewardLimitReached(Context context) {
        return getRemainingUnlockCount(context) <= 0;
    }

    public static long getCooldownRemainingMillis(Context context) {
        long last = PrefUtil.getLong(context, KEY_LAST_REWARD_TIME, 0L);
        // Example: a reward stored at 1,000,000 ms and now 1,012,000 give 1,000,000 + 30,000 −
        // 1,012,000 = 18,000 ms left. With no stored time the default 0 makes the result negative,
        // so 0 is returned.
        long remaining = last + REWARD_COOLDOWN_MILLIS - System.currentTimeMillis();
        return remaining > 0L ? remaining : 0L;
    }

    public static void grantReward(Context context) {
        // Counts on top of today's count, so the first reward of a new day writes 1 while the
        // stored day moves to today.
        int unlockCount = getTodayUnlockCount(context) + 1;
        PrefUtil.putInt(context, KEY_DOWNLOAD_COUNT, getDownloadCount(context) + 1);
        PrefUtil.putString(context, KEY_UNLOCK_DAY, today());
        PrefUtil.putInt(context, KEY_UNLOCK_COUNT, unlockCount);
        PrefUtil.putLong(context, KEY_LAST_REWARD_TIME, System.currentTimeMillis());
    }

    public static void consumeDownload(Context context) {
        int count = getDownloadCount(context);
        // The count never goes below zero; with no credits nothing is written.
        if (count > 0) {
            PrefUtil.putInt(context, KEY_DOWNLOAD_COUNT, count - 1);
        }
    }

    private static int getTodayUnlockCount(Context context) {
        // A stored day other than today, including a missing one, counts as no rewards yet today.
        if (!today().equals(PrefUtil.getString(context, KEY_UNLOCK_DAY, ""))) {
            return 0;
        }
        return PrefUtil.getInt(context, KEY_UNLOCK_COUNT, 0);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
