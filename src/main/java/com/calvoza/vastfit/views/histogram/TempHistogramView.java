/*
 * Draws body temperature as min-to-max range bars. Readings in hundredths of ℃ go through
 * toDisplay, which, like formatRange and both axis bounds, reads the unit field, so every public
 * setter stores unit before converting anything. setDayData groups TempInfo readings into 48
 * half-hour slots and keeps each slot's lowest and highest value, while week and month data give
 * one bar per TempRecord from its minimum and maximum.
 */
package com.calvoza.vastfit.views.histogram;

import android.content.Context;
import android.util.AttributeSet;

import com.calvoza.vastfit.entity.health.temp.TempInfo;
import com.calvoza.vastfit.entity.health.temp.TempRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 健康-柱状（体温）：数值以 0.01℃ 保存，unit 为 0 时按℃显示，否则按℉显示
 */
public class TempHistogramView extends BarHistogramView {

    /**
     * 0 selects ℃ and any other value selects ℉; only the three setters change it.
     */
    private int unit;

    public TempHistogramView(Context context) {
        this(context, null);
    }

    public TempHistogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TempHistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public float getAxisMinimum() {
        return unit == 0 ? 34 : 94;
    }

    @Override
    public float getDefaultAxisMaximum() {
        return unit == 0 ? 42 : 106;
    }

    /**
     * 0.01℃ 换成显示单位的数值
     */
    public final float toDisplay(int value) {
        // Example: 3655 becomes 36.55 ℃, or 36.55 × 9 / 5 + 32 = 97.79 ℉.
        float celsius = value / 100f;
        return unit == 0 ? celsius : celsius * 9 / 5 + 32;
    }

    /**
     * 一天的体温：每半小时一根条柱
     */
    public void setDayData(List<TempInfo> list, int unit) {
        this.unit = unit;
        // Maps each slot to {min, max}; order records slots as first seen, so bars follow the
        // input order instead of HashMap iteration order.
        Map<Integer, float[]> mapSlot = new HashMap<>();
        List<Integer> order = new ArrayList<>();
        if (list != null) {
            for (TempInfo info : list) {
                int slot = getHalfHourSlot(info.getTime());
                float value = toDisplay(info.getBodyTemp());
                float[] range = mapSlot.get(slot);
                if (range == null) {
                    // A slot's first reading opens it with min equal to max, which formatRange
                    // prints as a single value.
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
    public void setWeekData(List<TempRecord> list, String startDate, String endDate, int unit) {
        this.unit = unit;
        setWeekAbscissaText(startDate, endDate);
        setRecords(list, 7);
    }

    /**
     * 月显示，yearMonth 为 yyyy-MM
     */
    public void setMonthData(List<TempRecord> list, String yearMonth, int unit) {
        this.unit = unit;
        setAbscissaText(yearMonth);
        setRecords(list, getDayNumber());
    }

    private void setRecords(List<TempRecord> list, int days) {
        List<Bar> bars = new ArrayList<>();
        if (list != null) {
            for (TempRecord record : list) {
                // No record is skipped here, unlike the step view; each becomes a bar from its
                // converted minimum to its converted maximum.
                float low = toDisplay(record.getMinBodyTemp());
                float high = toDisplay(record.getMaxBodyTemp());
                bars.add(new Bar(getDaySlot(record.getTime()), low, high, formatRange(low, high) + " " + record.getTime()));
            }
        }
        setBars(bars, days);
    }

    private String formatRange(float low, float high) {
        String unitText = unit == 0 ? "℃" : "℉";
        // Exact float comparison with one decimal: 36.5 and 36.5 give "36.5℃", while 36.2 and 37.0
        // give "36.2-37.0℃".
        if (low == high) {
            return String.format(Locale.US, "%.1f%s", high, unitText);
        }
        return String.format(Locale.US, "%.1f-%.1f%s", low, high, unitText);
    }
}
