package com.calvoza.vastfit.ui.module.main.health;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.base.presenter.BasePresenter;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Base of the health detail pages: a day / week / month switch with arrows to the previous and
 * next period. Day mode shows "yyyy-MM-dd", week mode "yyyy-MM-dd~yyyy-MM-dd" (Monday to Sunday),
 * month mode "yyyy-MM". Periods go back to registerTime at the earliest and up to today.
 */
public abstract class SwitchDateFragment<P extends BasePresenter> extends BaseImmersiveFragment<P>
        implements RadioGroup.OnCheckedChangeListener {

    private static final String DAY_FORMAT = "yyyy-MM-dd";
    private static final String MONTH_FORMAT = "yyyy-MM";

    private static final int MODE_DAY = 0;
    private static final int MODE_WEEK = 1;
    private static final int MODE_MONTH = 2;

    RadioGroup rg_day_week_month;
    protected RadioButton rb_day;
    protected RadioButton rb_week;
    protected RadioButton rb_month;
    protected TextView tv_time;
    ImageView iv_switch_date_left_day;
    ImageView iv_switch_date_right_day;

    /**
     * Earliest day that can be shown, "yyyy-MM-dd"; set by the page once its records are known.
     */
    protected String registerTime;

    private int mode = MODE_DAY;

    // any day inside the shown period
    private Calendar current = Calendar.getInstance();

    public abstract void onTimeClick(View v, String time);

    public abstract void onDayChanged(String date);

    public abstract void onWeekChanged(String startDate, String endDate);

    public abstract void onMonthChanged(String date);

    @Override
    public void initViews() {
        current = Calendar.getInstance();
        mode = MODE_DAY;
        if (rg_day_week_month != null) {
            rg_day_week_month.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // the same listener may serve a page's own RadioGroup
        if (checkedId == R.id.rb_day) {
            syncDayFromText();
            mode = MODE_DAY;
        } else if (checkedId == R.id.rb_week) {
            syncDayFromText();
            mode = MODE_WEEK;
        } else if (checkedId == R.id.rb_month) {
            syncDayFromText();
            mode = MODE_MONTH;
        } else {
            return;
        }
        showPeriod();
    }

    /**
     * Date text clicked: the day picker is offered in day mode only.
     */
    public void onDateTextClick(View v) {
        if (mode == MODE_DAY) {
            onTimeClick(v, tv_time.getText().toString());
        }
    }

    public void onPreviousClick() {
        syncDayFromText();
        Calendar previous = (Calendar) current.clone();
        step(previous, -1);
        Calendar first = parse(registerTime, DAY_FORMAT);
        // the whole period must not lie before the first day with records
        if (first != null && periodEnd(previous).before(first)) {
            return;
        }
        current = previous;
        showPeriod();
    }

    public void onNextClick() {
        syncDayFromText();
        Calendar next = (Calendar) current.clone();
        step(next, 1);
        // a period starting after today is not offered
        if (periodStart(next).after(Calendar.getInstance())) {
            return;
        }
        current = next;
        showPeriod();
    }

    /**
     * Shows the current period again and asks the page for its data.
     */
    public void reloadData() {
        syncDayFromText();
        showPeriod();
    }

    // writes the current period into tv_time and asks the page for its data
    private void showPeriod() {
        if (tv_time == null) {
            return;
        }
        if (mode == MODE_WEEK) {
            String startDate = getStartDate();
            String endDate = getEndDate();
            tv_time.setText(startDate + "~" + endDate);
            onWeekChanged(startDate, endDate);
        } else if (mode == MODE_MONTH) {
            String month = getDisplayedTime();
            tv_time.setText(month);
            onMonthChanged(month);
        } else {
            String day = format(current, DAY_FORMAT);
            tv_time.setText(day);
            onDayChanged(day);
        }
    }

    /**
     * Monday of the shown week.
     */
    public String getStartDate() {
        return format(weekStart(current), DAY_FORMAT);
    }

    /**
     * Sunday of the shown week.
     */
    public String getEndDate() {
        Calendar end = weekStart(current);
        end.add(Calendar.DAY_OF_MONTH, 6);
        return format(end, DAY_FORMAT);
    }

    /**
     * The shown month, "yyyy-MM".
     */
    public String getDisplayedTime() {
        return format(current, MONTH_FORMAT);
    }

    // a day picked in the page's own dialog is written to tv_time only
    private void syncDayFromText() {
        if (mode != MODE_DAY || tv_time == null) {
            return;
        }
        Calendar day = parse(tv_time.getText().toString(), DAY_FORMAT);
        if (day != null) {
            current = day;
        }
    }

    private void step(Calendar calendar, int amount) {
        if (mode == MODE_WEEK) {
            calendar.add(Calendar.WEEK_OF_YEAR, amount);
        } else if (mode == MODE_MONTH) {
            calendar.add(Calendar.MONTH, amount);
        } else {
            calendar.add(Calendar.DAY_OF_MONTH, amount);
        }
    }

    private Calendar periodStart(Calendar calendar) {
        Calendar start;
        if (mode == MODE_WEEK) {
            start = weekStart(calendar);
        } else {
            start = (Calendar) calendar.clone();
            if (mode == MODE_MONTH) {
                start.set(Calendar.DAY_OF_MONTH, 1);
            }
        }
        clearTime(start);
        return start;
    }

    private Calendar periodEnd(Calendar calendar) {
        Calendar end = periodStart(calendar);
        if (mode == MODE_WEEK) {
            end.add(Calendar.DAY_OF_MONTH, 6);
        } else if (mode == MODE_MONTH) {
            end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        return end;
    }

    private static Calendar weekStart(Calendar calendar) {
        Calendar start = (Calendar) calendar.clone();
        int dayOfWeek = start.get(Calendar.DAY_OF_WEEK);
        // Sunday is the last day of the week shown
        int offset = dayOfWeek == Calendar.SUNDAY ? 6 : dayOfWeek - Calendar.MONDAY;
        start.add(Calendar.DAY_OF_MONTH, -offset);
        return start;
    }

    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private static String format(Calendar calendar, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(calendar.getTime());
    }

    private static Calendar parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
            dateFormat.setLenient(false);
            Date date = dateFormat.parse(text);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }
}
