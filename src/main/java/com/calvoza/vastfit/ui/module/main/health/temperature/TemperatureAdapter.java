/*
 * Binds one temperature reading to each list row. The mark field picks body or skin temperature,
 * and the reading is scaled and converted to the unit in tempUnit. It is then formatted to one
 * decimal with a ℃ or ℉ suffix, and its status label is coloured against 35.0 and 37.2 converted
 * to that same unit. The owning screen sets tempUnit and mark, but only setMark forces the rows to
 * redraw.
 */
package com.calvoza.vastfit.ui.module.main.health.temperature;

import android.graphics.Color;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.health.temp.TempInfo;
import com.calvoza.vastfit.protocol.ProtocolUtils;
import com.calvoza.vastfit.utils.DateUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class TemperatureAdapter extends BaseQuickAdapter<TempInfo, BaseViewHolder> {

    /**
     * 0 gives the ℃ suffix and any other value gives ℉; the same value goes to
     * ProtocolUtils.convertTemp for readings and thresholds alike.
     */
    private int tempUnit;
    /**
     * 0 shows body temperature; any other value shows skin temperature.
     */
    private int mark;

    public TemperatureAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * time is in seconds and is multiplied by 1000 for formatting. A reading from today shows only
     * HH:mm; one from any other day shows yyyy-MM-dd/HH:mm.
     */
    private String formatDateTime(long time) {
        String currentTime = DateUtils.getCurrentDate("yyyy-MM-dd");

        long t = time * 1000;
        String targetDay = DateUtils.formatDate(t, "yyyy-MM-dd");
        String targetTime = DateUtils.formatDate(t, "HH:mm");

        if (currentTime.equals(targetDay))
            return targetTime;

        return targetDay + "/" + targetTime;
    }

    @Override
    public void convert(BaseViewHolder helper, TempInfo item) {
        // 体温,放大100倍
        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.CHINA);
        // Rounds to at most one decimal and drops a trailing zero, so a stored 3650 shows as 36.5
        // and 3700 as 37. Locale.CHINA keeps '.' as the separator whatever the device locale.
        df.applyPattern("#.#");

        double itemValue = mark==0 ? item.getBodyTemp() : item.getSkinTemp();
        double value = ProtocolUtils.convertTemp(itemValue / 100d, tempUnit);
        String temp = df.format(value);
        temp += tempUnit == 0 ? "℃" : "℉";

        helper.setText(R.id.tv_common_value, temp);

        // 日期 时间
        helper.setText(R.id.tv_common_time, formatDateTime(item.getTime()));
        // 状态
        helper.setText(R.id.tv_common_status, getStatusTextRes(value));
        // The status helpers get the unrounded value, so 37.24 is labelled 37.2 yet already counts
        // as high.
        helper.setTextColor(R.id.tv_common_status, Color.parseColor(getStatusColor(value)));
        helper.setBackgroundResource(R.id.tv_common_status, getStatusBackgroundRes(value));
    }

    @StringRes
    public final int getStatusTextRes(double value) {
        // Strictly above 37.2 is high and strictly below 35.0 is low, so both limits count as
        // normal. The three status methods share these bounds and must change together.
        if (value > ProtocolUtils.convertTemp(37.2, tempUnit)) {
            return R.string.measured_value_high;
        } else if (value < ProtocolUtils.convertTemp(35.0, tempUnit)) {
            return R.string.measured_value_low;
        } else {
            return R.string.measured_value_normal;
        }
    }

    @DrawableRes
    public final int getStatusBackgroundRes(double value) {
        if (value > ProtocolUtils.convertTemp(37.2, tempUnit)) {
            return R.drawable.bg_measured_value_high;
        } else if (value < ProtocolUtils.convertTemp(35.0, tempUnit)) {
            return R.drawable.bg_measured_value_low;
        } else {
            return R.drawable.bg_measured_value_normal;
        }
    }

    public final String getStatusColor(double value) {
        if (value > ProtocolUtils.convertTemp(37.2, tempUnit)) {
            return "#ED6E6E";
        } else if (value < ProtocolUtils.convertTemp(35.0, tempUnit)) {
            return "#FF9A00";
        } else {
            return "#59BF22";
        }
    }

    /**
     * Does not redraw rows by itself; the fragment calls setList right after, which rebinds every
     * row.
     */
    public void setTempUnit(int tempUnit) {
        this.tempUnit = tempUnit;
    }

    public void setMark(int mark) {
        this.mark = mark;
        notifyDataSetChanged();
    }
}
