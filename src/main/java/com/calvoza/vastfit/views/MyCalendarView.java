/*
 * Draws one month as a title row plus a seven-column grid whose first column is Monday, and turns
 * taps into day selections. setMonth stores the month, marked days and selected day and asks for a
 * new layout, since the row count decides the measured height. onDraw places each day by its cell
 * index from getFirstColumn, delegating background and text colour to two protected hooks that
 * subclasses override. onTouchEvent maps touch points to days with getDayAt, selects only days up
 * to today and reports them as yyyy-MM-dd.
 */
package com.calvoza.vastfit.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 一个月的日历：顶部为 yyyy-MM，下面按周一到周日排日期。
 * 有数据的日期下面画小圆点，选中的日期画圆底；点今天及以前的日期回调 yyyy-MM-dd。
 */
public class MyCalendarView extends View {

    private static final int COLUMNS = 7;

    /**
     * Null until setMonth is called; getDaysOfMonth, getFirstColumn, onDraw and getDayAt all treat
     * null as an empty calendar.
     */
    private String yearMonth;
    private final List<Integer> markedDays = new ArrayList<>();
    private int selectedDay;

    protected final Paint titlePaint;
    protected final Paint dayPaint;
    protected final Paint markPaint;
    protected final Paint selectPaint;
    protected final float cellHeight;
    protected final float titleHeight;

    private OnDaySelectedListener onDaySelectedListener;

    public MyCalendarView(Context context) {
        this(context, null);
    }

