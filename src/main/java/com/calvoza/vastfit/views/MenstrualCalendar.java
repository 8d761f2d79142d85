/*
 * Extends the month calendar so that days inside a period range get one filled circle and days
 * inside an ovulation range get another, both with white numbers. setDate picks the month,
 * setMenstrual replaces the ranges and redraws, and the base class's onDraw calls the overridden
 * drawDayBackground and getDayTextColor for each day. A period match wins over an ovulation match.
 */
package com.calvoza.vastfit.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.device.MenstrualInfo;
import com.calvoza.vastfit.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 经期月历：经期的日期画红底，排卵期画紫底
 */
public class MenstrualCalendar extends MyCalendarView {

    private String date;
    private final List<MenstrualInfo> listMenstrual = new ArrayList<>();
    private final Paint periodPaint;
    private final Paint ovulationPaint;

    public MenstrualCalendar(Context context) {
        this(context, null);
    }

    public MenstrualCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        periodPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        periodPaint.setColor(getResources().getColor(R.color.color_FF5234));
        ovulationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ovulationPaint.setColor(Color.parseColor("#9B6BFF"));
    }

    /**
     * 显示的月份，按 pattern 写
     */
    public void setDate(String date, String pattern) {
        this.date = date;
        // Converting to yyyy-MM also clears the marked days and the selection, because setMonth is
        // passed null and 0.
        setMonth(DateUtils.convertFormat(date, pattern, "yyyy-MM"), null, 0);
    }

    public String getDate() {
        return date;
    }

    public void setMenstrual(List<MenstrualInfo> list) {
        // The entries are copied into this view's own list, so later changes to the caller's list
        // do not show until this is called again; null just empties it.
        listMenstrual.clear();
        if (list != null) {
            listMenstrual.addAll(list);
        }
        invalidate();
    }

    public final boolean isPeriodDay(int day) {
        String dayDate = getDate(day);
        for (MenstrualInfo info : listMenstrual) {
            // Dates compare as strings, so the range ends must use the same zero-padded yyyy-MM-dd
            // form that getDate produces; both ends are inclusive, and entries with an empty start
            // or end are skipped.
            if (!TextUtils.isEmpty(info.getStartDate()) && !TextUtils.isEmpty(info.getEndDate())
                    && dayDate.compareTo(info.getStartDate()) >= 0 && dayDate.compareTo(info.getEndDate()) <= 0) {
                return true;
            }
        }
        return false;
    }

    public final boolean isOvulationDay(int day) {
        for (MenstrualInfo info : listMenstrual) {
            // Here the day of the month itself is compared with the ovulation start and end
            // numbers, both inclusive; a start of 0 or less means the entry has no ovulation
            // range.
            if (info.getOvulationStartDay() > 0 && day >= info.getOvulationStartDay() && day <= info.getOvulationEndDay()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void drawDayBackground(Canvas canvas, int day, float cx, float cy, float radius) {
        // Period and ovulation days replace the base background, so the selection circle from
        // super is not drawn on them.
        if (isPeriodDay(day)) {
            canvas.drawCircle(cx, cy, radius, periodPaint);
        } else if (isOvulationDay(day)) {
            canvas.drawCircle(cx, cy, radius, ovulationPaint);
        } else {
            super.drawDayBackground(canvas, day, cx, cy, radius);
        }
    }

    @Override
    protected int getDayTextColor(int day) {
        if (isPeriodDay(day) || isOvulationDay(day)) {
            return Color.WHITE;
        }
        return super.getDayTextColor(day);
    }
}
