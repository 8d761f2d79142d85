/*
 * Binds blood pressure readings to list rows. Each row shows "systolic/diastolic", a time of day,
 * and a status label whose text, text colour and background come from three methods that share one
 * set of thresholds. The stored time is in seconds, and it gets a year prefix only when its year
 * differs from the current one.
 */
package com.calvoza.vastfit.ui.module.main.health.pressure;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.health.pressure.BloodPressureInfo;
import com.calvoza.vastfit.utils.DateUtils;

public class BloodPressureAdapter extends BaseQuickAdapter<BloodPressureInfo, BaseViewHolder> {

    public BloodPressureAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * A reading above 140 systolic or 90 diastolic counts as high before the low test runs, so
     * 150/50 is high. Otherwise a reading below 90 or 60 is low (85/70), and the rest are normal
     * (120/80). getStatusBackground and getStatusColor repeat these bounds and must change with
     * this method.
     */
    public final int getStatusText(int sbp, int dbp) {
        if (sbp <= 140 && dbp <= 90) {
            if (sbp < 90 || dbp < 60) {
                return R.string.measured_value_low;
            } else {
                return R.string.measured_value_normal;
            }
        } else {
            return R.string.measured_value_high;
        }
    }

    public final int getStatusBackground(int sbp, int dbp) {
        if (sbp <= 140 && dbp <= 90) {
            if (sbp < 90 || dbp < 60) {
                return R.drawable.bg_measured_value_low;
            } else {
                return R.drawable.bg_measured_value_normal;
            }
        } else {
            return R.drawable.bg_measured_value_high;
        }
    }

    public final String getStatusColor(int sbp, int dbp) {
        if (sbp <= 140 && dbp <= 90) {
            if (sbp < 90 || dbp < 60) {
                return "#FF9A00";// 偏低
            } else {
                return "#59BF22";
            }
        } else {
            return "#ED6E6E";
        }
    }


    @Override
    public void convert(BaseViewHolder helper, BloodPressureInfo item) {
        helper.setText(R.id.tv_common_value, String.format("%s/%s", item.getSbp(), item.getDbp()));
        helper.setText(R.id.tv_common_time, formatTime(item.getTime(), "HH:mm"));
        helper.setText(R.id.tv_common_status, getStatusText(item.getSbp(), item.getDbp()));
        helper.setTextColor(R.id.tv_common_status, Color.parseColor(getStatusColor(item.getSbp(), item.getDbp())));
        helper.setBackgroundResource(R.id.tv_common_status,
                getStatusBackground(item.getSbp(), item.getDbp()));
    }


    /**
     * The timestamp is in seconds, so it is scaled to milliseconds before formatting. A reading
     * from the current year returns just the formatted time, such as "HH:mm", while one from
     * another year returns "yyyy/HH:mm".
     */
    private String formatTime(long timeMillis, String format) {
        String nowYear = DateUtils.getCurrentDate("yyyy");
        long lastTime = timeMillis * 1000L;

        String year = DateUtils.formatDate(lastTime, "yyyy");
        String time = DateUtils.formatDate(lastTime, format);
        if (nowYear.equals(year)) {
            return time;
        } else {// Other years get the year as a prefix
            return year + "/" + time;
        }
    }

}
