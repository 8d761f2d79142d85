/*
 * Base view for the health charts. It lays out a drawing rectangle and draws, in order, dashed
 * grid lines with the labels from getOrdinateText, horizontal labels at fractional positions, the
 * subclass's drawHistogram, and a hint box on top. onMeasure derives startDrawX, endDrawX,
 * startDrawY and endDrawY from padding, label sizes and the hint height, and subclasses map their
 * data into that rectangle. The abscissa setters also record dayNumber, which subclasses use to
 * pick slots. Subclasses fill hintValue and its point on touch, then call onTouchEvent here to
 * claim the gesture and redraw.
 */
package com.calvoza.vastfit.views.histogram;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.calvoza.vastfit.utils.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 健康柱状图基类：画纵轴刻度、横轴文本和触摸提示，子类在 drawHistogram 里画数据。
 * 绘制区域为 startDrawX..endDrawX、startDrawY..endDrawY（onMeasure 算出）。
 */
public abstract class HistogramView extends View {

    /**
     * Drawing rectangle in view pixels, meaningful only after onMeasure has run.
     */
    protected float startDrawX, endDrawX, startDrawY, endDrawY;

    /**
     * 触摸提示的文本和它指向的点；文本为空时不画提示
     */
    protected String hintValue;
    /**
     * The point the hint refers to: X carries the vertical marker line, and Y is the height the
     * box sits above.
     */
    protected float hintValueCenteredX, hintValueCenteredY;

    protected Paint textPaint, linePaint, hintPaint, hintTextPaint;

    protected float textSize, textPadding, hintPadding, hintCorner;

    /**
     * 横轴文本和各自的位置（0 为绘制区左端，1 为右端）
     */
    private final List<String> abscissaText = new ArrayList<>();
    /**
     * Same length and index order as abscissaText, each a fraction of the draw width.
     */
    private final List<Float> abscissaPosition = new ArrayList<>();

    /**
     * 周为 7，月为当月天数，按天显示时为 0
     */
    private int dayNumber;

    public HistogramView(Context context) {
        this(context, null);
    }

