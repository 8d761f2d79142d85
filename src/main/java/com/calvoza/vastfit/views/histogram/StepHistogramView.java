/*
 * Turns step data into bars for the BarHistogramView base class. setSportList sums a day's
 * SportDetails into 24 hourly totals, while setWeekData and setMonthData turn each SportRecord
 * that has steps into one bar at the slot getDaySlot gives for its time. Every path sets the
 * abscissa labels first and then passes its bar list and slot count (24, 7 or getDayNumber()) to
 * setBars.
 */
package com.calvoza.vastfit.views.histogram;

import android.content.Context;
import android.util.AttributeSet;

import com.calvoza.vastfit.entity.health.sport.SportDetails;
import com.calvoza.vastfit.entity.health.sport.SportRecord;
import com.calvoza.vastfit.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 健康-柱状（步数）：天按小时累计，周、月按天显示总步数
 */
public class StepHistogramView extends BarHistogramView {

    public StepHistogramView(Context context) {
        this(context, null);
    }

    public StepHistogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepHistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public float getAxisMinimum() {
        return 0;
    }

    @Override
    public float getDefaultAxisMaximum() {
        return 100;
    }

    /**
     * 明细时间中的小时：可为 "yyyy-MM-dd HH:mm[:ss]"、"HH:mm" 或秒时间戳
     */
    public static int getHour(String time) {
        // Returns -1 for null or unparsable text, and setSportList skips such entries through its
        // 0–23 range check.
        if (time == null) {
            return -1;
        }
        String text = time.trim();
        // Only the part after the last space is kept, so "yyyy-MM-dd 08:30:15" becomes "08:30:15"
        // and yields 8.
        int space = text.lastIndexOf(' ');
        if (space >= 0) {
            text = text.substring(space + 1);
        }
        try {
            int colon = text.indexOf(':');
            // The colon must be past index 0; ":30" falls through to Long.parseLong, which throws
            // and gives -1.
            if (colon > 0) {
                return Integer.parseInt(text.substring(0, colon));
            }
            // Text without a colon is read as seconds, scaled to milliseconds for
            // DateUtils.formatDate, and the formatted "HH" is parsed back to an int.
            return Integer.parseInt(DateUtils.formatDate(Long.parseLong(text) * 1000L, "HH"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * 一天的运动明细：每小时一根条柱
     */
    public void setSportList(List<SportDetails> list) {
        int[] hourSteps = new int[24];
        boolean[] hasData = new boolean[24];
        if (list != null) {
            for (SportDetails details : list) {
                int hour = getHour(details.getTime());
                if (hour >= 0 && hour < 24) {
                    // Entries in the same hour add up, so 300 and 450 steps within hour 9 make one
                    // bar of 750.
                    hourSteps[hour] += details.getStepNumber();
                    hasData[hour] = true;
                }
            }
        }
        List<Bar> bars = new ArrayList<>();
        for (int hour = 0; hour < 24; hour++) {
            // Hours with no entries or a total of 0 or less get no bar, yet setBars still receives
            // 24 slots.
            if (hasData[hour] && hourSteps[hour] > 0) {
                // Example hint: 750 steps at hour 9 gives "750 09:00-10:00", and hour 23 ends at
                // "24:00"; Locale.US keeps the digits ASCII.
                String hint = String.format(Locale.US, "%d %02d:00-%02d:00", hourSteps[hour], hour, hour + 1);
                bars.add(new Bar(hour, 0, hourSteps[hour], hint));
            }
        }
        setDayAbscissaText();
        setBars(bars, 24);
    }

    /**
     * 周显示，startDate、endDate 为 yyyy-MM-dd
     */
    public void setWeekData(List<SportRecord> list, String startDate, String endDate) {
        setWeekAbscissaText(startDate, endDate);
        setRecords(list, 7);
    }

    /**
     * 月显示，yearMonth 为 yyyy-MM
     */
    public void setMonthData(List<SportRecord> list, String yearMonth) {
        setAbscissaText(yearMonth);
        setRecords(list, getDayNumber());
    }

    private void setRecords(List<SportRecord> list, int days) {
        List<Bar> bars = new ArrayList<>();
        if (list != null) {
            for (SportRecord record : list) {
                // Records with a total of 0 or less are skipped; the hint is the total, a space
                // and the record's raw time string.
                if (record.getTotalSteps() > 0) {
                    bars.add(new Bar(getDaySlot(record.getTime()), 0, record.getTotalSteps(),
                            record.getTotalSteps() + " " + record.getTime()));
                }
            }
        }
        setBars(bars, days);
    }
}
