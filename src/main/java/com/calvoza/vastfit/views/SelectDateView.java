/*
 * Rebuilds a vertical stack of MyCalendarView children, one per month in the given list, each
 * marked with that month's days from the map and sharing one selection callback. setData parses
 * the selected date, creates the calendars in list order and remembers which one holds the
 * selection for getMyCalendarView.
 */
package com.calvoza.vastfit.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;
import java.util.Map;

/**
 * 选择日期：按月份列表竖排多个月历，有数据的日期带圆点，点日期回调 yyyy-MM-dd
 */
public class SelectDateView extends LinearLayout {

    private MyCalendarView myCalendarView;

    public SelectDateView(Context context) {
        this(context, null);
    }

    public SelectDateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * @param date     当前选中的日期（yyyy-MM-dd，或只有 yyyy-MM）
     * @param dateList 要显示的月份 yyyy-MM
     * @param dateMap  月份 → 有数据的几号
     * @param listener 点日期的回调
     */
    public void setData(String date, List<String> dateList, Map<String, List<Integer>> dateMap, OnSelectDateListener listener) {
        removeAllViews();
        myCalendarView = null;
        // Only the first seven characters are taken as the month; a shorter or null date leaves it
        // empty, so no calendar matches.
        String selectedMonth = date != null && date.length() >= 7 ? date.substring(0, 7) : "";
        int selectedDay = 0;
        if (date != null && date.length() >= 10) {
            try {
                // Characters 8 and 9 are the day of a yyyy-MM-dd string; a non-numeric day falls
                // back to 0, meaning no selection.
                selectedDay = Integer.parseInt(date.substring(8, 10));
            } catch (NumberFormatException e) {
                selectedDay = 0;
            }
        }
        // Old calendars are already removed, so a null list leaves the view empty and
        // getMyCalendarView returning null.
        if (dateList == null) {
            return;
        }
        for (String month : dateList) {
            MyCalendarView calendarView = new MyCalendarView(getContext());
            List<Integer> days = dateMap == null ? null : dateMap.get(month);
            calendarView.setMonth(month, days, month.equals(selectedMonth) ? selectedDay : 0);
            // Each calendar reports its own taps; selecting in one does not clear the selection
            // drawn in another.
            calendarView.setOnDaySelectedListener((view, selectedDate) -> {
                if (listener != null) {
                    listener.onDateSelected(view, selectedDate);
                }
            });
            addView(calendarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // 选中日期所在的月，没有时取最后一个月
            if (month.equals(selectedMonth) || myCalendarView == null || !selectedMonth.equals(myCalendarView.getYearMonth())) {
                // Once the selected month has been assigned it is never replaced; until then each
                // new calendar replaces the last. For months A, B, C with B selected, the field
                // holds A, then B, and stays B at C; with no match it ends on C.
                myCalendarView = calendarView;
            }
        }
    }

    /**
     * 选中日期所在月的月历（没有时为最后一个月）
     */
    public MyCalendarView getMyCalendarView() {
        return myCalendarView;
    }

    public interface OnSelectDateListener {
        void onDateSelected(View view, String date);
    }
}