    public HistogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 子类的 initPaint 会用到 initParams 取的颜色和尺寸，先取参数
        initParams();
        // initPaint reads textSize, so initParams must run first.
        initPaint();
    }

    /**
     * 初始化尺寸等参数，子类重写时要调用 super
     */
    public void initParams() {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
        textPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        hintPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        hintCorner = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    /**
     * 初始化画笔，子类重写时要调用 super
     */
    public void initPaint() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#A9ADB7"));
        textPaint.setTextSize(textSize);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        linePaint.setPathEffect(new DashPathEffect(new float[]{8, 6}, 0));

        hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hintPaint.setColor(Color.parseColor("#464C5B"));
        hintPaint.setStyle(Paint.Style.FILL);

        hintTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hintTextPaint.setColor(Color.WHITE);
        hintTextPaint.setTextSize(textSize);
    }

    /**
     * 画数据
     */
    public abstract void drawHistogram(Canvas canvas);

    /**
     * 纵轴刻度文本，自上而下；null 表示不画纵轴
     */
    public List<String> getOrdinateText() {
        return null;
    }

    public int getDayNumber() {
        return dayNumber;
    }

    /**
     * 月横轴：yyyy-MM，标出 1、8、15、22 日和月末
     */
    public void setAbscissaText(String yearMonth) {
        int days = DateUtils.getDaysInMonth(yearMonth, "yyyy-MM");
        // Takes the MM part of yyyy-MM; a shorter string is used whole.
        String month = yearMonth.length() >= 7 ? yearMonth.substring(5, 7) : yearMonth;
        clearAbscissa();
        dayNumber = days;
        for (int day : new int[]{1, 8, 15, 22, days}) {
            // Days below 10 are zero-padded, so day 8 of month 05 reads 05/08.
            abscissaText.add(month + "/" + (day < 10 ? "0" + day : day));
            // Example: for 31 days, the labels for days 1, 8, 15, 22 and 31 sit at 0, 7/30, 14/30,
            // 21/30 and 1.
            abscissaPosition.add(days > 1 ? (day - 1) / (float) (days - 1) : 0f);
        }
        // New labels mean new data, so the old hint is dropped.
        hintValue = null;
        invalidate();
    }

    /**
     * 自定义横轴文本，平均分布，首尾贴两端
     */
    public void setAbscissaText(List<String> list) {
        clearAbscissa();
        // Zero marks the chart as not showing days.
        dayNumber = 0;
        int size = list == null ? 0 : list.size();
        for (int i = 0; i < size; i++) {
            abscissaText.add(list.get(i));
            // A single label is centred at 0.5; three labels sit at 0, 0.5 and 1.
            abscissaPosition.add(size > 1 ? i / (float) (size - 1) : 0.5f);
        }
        hintValue = null;
        invalidate();
    }

    /**
     * 周横轴：起止日期 yyyy-MM-dd，每天一个 MM/dd
     */
    public void setWeekAbscissaText(String startDate, String endDate) {
        clearAbscissa();
        dayNumber = 7;
        for (int i = 0; i < 7; i++) {
            String date = DateUtils.addDaysToDate(startDate, "yyyy-MM-dd", i);
            // Cuts MM and dd out of the yyyy-MM-dd result; a shorter result is shown as is.
            abscissaText.add(date.length() >= 10 ? date.substring(5, 7) + "/" + date.substring(8, 10) : date);
            // Spreads the seven labels evenly, the first at the left edge and the seventh at the
            // right.
            abscissaPosition.add(i / 6f);
        }
        hintValue = null;
        invalidate();
    }

    /**
     * 天横轴：00:00 到 24:00
     */
    public void setDayAbscissaText() {
        setAbscissaText(Arrays.asList("00:00", "06:00", "12:00", "18:00", "24:00"));
    }

    private void clearAbscissa() {
        abscissaText.clear();
        abscissaPosition.clear();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Height of one text row, used for both the axis label row and the hint box.
        float textHeight = textPaint.getFontMetrics().descent - textPaint.getFontMetrics().ascent;
        float ordinateWidth = 0;
        List<String> ordinate = getOrdinateText();
        if (ordinate != null) {
            for (String text : ordinate) {
                ordinateWidth = Math.max(ordinateWidth, textPaint.measureText(text));
            }
            ordinateWidth += textPadding;
        }
        // With ordinate labels, the grid starts after the widest label plus two paddings; without
        // them, after one padding.
        startDrawX = getPaddingLeft() + ordinateWidth + textPadding;
        endDrawX = width - getPaddingRight() - textPadding;
        // 顶部留出提示框的高度
        startDrawY = getPaddingTop() + textHeight + hintPadding * 3;
        // The bottom leaves one text row plus padding for the horizontal labels. The reserved top
        // space equals the hint box height plus its hintPadding gap, so a box above startDrawY
        // ends exactly at the top padding.
        endDrawY = height - getPaddingBottom() - textHeight - textPadding;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The call order sets the layering: grid and labels first, data over them, and the hint
        // last so it covers the bars.
        drawOrdinate(canvas);
        drawAbscissa(canvas);
        drawHistogram(canvas);
        drawHint(canvas);
    }

    private void drawOrdinate(Canvas canvas) {
        List<String> ordinate = getOrdinateText();
        if (ordinate == null || ordinate.isEmpty()) {
            // Without ordinate labels, only a single baseline is drawn.
            canvas.drawLine(startDrawX, endDrawY, endDrawX, endDrawY, linePaint);
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int count = ordinate.size();
        for (int i = 0; i < count; i++) {
            // Rows are spaced evenly from startDrawY for the first label to endDrawY for the last,
            // matching getYForValue in BarHistogramView.
            float y = count > 1 ? startDrawY + (endDrawY - startDrawY) * i / (count - 1) : endDrawY;
            canvas.drawLine(startDrawX, y, endDrawX, y, linePaint);
            // Subtracting half of ascent plus descent centres the text vertically on its grid
            // line.
            canvas.drawText(ordinate.get(i), getPaddingLeft(), y - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    private void drawAbscissa(Canvas canvas) {
        // Places the baseline so the label's top sits textPadding below endDrawY.
        float baseline = endDrawY + textPadding - textPaint.getFontMetrics().ascent;
        for (int i = 0; i < abscissaText.size(); i++) {
            String text = abscissaText.get(i);
            float textWidth = textPaint.measureText(text);
            float x = startDrawX + (endDrawX - startDrawX) * abscissaPosition.get(i) - textWidth / 2;
            // 两端的文本不超出控件
            x = Math.max(0, Math.min(getWidth() - textWidth, x));
            canvas.drawText(text, x, baseline, textPaint);
        }
    }

    private void drawHint(Canvas canvas) {
        // Both null and an empty string mean no hint.
        if (TextUtils.isEmpty(hintValue)) {
            return;
        }
        canvas.drawLine(hintValueCenteredX, startDrawY, hintValueCenteredX, endDrawY, linePaint);
        Paint.FontMetrics fm = hintTextPaint.getFontMetrics();
        float textWidth = hintTextPaint.measureText(hintValue);
        float boxWidth = textWidth + hintPadding * 2;
        float boxHeight = fm.descent - fm.ascent + hintPadding * 2;
        // The box is centred on the marker line and clamped to stay inside the view width.
        float left = Math.max(0, Math.min(getWidth() - boxWidth, hintValueCenteredX - boxWidth / 2));
        // The box's bottom stays hintPadding above whichever is higher on screen, the point or the
        // top of the draw area, and is clamped at 0. A point at startDrawY puts the box top
        // exactly at the top padding.
        float top = Math.max(0, Math.min(hintValueCenteredY, startDrawY) - boxHeight - hintPadding);
        canvas.drawRoundRect(new RectF(left, top, left + boxWidth, top + boxHeight), hintCorner, hintCorner, hintPaint);
        canvas.drawText(hintValue, left + hintPadding, top + hintPadding - fm.ascent, hintTextPaint);
    }

    /**
     * 子类先按触摸点设好 hintValue 和 hintValueCenteredX/Y，再调这里刷新
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stops a scrolling parent from intercepting the rest of the gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        invalidate();
        // Returning true delivers the moves and the up of this gesture, so the hint follows the
        // finger.
        return true;
    }
}
