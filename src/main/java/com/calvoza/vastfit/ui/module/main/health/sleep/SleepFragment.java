/*
 * Shows sleep data for a chosen day, week or month and lets the user share the screen. Date
 * switches from the inherited SwitchDateFragment controls arrive in onDayChanged, onWeekChanged
 * and onMonthChanged, which ask SleepPresenter to load a single record, a date range or a month.
 * The presenter then calls back showSleepInfo for a day or showSleepRecords for an average, and
 * those fill the text views and the histogram. The presenter also supplies the selectable months
 * and the days with data for the date picker dialog.
 */
package com.calvoza.vastfit.ui.module.main.health.sleep;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.dialog.PopupWindowDialog;
import com.calvoza.vastfit.entity.health.sleep.SleepInfo;
import com.calvoza.vastfit.entity.health.sleep.SleepRecord;
import com.calvoza.vastfit.ui.module.main.health.HealthActivity;
import com.calvoza.vastfit.ui.module.main.health.SwitchDateFragment;
import com.calvoza.vastfit.ui.module.main.health.share.ScreenShot;
import com.calvoza.vastfit.utils.DateUtils;
import com.calvoza.vastfit.views.histogram.SleepHistogramView;

import java.util.List;
import java.util.Map;

public class SleepFragment extends SwitchDateFragment<SleepPresenter> implements SleepContract.ISleepView {
    @BindView(R.id.nsv_sleep)
    NestedScrollView nsv_sleep;
    @BindView(R.id.view_sleep_histogram)
    SleepHistogramView view_sleep_histogram;
    @BindView(R.id.tv_sleep_hour)
    TextView tvSleepHour;
    @BindView(R.id.tv_sleep_minute)
    TextView tvSleepMinute;
    @BindView(R.id.tv_common_content)
    TextView tvCommonContent;
    @BindView(R.id.tv_sleep_deep_time)
    TextView tvSleepDeepTime;
    @BindView(R.id.tv_sleep_light_time)
    TextView tvSleepLightTime;
    @BindView(R.id.tv_sleep_waking_time)
    TextView tvSleepWakingTime;
    @BindView(R.id.tv_switch_date_time)
    TextView tv_switch_date_time;

    private HealthActivity healthActivity;

    @Override
    public SleepPresenter createPresenter() {
        return new SleepPresenter(this);
    }

    @Override
    public void initData() {
        //选择时间的初始化
        getPresenter().loadDate(tv_switch_date_time.getText().toString());
        // The first entry of getDateList is the month of the first stored record, or the current
        // month when there are none, so a "yyyy-MM" value becomes "yyyy-MM-01", the first day of
        // that month.
        registerTime = getPresenter().getDateList().get(0) + "-01";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().onDestroy();
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_sleep, container, false);
    }

    @Override
    public void initViews() {
        super.initViews();

        // The cast needs the fragment to be hosted by HealthActivity; any other host throws
        // ClassCastException here.
        healthActivity = (HealthActivity) getActivity();
        tvCommonContent.setText(R.string.total_sleep_time);

        //init date time
        String currentDate = DateUtils.getCurrentDate("yyyy-MM-dd");
        tv_switch_date_time.setText(currentDate);
    }

    @Override
    public void onToolbarRightClick(View v) {
        super.onToolbarRightClick(v);
        // Passing the scroll view makes ScreenShot capture its full scrolled content rather than
        // only the visible screen.
        ScreenShot.shareView(getActivity(), nsv_sleep);
    }

    @Override
    public void onTimeClick(View v, String date) {
        List<String> dateList = getPresenter().getDateList();
        Map<String, List<Integer>> mapSelectDate = getPresenter().getSelectDateMap();
        // The dialog gets the months that can be chosen and, per "yyyy-MM" key, the days that have
        // records, and reports the pick through onTimeSelected.
        PopupWindowDialog.showSelectDateDialog(healthActivity, v, date,
                dateList, mapSelectDate, this::onTimeSelected);
    }

    private void onTimeSelected(String date) {
        // Updates the inherited date label and then loads that day, the same path as switching day
        // with the controls.
        tv_time.setText(date);
        onDayChanged(date);
    }

    @Override
    public void onDayChanged(String dayTime) {
        tvCommonContent.setText(R.string.total_sleep_time);
        getPresenter().loadDate(dayTime);
    }

    @Override
    public void onMonthChanged(String monthTime) {
        tvCommonContent.setText(R.string.average_sleep_time);
        // monthTime must be "yyyy-MM" style; the two parts become the year and month numbers, and
        // a non-numeric part throws NumberFormatException.
        String[] split = monthTime.split("-");
        getPresenter().loadAverageByMonth(Integer.valueOf(split[0]), Integer.valueOf(split[1]));
    }

    @Override
    public void refreshData() {
        // Reached through the presenter when the model hears of new sleep data; the reload itself
        // is left to the inherited reloadData.
        reloadData();
    }

    @Override
    public void onWeekChanged(String startTime, String endTime) {
        tvCommonContent.setText(R.string.average_sleep_time);

        getPresenter().loadRange(startTime, endTime);
    }

    @Override
    public void showSleepRecords(String sleepHour, String sleepMinute, String deepTime, String lightTime, String wakeCount,
                                 List<SleepRecord> list) {
        tvSleepHour.setText(makeValueUnitSpan(sleepHour, getString(R.string.hour)));
        tvSleepMinute.setText(makeValueUnitSpan(sleepMinute, getString(R.string.minute)));
        tvSleepDeepTime.setText(deepTime);
        tvSleepLightTime.setText(lightTime);
        tvSleepWakingTime.setText(makeSmallBoldSpan(wakeCount));
        // The histogram is redrawn only in week or month mode; the text values are set in every
        // case.
        if (rb_week.isChecked()) {
            String startDate = getStartDate();
            String endDate = getEndDate();
            view_sleep_histogram.setWeekSleepRecord(list, startDate, endDate);
        }
        if (rb_month.isChecked()) {
            String date = getDisplayedTime();
            view_sleep_histogram.setMonthSleepRecord(list, date);
        }

    }

    @Override
    public void showSleepInfo(String sleepHour, String sleepMinute, String deepTime, String lightTime, String wakeCount,
                              List<SleepInfo> list) {
        tvSleepHour.setText(makeValueUnitSpan(sleepHour, getString(R.string.hour)));
        tvSleepMinute.setText(makeValueUnitSpan(sleepMinute, getString(R.string.minute)));
        tvSleepDeepTime.setText(deepTime);
        tvSleepLightTime.setText(lightTime);
        tvSleepWakingTime.setText(makeSmallBoldSpan(wakeCount));

        // A day with no record passes null here, along with "--" for every text value.
        view_sleep_histogram.setSleepList(list);
    }

    /**
     * Makes the whole string 19sp and bold; it is used for the wake count.
     */
    private SpannableString makeSmallBoldSpan(String hour) {
        SpannableString ss = new SpannableString(hour);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp_19));
        ss.setSpan(sizeSpan, 0, hour.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, hour.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @NonNull
    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /**
     * Only the value part gets the 36sp bold style, and the space and unit keep the view's own
     * style, e.g. value "7" gives "7 " plus the unit with just the "7" enlarged.
     */
    public final Spannable makeValueUnitSpan(String value, String unit) {
        String content = value + " " + unit;
        SpannableString ss = new SpannableString(content);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp_36));
        ss.setSpan(sizeSpan, 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
