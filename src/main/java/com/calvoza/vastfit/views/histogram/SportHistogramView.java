/*
 * Plots one thin bar per timed sample of a workout. Each bar's horizontal position comes from the
 * sample's second offset over maxTime, and its height is scaled between minValue and maxValue.
 * setData copies the samples into a time-sorted map, skipping null keys and values, stores the
 * scale and mode, and requests a redraw. onDraw reads that state on every pass. Pace bars hang
 * from the top edge, other bars stand on the baseline, and the baseline with 0:00 and the total
 * time is drawn even with no data.
 */
package com.calvoza.vastfit.views.histogram;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.calvoza.vastfit.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 运动详情柱状图：横轴为运动时间（秒，0 到 maxTime），每个时间点一根条柱。
 * 配速图（isPace）从顶部往下画，数值越大（越慢）条柱越长。
 */
public class SportHistogramView extends View {

    /**
     * Sorted by second offset, so drawing and getValues run in time order; a repeated key keeps
     * the last value put.
     */
    private final TreeMap<Integer, Integer> mapData = new TreeMap<>();
    private int maxValue;
    private int minValue;
    private int maxTime;
    private boolean isPace;

    private final Paint barPaint;
    private final Paint textPaint;
    private final Paint linePaint;
    private final float barSize;
    private final float textPadding;

    public SportHistogramView(Context context) {
        this(context, null);
    }

    public SportHistogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportHistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barSize = getResources().getDimension(R.dimen.dp_3);
        textPadding = getResources().getDimension(R.dimen.dp_3);
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(getResources().getColor(R.color.color_FF5234));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#A9ADB7"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        linePaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_1));
    }

    /**
     * @param map     时间（秒）→ 数值，空值跳过
     * @param max     数值最大值
     * @param min     数值最小值
     * @param maxTime 运动总时长（秒）
     * @param isPace  是否为配速
     */
    public void setData(Map<Integer, Integer> map, int max, int min, int maxTime, boolean isPace) {
        mapData.clear();
        if (map != null) {
            for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    mapData.put(entry.getKey(), entry.getValue());
                }
            }
        }
        this.maxValue = max;
        this.minValue = min;
        this.maxTime = maxTime;
        this.isPace = isPace;
        postInvalidate();
    }

    public int getBarCount() {
        // Counts the stored samples after nulls were skipped.
        return mapData.size();
    }

    public List<Integer> getValues() {
        // Returns a new list in time order, so changing it does not alter the chart.
        return new ArrayList<>(mapData.values());
    }

    private static String formatTime(int seconds) {
        // Example: 125 seconds reads 2:05; minutes do not roll into hours, so 3725 reads 62:05.
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float left = getPaddingLeft();
        // Right limit for a bar's left edge, so a sample at maxTime still fits its full width.
        float right = getWidth() - getPaddingRight() - barSize;
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom() - textHeight - textPadding;
        // The baseline spans the whole inner width.
        canvas.drawLine(left, bottom, right + barSize, bottom, linePaint);
        String end = formatTime(Math.max(0, maxTime));
        canvas.drawText("0:00", left, bottom + textPadding - fm.ascent, textPaint);
        // The total time label is right-aligned to the padding.
        canvas.drawText(end, getWidth() - getPaddingRight() - textPaint.measureText(end), bottom + textPadding - fm.ascent, textPaint);
        // With no samples or no duration, only the baseline and time labels are drawn, and no
        // division by a maxTime of 0 takes place.
        if (mapData.isEmpty() || maxTime <= 0) {
            return;
        }
        float height = bottom - top;
        // 最小值也留出 20% 的高度，区分有数据和没数据
        float range = Math.max(1, maxValue - minValue);
        for (Map.Entry<Integer, Integer> entry : mapData.entrySet()) {
            // Negative offsets and offsets beyond maxTime are clamped to the ends.
            float x = left + (right - left) * Math.min(1f, Math.max(0f, entry.getKey() / (float) maxTime));
            // Example: min 300, max 500 and value 400 give a range of 200 and a ratio of 0.2 + 0.8
            // * 0.5 = 0.6; values outside min..max clamp to 0.2 or 1.
            float ratio = 0.2f + 0.8f * Math.max(0, Math.min(range, entry.getValue() - minValue)) / range;
            float barHeight = height * ratio;
            if (isPace) {
                // Pace bars grow downward from the top, so a larger value reaches farther down.
                canvas.drawRoundRect(x, top, x + barSize, top + barHeight, barSize / 2, barSize / 2, barPaint);
            } else {
                canvas.drawRoundRect(x, bottom - barHeight, x + barSize, bottom, barSize / 2, barSize / 2, barPaint);
            }
        }
    }
}
