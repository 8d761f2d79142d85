/*
 * Renders each heart-rate reading as one list row showing the value with a "bpm" suffix, a clock
 * time and a zone label chosen from the value. The BaseQuickAdapter base calls convert once per
 * row, and convert takes the label, text colour and background from the helper methods below.
 * Those helpers depend only on the reading. Timestamps arrive in seconds; readings from the
 * current year show only the time, and older ones also show their year.
 */
package com.calvoza.vastfit.ui.module.main.health.heart;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.health.heart.HeartRateInfo;
import com.calvoza.vastfit.utils.DateUtils;

public class HeartAdapter extends BaseQuickAdapter<HeartRateInfo, BaseViewHolder> {

    public HeartAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, HeartRateInfo item) {
        helper.setText(R.id.tv_common_value, item.getHeartRate()+"bpm");
        helper.setText(R.id.tv_common_time, formatTime(item.getTime(), "HH:mm"));
        // getHeartRateZoneTitle returns a string resource id, so this overload resolves the label
        // from resources rather than printing the number.
        helper.setText(R.id.tv_common_status, getHeartRateZoneTitle(item.getHeartRate()));
        // 动态设置状态文字的颜色和背景
        helper.setTextColor(R.id.tv_common_status, Color.parseColor(getStatusColor(item.getHeartRate())));
        helper.setBackgroundResource(R.id.tv_common_status, getStatusBackground(item.getHeartRate()));
    }

    /**
     * Maps bpm to a zone label resource using half-open ranges, so 109 gives warm_up and 110 gives
     * fat_burning. Anything below 80, including 0, and anything at or above 220 falls through to
     * heart_monitor.
     */
    public final int getHeartRateZoneTitle(int heartRate) {
        if (heartRate >= 80 && heartRate < 110) {
            return R.string.warm_up;
        } else if (heartRate >= 110 && heartRate < 130) {
            return R.string.fat_burning;
        } else if (heartRate >= 130 && heartRate < 160) {
            return R.string.bpmMedium_title;
        } else if (heartRate >= 160 && heartRate < 180) {
            return R.string.stamina_enhancement;
        } else if (heartRate >= 180 && heartRate < 220) {
            return R.string.extreme_exercise;
        } else {
            return R.string.heart_monitor;
        }
    }

    public final int getStatusBackground(int heartRate) {
        return R.color.color_E0ECD9;
    }

    // 状态文字颜色，目前固定为黑色
    public final String getStatusColor(int heartRate) {
        return "#000000";
    }

    /**
     * utc is in seconds and is scaled to milliseconds for DateUtils. When the reading's year
     * string equals the current year string, only the time in the given format is returned.
     * Otherwise the year and a slash are prepended, giving "yyyy/HH:mm".
     */
    public final String formatTime(long utc, String format) {
        String nowDate = DateUtils.getCurrentDate("yyyy");
        utc = utc * 1000L;
        String date = DateUtils.formatDate(utc, "yyyy");
        String time = DateUtils.formatDate(utc, format);
        if (nowDate.equals(date)) {
            return time;
        } else {
            return date+"/"+time;
        }
    }
}
