/*
 * Groups blood-pressure readings into Bars that span diastolic to systolic pressure, on a default
 * axis of 0..200. The day view merges readings by half-hour slot. The week and month views make
 * one bar per record, from its minimum diastolic to its maximum systolic, and put the averages in
 * the hint. Each entry point sets the horizontal labels before setBars, because the labels set the
 * day count that getDaySlot and the month slot count read.
 */
package com.calvoza.vastfit.views.histogram;

import android.content.Context;
import android.util.AttributeSet;

import com.calvoza.vastfit.entity.health.pressure.BloodPressureInfo;
import com.calvoza.vastfit.entity.health.pressure.BloodPressureRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 健康-柱状（血压）：每根条柱从舒张压画到收缩压
 */
public class BloodPressureHistogramView extends BarHistogramView {

    public BloodPressureHistogramView(Context context) {
        this(context, null);
    }

    public BloodPressureHistogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BloodPressureHistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public float getAxisMinimum() {
        return 0;
    }

    @Override
    public float getDefaultAxisMaximum() {
        return 200;
    }

    /**
     * 一天的测量值：每半小时一根条柱，同一时段取最低舒张压到最高收缩压
     */
    public void setBloodPressureList(List<BloodPressureInfo> list) {
        // Maps each slot to [lowest diastolic, highest systolic]; order keeps slots in first-seen
        // order, so bars follow the input order.
        Map<Integer, int[]> mapSlot = new HashMap<>();
        List<Integer> order = new ArrayList<>();
        if (list != null) {
            for (BloodPressureInfo info : list) {
                int slot = getHalfHourSlot(info.getTime());
                int[] range = mapSlot.get(slot);
                if (range == null) {
                    mapSlot.put(slot, new int[]{info.getDbp(), info.getSbp()});
                    order.add(slot);
                } else {
                    range[0] = Math.min(range[0], info.getDbp());
                    range[1] = Math.max(range[1], info.getSbp());
                }
            }
        }
        List<Bar> bars = new ArrayList<>();
        for (int slot : order) {
            int[] range = mapSlot.get(slot);
            // Example: readings of 120/80 and 130/75, both at 08:10, fall in slot 16 and give one
            // bar from 75 to 130 with the hint 130/75mmHg 08:00-08:30.
            bars.add(new Bar(slot, range[0], range[1], range[1] + "/" + range[0] + "mmHg " + getHalfHourLabel(slot)));
        }
        setDayAbscissaText();
        setBars(bars, 48);
    }

    /**
     * 周显示，startDate、endDate 为 yyyy-MM-dd
     */
    public void setWeekData(List<BloodPressureRecord> list, String startDate, String endDate) {
        setWeekAbscissaText(startDate, endDate);
        setRecords(list, 7);
    }

    /**
     * 月显示，yearMonth 为 yyyy-MM
     */
    public void setMonthData(List<BloodPressureRecord> list, String yearMonth) {
        setAbscissaText(yearMonth);
        // getDayNumber holds the month length only after setAbscissaText above has run.
        setRecords(list, getDayNumber());
    }

    private void setRecords(List<BloodPressureRecord> list, int days) {
        List<Bar> bars = new ArrayList<>();
        if (list != null) {
            for (BloodPressureRecord record : list) {
                int low = record.getMinDbp();
                int high = record.getMaxSbp();
                // The bar covers the extreme values, while the hint shows the averages, systolic
                // first.
                bars.add(new Bar(getDaySlot(record.getTime()), low, high,
                        record.getAvgSbp() + "/" + record.getAvgDbp() + "mmHg " + record.getTime()));
            }
        }
        setBars(bars, days);
    }
}
