/*
 * Converts blood-sugar readings, stored as hundredths of mmol/L, into Bars in mmol/L on a default
 * axis of 0..12. The day view merges readings in the same half-hour slot into one min-to-max bar,
 * keeping slots in first-seen order. The week and month views draw each record's minimum to
 * maximum in its day slot. Hints come from formatRange, and the horizontal labels are set before
 * setBars so the day count is known.
 */
package com.calvoza.vastfit.views.histogram;

import android.content.Context;
import android.util.AttributeSet;

import com.calvoza.vastfit.entity.health.sugar.BloodSugarInfo;
import com.calvoza.vastfit.entity.health.sugar.BloodSugarRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 健康-柱状（血糖）：数值以 0.01 mmol/L 保存，按 mmol/L 显示
 */
public class BloodSugarHistogramView extends BarHistogramView {

    public BloodSugarHistogramView(Context context) {
        this(context, null);
    }

    public BloodSugarHistogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BloodSugarHistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public float getAxisMinimum() {
        return 0;
    }

    @Override
    public float getDefaultAxisMaximum() {
        // With a minimum of 0, the default 12 gives steps of 3; a bar reaching 13.4 raises the
        // step to ceil(3.35) = 4 and the maximum to 16.
        return 12;
    }

    /**
     * 一天的测量值：每半小时一根条柱
     */
    public void setBloodSugarList(List<BloodSugarInfo> list) {
        Map<Integer, float[]> mapSlot = new HashMap<>();
        List<Integer> order = new ArrayList<>();
        if (list != null) {
            for (BloodSugarInfo info : list) {
                int slot = getHalfHourSlot(info.getTime());
                // Example: a stored 560 becomes 5.6 mmol/L.
                float value = info.getValue() / 100f;
                float[] range = mapSlot.get(slot);
                if (range == null) {
                    // The first reading in a slot starts a zero-height range, which drawHistogram
                    // widens into a dot of barSize.
                    mapSlot.put(slot, new float[]{value, value});
                    order.add(slot);
                } else {
                    range[0] = Math.min(range[0], value);
                    range[1] = Math.max(range[1], value);
                }
            }
        }
        List<Bar> bars = new ArrayList<>();
        for (int slot : order) {
            float[] range = mapSlot.get(slot);
            bars.add(new Bar(slot, range[0], range[1], formatRange(range[0], range[1]) + " " + getHalfHourLabel(slot)));
        }
        setDayAbscissaText();
        setBars(bars, 48);
    }

    /**
     * 周显示，startDate、endDate 为 yyyy-MM-dd
     */
    public void setWeekRecords(List<BloodSugarRecord> list, String startDate, String endDate) {
        setWeekAbscissaText(startDate, endDate);
        setRecords(list, 7);
    }

    /**
     * 月显示，yearMonth 为 yyyy-MM
     */
    public void setMonthRecords(List<BloodSugarRecord> list, String yearMonth) {
        setAbscissaText(yearMonth);
        // The month length comes from setAbscissaText above, so these two calls must stay in this
        // order.
        setRecords(list, getDayNumber());
    }

    private void setRecords(List<BloodSugarRecord> list, int days) {
        List<Bar> bars = new ArrayList<>();
        if (list != null) {
            for (BloodSugarRecord record : list) {
                float low = record.getMinValue() / 100f;
                float high = record.getMaxValue() / 100f;
                bars.add(new Bar(getDaySlot(record.getTime()), low, high, formatRange(low, high) + " " + record.getTime()));
            }
        }
        setBars(bars, days);
    }

    private String formatRange(float low, float high) {
        // Equal ends print one value, such as 5.6mmol/L; otherwise both ends print, such as
        // 4.8-7.2mmol/L, always with one decimal.
        if (low == high) {
            return String.format(Locale.US, "%.1fmmol/L", high);
        }
        return String.format(Locale.US, "%.1f-%.1fmmol/L", low, high);
    }
}
