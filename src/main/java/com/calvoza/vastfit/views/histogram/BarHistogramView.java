/*
 * Turns a list of Bar ranges into rounded vertical bars over evenly spaced slots, drawn over the
 * grid, labels and hint that HistogramView provides. Subclasses convert their records into Bars
 * and pass them to setBars with a slot count: 48 half hours for a day, or 7 or the month's day
 * count otherwise. setBars also fixes the vertical scale, which getOrdinateText, getYForValue,
 * drawing and touch handling all share. A touch picks the bar whose centre is horizontally closest
 * and shows its hint text above it.
 */
package com.calvoza.vastfit.views.histogram;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 按格子画条柱的柱状图：天按半小时（或小时）一格，周、月按天一格。
 * 每根条柱从 low 画到 high（low 为 0 时从底部画起），子类把记录换成条柱。
 */
public abstract class BarHistogramView extends HistogramView {

    /**
     * 一根条柱
     */
    public static class Bar {
        /**
         * Horizontal index, 0 to slotCount - 1, turned into pixels by getSlotLeft.
         */
        public final int slot;
        public final float low;
        public final float high;
        /**
         * Text shown in the touch hint for this bar.
         */
        public final String hint;

        public Bar(int slot, float low, float high, String hint) {
            this.slot = slot;
            this.low = low;
            this.high = high;
            this.hint = hint;
        }
    }

    private final List<Bar> listBar = new ArrayList<>();
    private int slotCount = 48;
    private float axisMin;
    private float axisMax;

    /**
     * barSize, barPaint and barColor are assigned in initParams and initPaint, which run inside
     * the superclass constructor before this class's field initializers. Because they have no
     * initializers, they keep those values; adding an initializer here would overwrite them.
     */
    protected float barSize;
    protected Paint barPaint;
    protected int barColor;

    public BarHistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initParams() {
        barSize = getResources().getDimension(R.dimen.dp_6);
        barColor = getResources().getColor(R.color.color_1472FF);
        super.initParams();
    }

    @Override
    public void initPaint() {
        super.initPaint();
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(barColor);
    }

    /**
     * 纵轴下限
     */
    public abstract float getAxisMinimum();

    /**
     * 没有数据时的纵轴上限，数据更大时取数据的整数倍刻度
     */
    public abstract float getDefaultAxisMaximum();

    /**
     * 纵轴文本
     */
    public String formatAxisValue(float value) {
        return String.valueOf(Math.round(value));
    }

    public final List<Bar> getBars() {
        return listBar;
    }

    public final int getSlotCount() {
        return slotCount;
    }

    public final float getAxisMaximum() {
        return axisMax;
    }

    /**
     * 换上新的条柱并重画
     */
    public final void setBars(List<Bar> bars, int slotCount) {
        listBar.clear();
        if (bars != null) {
            listBar.addAll(bars);
        }
        // Clamped to at least 1; getSlotLeft and onTouchEvent treat a single slot as centred.
        this.slotCount = Math.max(1, slotCount);
        axisMin = getAxisMinimum();
        float max = getDefaultAxisMaximum();
        for (Bar bar : listBar) {
            max = Math.max(max, bar.high);
        }
        // 上限取 4 等分后每格为整数的值
        float step = (float) Math.ceil((max - axisMin) / 4f);
        // Example: minimum 0, default maximum 200 and a tallest bar of 213 give step ceil(53.25) =
        // 54 and axisMax 216, so the labels read 216, 162, 108, 54, 0. Math.max(1, step) keeps the
        // axis at least 4 units tall when no value rises above the minimum.
        axisMax = axisMin + Math.max(1, step) * 4;
        // Drops any hint left from the previous data.
        hintValue = null;
        // A new maximum can change the width of the ordinate labels, so the draw area must be
        // measured again in onMeasure.
        requestLayout();
        postInvalidate();
    }

    /**
     * 记录日期 yyyy-MM-dd 在周（周一为 0）或月（1 日为 0）里的格子
     */
    public final int getDaySlot(String date) {
        // Reads the dayNumber set by the last abscissa setter, so subclasses set the labels before
        // converting records. A month has more than 7 days and a week exactly 7.
        if (getDayNumber() > 7) {
            return DateUtils.getDayOfMonth(date, "yyyy-MM-dd") - 1;
        }
        return DateUtils.getDayOfWeek(date, "yyyy-MM-dd") - 1;
    }

