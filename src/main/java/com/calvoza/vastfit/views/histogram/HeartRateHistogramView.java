/*
 * Turns heart-rate readings into min-to-max Bars on a default axis of 0..200, with hints in bpm.
 * Day readings that share a half-hour slot merge into one bar, and slots keep their first-seen
 * order. In the week and month views, each record gives one bar in its day slot. The week and
 * month entry points set the horizontal labels first, because those labels set the day count that
 * getDaySlot and the month slot count depend on.
 */
package com.calvoza.vastfit.views.histogram;

import android.content.Context;
import android.util.AttributeSet;

import com.calvoza.vastfit.entity.health.heart.HeartRateInfo;
import com.calvoza.vastfit.entity.health.heart.HeartRateRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 健康-柱状（心率）：天按半小时，周、月按天显示最低到最高心率
 */
public class HeartRateHistogramView extends BarHistogramView {

    public HeartRateHistogramView(Context context) {
        this(context, null);
    }

    public HeartRateHistogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeartRateHistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public float getAxisMinimum() {
        return 0;
    }

    @Override
    public float getDefaultAxisMaximum() {
        // With a minimum of 0 this gives labels of 200, 150, 100, 50 and 0 unless a bar goes
        // higher.
        return 200;
    }

    /**
     * 一天的测量值：每半小时一根条柱，从最低画到最高
     */
    public void setHeartRateList(List<HeartRateInfo> list) {
        // Maps each slot to the [lowest, highest] heart rate seen in that half hour.
        Map<Integer, float[]> mapSlot = new HashMap<>();
        List<Integer> order = new ArrayList<>();
        if (list != null) {
            for (HeartRateInfo info : list) {
                int slot = getHalfHourSlot(info.getTime());
                float value = info.getHeartRate();
                float[] range = mapSlot.get(slot);
                if (range == null) {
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
            // Example: 62 at 09:05 and 75 at 09:25 fall in slot 18 and give a bar from 62 to 75
            // with the hint 62-75bpm 09:00-09:30.
            bars.add(new Bar(slot, range[0], range[1], formatRange(range[0], range[1]) + " " + getHalfHourLabel(slot)));
        }
        setDayAbscissaText();
        setBars(bars, 48);
    }

    /**
     * 周显示，startDate、endDate 为 yyyy-MM-dd
     */
    public void setWeekHeartRateList(List<HeartRateRecord> list, String startDate, String endDate) {
        setWeekAbscissaText(startDate, endDate);
        setRecords(list, 7);
    }

    /**
     * 月显示，yearMonth 为 yyyy-MM
     */
    public void setMonthHeartRateList(List<HeartRateRecord> list, String yearMonth) {
        setAbscissaText(yearMonth);
        // getDayNumber is the month length only after setAbscissaText above.
        setRecords(list, getDayNumber());
    }

    private void setRecords(List<HeartRateRecord> list, int days) {
        List<Bar> bars = new ArrayList<>();
        if (list != null) {
            for (HeartRateRecord record : list) {
                float low = record.getMinHeartRate();
                float high = record.getMaxHeartRate();
                bars.add(new Bar(getDaySlot(record.getTime()), low, high, formatRange(low, high) + " " + record.getTime()));
            }
        }
        setBars(bars, days);
    }

    private String formatRange(float low, float high) {
        String unit = "bpm";
        // A day or slot with one value shows a single number, such as 72bpm, rounded by
        // formatAxisValue.
        if (low == high) {
            return formatAxisValue(high) + unit;
        }
        return formatAxisValue(low) + "-" + formatAxisValue(high) + unit;
    }
}