    public MyCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Cell and title heights are fixed in dp; only the cell width follows the view's width.
        cellHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        titleHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        titlePaint.setColor(Color.parseColor("#1A1A1A"));
        titlePaint.setFakeBoldText(true);
        dayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dayPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        dayPaint.setTextAlign(Paint.Align.CENTER);
        markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markPaint.setColor(getResources().getColor(R.color.color_1472FF));
        selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectPaint.setColor(getResources().getColor(R.color.color_1472FF));
    }

    /**
     * @param yearMonth   yyyy-MM
     * @param markedDays  有数据的日期（几号），可为 null
     * @param selectedDay 选中的几号，0 为不选
     */
    public void setMonth(String yearMonth, List<Integer> markedDays, int selectedDay) {
        this.yearMonth = yearMonth;
        this.markedDays.clear();
        if (markedDays != null) {
            this.markedDays.addAll(markedDays);
        }
        this.selectedDay = selectedDay;
        // requestLayout is needed because a new month can have a different number of rows, which
        // changes the height from onMeasure.
        requestLayout();
        invalidate();
    }

    public String getYearMonth() {
        return yearMonth;
    }

    public int getSelectedDay() {
        return selectedDay;
    }

    public void setOnDaySelectedListener(OnDaySelectedListener onDaySelectedListener) {
        this.onDaySelectedListener = onDaySelectedListener;
    }

    public final int getDaysOfMonth() {
        return yearMonth == null ? 0 : DateUtils.getDaysInMonth(yearMonth, "yyyy-MM");
    }

    /**
     * 1 号在第一行的列（周一为 0）
     */
    public final int getFirstColumn() {
        // Subtracts 1 from DateUtils.getDayOfWeek, so a result of 1 maps to column 0.
        return yearMonth == null ? 0 : DateUtils.getDayOfWeek(yearMonth + "-01", "yyyy-MM-dd") - 1;
    }

    public final int getRows() {
        // Ceiling division of the leading blank cells plus the days by 7: a month of 31 days
        // starting in column 5 needs (5 + 31 + 6) / 7 = 6 rows.
        return (getFirstColumn() + getDaysOfMonth() + COLUMNS - 1) / COLUMNS;
    }

    public final String getDate(int day) {
        // Locale.US keeps ASCII digits, and %02d pads the day so the result compares correctly as
        // a string with other yyyy-MM-dd values.
        return String.format(Locale.US, "%s-%02d", yearMonth, day);
    }

    /**
     * 日期在今天之后
     */
    public final boolean isFuture(int day) {
        // Plain string comparison works because both sides are zero-padded yyyy-MM-dd; today
        // itself is not in the future.
        return getDate(day).compareTo(DateUtils.getCurrentDate("yyyy-MM-dd")) > 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // At least one row of height is reserved even with no month set; the width is taken
        // straight from the spec size.
        int height = (int) (titleHeight + cellHeight * Math.max(1, getRows())) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (yearMonth == null) {
            return;
        }
        float left = getPaddingLeft();
        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) COLUMNS;
        Paint.FontMetrics titleFm = titlePaint.getFontMetrics();
        // Subtracting the average of ascent and descent from the centre line places the baseline
        // so the glyphs sit vertically centred; day numbers below use the same step.
        canvas.drawText(yearMonth, left + cellWidth / 4, getPaddingTop() + titleHeight / 2 - (titleFm.ascent + titleFm.descent) / 2, titlePaint);
        Paint.FontMetrics fm = dayPaint.getFontMetrics();
        int firstColumn = getFirstColumn();
        for (int day = 1; day <= getDaysOfMonth(); day++) {
            // index counts grid cells from the top-left; with firstColumn 2, day 1 is cell 2 and
            // day 6 is cell 7, the first cell of the second row.
            int index = firstColumn + day - 1;
            float cx = left + cellWidth * (index % COLUMNS) + cellWidth / 2;
            float cy = getPaddingTop() + titleHeight + cellHeight * (index / COLUMNS) + cellHeight / 2;
            drawDayBackground(canvas, day, cx, cy, Math.min(cellWidth, cellHeight) * 0.4f);
            dayPaint.setColor(getDayTextColor(day));
            canvas.drawText(String.valueOf(day), cx, cy - (fm.ascent + fm.descent) / 2, dayPaint);
            // The data dot sits below the number and is left off the selected day, which already
            // has the filled circle.
            if (markedDays.contains(day) && day != selectedDay) {
                canvas.drawCircle(cx, cy + cellHeight * 0.32f, cellHeight * 0.05f, markPaint);
            }
        }
    }

    /**
     * 日期的底色，子类可改
     */
    protected void drawDayBackground(Canvas canvas, int day, float cx, float cy, float radius) {
        if (day == selectedDay) {
            canvas.drawCircle(cx, cy, radius, selectPaint);
        }
    }

    protected int getDayTextColor(int day) {
        if (day == selectedDay) {
            return Color.WHITE;
        }
        return isFuture(day) ? Color.parseColor("#C8CBD2") : Color.parseColor("#1A1A1A");
    }

    /**
     * 触摸点上的日期，不在日期上时为 0
     */
    public final int getDayAt(float x, float y) {
        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) COLUMNS;
        float top = getPaddingTop() + titleHeight;
        if (yearMonth == null || y < top || cellWidth <= 0 || x < getPaddingLeft()) {
            return 0;
        }
        int column = (int) ((x - getPaddingLeft()) / cellWidth);
        int row = (int) ((y - top) / cellHeight);
        if (column >= COLUMNS) {
            return 0;
        }
        // Inverts the layout in onDraw: with firstColumn 2, a touch in row 1, column 0 gives 7 + 0
        // - 2 + 1 = 6, while row 0, column 0 gives -1 and returns 0 as a blank cell; rows past the
        // last day give values beyond the month length and also return 0.
        int day = row * COLUMNS + column - getFirstColumn() + 1;
        return day >= 1 && day <= getDaysOfMonth() ? day : 0;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Accepting ACTION_DOWN only on a day lets gestures that start on the title or blank
            // cells go to other views; once accepted, later events of that gesture come here.
            return getDayAt(event.getX(), event.getY()) > 0;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int day = getDayAt(event.getX(), event.getY());
            // Future days are ignored, and the listener is only told after the selection and
            // redraw request are updated.
            if (day > 0 && !isFuture(day)) {
                selectedDay = day;
                invalidate();
                if (onDaySelectedListener != null) {
                    onDaySelectedListener.onDaySelected(this, getDate(day));
                }
            }
        }
        return true;
    }

    public interface OnDaySelectedListener {
        void onDaySelected(MyCalendarView view, String date);
    }
}
