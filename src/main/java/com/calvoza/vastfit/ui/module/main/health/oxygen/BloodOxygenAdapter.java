/*
 * Binds each BloodOxygenInfo reading to a row of the record list: the value with a percent sign, a
 * time label, and a status label. The status label's text, text colour and background all use the
 * same cut-off, where a reading of 90 or more is normal and anything lower is low. The three
 * status helpers must keep that cut-off identical or one row could show mismatched text and
 * colour.
 */
package com.calvoza.vastfit.ui.module.main.health.oxygen;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.health.oxygen.BloodOxygenInfo;
import com.calvoza.vastfit.utils.DateUtils;

public class BloodOxygenAdapter extends BaseQuickAdapter<BloodOxygenInfo, BaseViewHolder> {

    public BloodOxygenAdapter(int layoutResId) {
        super(layoutResId);
    }

    private int getStatusText(int value) {
        return value >= 90 ? R.string.measured_value_normal : R.string.measured_value_low;
    }

    private int getStatusBackground(int value) {
        return value >= 90 ? R.drawable.bg_measured_value_normal : R.drawable.bg_measured_value_low;
    }

    private String getStatusColor(int value) {
        return value >= 90 ? "#59BF22" : "#FF9A00";
    }

    // Prefixes the year only when the record is not from the current year
    private String formatTime(long epochSeconds, String detailPattern) {
        String currentYear = DateUtils.getCurrentDate("yyyy");
        long epochMillis = epochSeconds * 1000L;
        String recordYear = DateUtils.formatDate(epochMillis, "yyyy");
        String detailTime = DateUtils.formatDate(epochMillis, detailPattern);
        if (currentYear.equals(recordYear)) {
            return detailTime;
        }
        return recordYear + "/" + detailTime;
    }

    @Override
    public void convert(BaseViewHolder helper, BloodOxygenInfo item) {
        helper.setText(R.id.tv_common_value, item.getBloodOxygen() + "%");
        helper.setText(R.id.tv_common_time, formatTime(item.getTime(), "HH:mm"));
        // The status comes back as a string resource id, so this is the resource overload of
        // setText, not a number being printed.
        helper.setText(R.id.tv_common_status, getStatusText(item.getBloodOxygen()));
        helper.setTextColor(R.id.tv_common_status, Color.parseColor(getStatusColor(item.getBloodOxygen())));
        helper.setBackgroundResource(R.id.tv_common_status, getStatusBackground(item.getBloodOxygen()));
    }
}