    /**
     * 秒时间戳在一天 48 个半小时里的格子
     */
    public static int getHalfHourSlot(long timeSeconds) {
        long millis = timeSeconds * 1000L;
        int hour = Integer.parseInt(DateUtils.formatDate(millis, "HH"));
        int min = Integer.parseInt(DateUtils.formatDate(millis, "mm"));
        // Example: 14:45 gives 14 * 2 + 1 = 29, while 14:10 gives 28.
        return hour * 2 + (min < 30 ? 0 : 1);
    }

    /**
     * 格子对应的时间段文本，如 14:30-15:00
     */
    public static String getHalfHourLabel(int slot) {
        int startMin = slot * 30;
        int endMin = startMin + 30;
        // Example: slot 29 starts at minute 870 and reads 14:30-15:00, and slot 47 ends at 24:00.
        return String.format(java.util.Locale.US, "%02d:%02d-%02d:%02d", startMin / 60, startMin % 60, endMin / 60, endMin % 60);
    }

    @Override
    public List<String> getOrdinateText() {
        List<String> list = new ArrayList<>();
        // Falls back to a 4-unit span while axisMax does not exceed axisMin, as before the first
        // setBars.
        float max = axisMax > axisMin ? axisMax : axisMin + 4;
        for (int i = 0; i < 5; i++) {
            // Labels run top to bottom, from the maximum down to axisMin in four equal steps.
            list.add(formatAxisValue(max - (max - axisMin) * i / 4f));
        }
        return list;
    }

    public final float getSlotLeft(int slot) {
        if (slotCount <= 1) {
            return (startDrawX + endDrawX - barSize) / 2;
        }
        // Spreads the slots so slot 0's left edge is at startDrawX and the last slot's right edge
        // is at endDrawX. For example, a draw area of 40..340, barSize 6 and 48 slots put slot 47
        // at 334.
        return startDrawX + (endDrawX - startDrawX - barSize) * slot / (slotCount - 1);
    }

    public final float getYForValue(float value) {
        float max = axisMax > axisMin ? axisMax : axisMin + 4;
        float v = Math.max(axisMin, Math.min(max, value));
        // Clamps the value to the axis, then maps it linearly so axisMin lands on endDrawY and the
        // maximum on startDrawY.
        return endDrawY - (endDrawY - startDrawY) * (v - axisMin) / (max - axisMin);
    }

    @Override
    public void drawHistogram(Canvas canvas) {
        for (Bar bar : listBar) {
            float left = getSlotLeft(bar.slot);
            float top = getYForValue(bar.high);
            // A low at or under the axis minimum anchors the bar to the baseline.
            float bottom = bar.low <= axisMin ? endDrawY : getYForValue(bar.low);
            // 单个值画成圆点大小的条柱
            if (bottom - top < barSize) {
                // Since bottom - top is below barSize here, this sets top to bottom - barSize, so
                // a single value shows as a dot.
                top = Math.min(top, bottom - barSize);
            }
            canvas.drawRoundRect(left, top, left + barSize, bottom, barSize / 2, barSize / 2, barPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listBar.isEmpty()) {
            return true;
        }
        Bar nearest = null;
        float distance = Float.MAX_VALUE;
        for (Bar bar : listBar) {
            float center = getSlotLeft(bar.slot) + barSize / 2;
            float d = Math.abs(center - event.getX());
            // The strict comparison keeps the first of several bars in the same slot.
            if (d < distance) {
                distance = d;
                nearest = bar;
            }
        }
        // 只认触摸点附近一格以内的条柱
        float slotWidth = slotCount > 1 ? (endDrawX - startDrawX) / (slotCount - 1) : endDrawX - startDrawX;
        // Otherwise hintValue becomes empty, which drawHint treats as no hint.
        if (nearest != null && distance <= Math.max(slotWidth, barSize)) {
            hintValue = nearest.hint;
            hintValueCenteredX = getSlotLeft(nearest.slot) + barSize / 2;
            hintValueCenteredY = getYForValue(nearest.high);
        } else {
            hintValue = "";
            hintValueCenteredX = event.getX();
        }
        // The superclass claims the gesture and invalidates, so the hint is redrawn.
        return super.onTouchEvent(event);
    }
}
