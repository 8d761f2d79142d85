/*
 * Shows HRV values for a chosen day, week or month, and lets the user start or stop a measurement
 * on the connected device. Date switches arrive in onDayChanged, onWeekChanged or onMonthChanged.
 * Each sets the heading and asks the presenter to load data. The presenter answers through
 * showSummary for a single day or showRecords for a range. The flag field and the button text
 * track the measuring state. Both change on taps and on device events passed through
 * updateTestState. initData loads the date text that initViews writes into tv_switch_date_time.
 */
package com.calvoza.vastfit.ui.module.main.health.hrv;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.dialog.PopupWindowDialog;
import com.calvoza.vastfit.entity.health.hrv.HRVInfo;
import com.calvoza.vastfit.entity.health.hrv.HRVRecord;
import com.calvoza.vastfit.ui.module.main.health.HealthActivity;
import com.calvoza.vastfit.ui.module.main.health.SwitchDateFragment;
import com.calvoza.vastfit.ui.module.main.health.share.ScreenShot;
import com.calvoza.vastfit.utils.DateUtils;
import com.calvoza.vastfit.views.histogram.HRVHistogramView;

import java.util.List;
import java.util.Map;

/**
 * HRV
 */
public class HRVFragment extends SwitchDateFragment<HRVPresenter> implements HRVContract.IHRVView {
    @BindView(R.id.nsv_hrv)
    NestedScrollView nsv_hrv;
    @BindView(R.id.view_hrv_histogram) HRVHistogramView view_hrv_histogram;
    @BindView(R.id.tv_hrv_low) TextView tvHRVLow;
    @BindView(R.id.tv_hrv_high) TextView tvHRVHigh;
    @BindView(R.id.tv_total_data) TextView tvTotalData;
    @BindView(R.id.tv_common_content) TextView tvCommonContent;
    @BindView(R.id.tv_common_unit) TextView tvCommonUnit;
    @BindView(R.id.tv_switch_date_time) TextView tv_switch_date_time;
    @BindView(R.id.btn_hrv_test) Button btnHRVTest;
    /**
     * 0 means idle (the button offers to begin) and 1 means measuring; this value is passed
     * unchanged as the measure command argument.
     */
    private int flag = 0;
    private HealthActivity healthActivity;

    /**
     * Appends " ms" and makes only the number bold at 18sp; for example "42" becomes "42 ms", with
     * both spans on characters 0 to 2.
     */
    private SpannableString createHrvSpan(String strTxt) {
        String stringMs = strTxt + " ms";
        SpannableString sp = new SpannableString(stringMs);
        AbsoluteSizeSpan span_18sp = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp_18));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        sp.setSpan(span_18sp, 0, strTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(styleSpan, 0, strTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    @Override
    public void showSummary(String avgRate, String maxRate, String minRate, List<HRVInfo> hrvInfoList) {
        tvTotalData.setText(avgRate);
        tvCommonUnit.setText("ms");
        tvHRVLow.setText(createHrvSpan(minRate));
        tvHRVHigh.setText(createHrvSpan(maxRate));
        view_hrv_histogram.setHRVList(hrvInfoList);
    }


    @NonNull
    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void initData() {
        tvCommonContent.setText(R.string.average_hrv);
        // Loads the record for the date initViews wrote, which is today in yyyy-MM-dd form.
        getPresenter().loadRecord(tv_switch_date_time.getText().toString());

        //初始化按钮的状态，设备连接且支持测量hrv时才显示按钮
        boolean isConnected = getPresenter().isDeviceConnected();
        // The button is shown only when a device is connected and it reports HRV support.
        int visibility = isConnected && getPresenter().isHrvSupported() ? View.VISIBLE : View.GONE;
        btnHRVTest.setVisibility(visibility);

        // getListDate always holds at least one month, so get(0) does not fail. Its first entry,
        // in yyyy-MM form, becomes the first day of that month, yyyy-MM-01.
        String firstMonth = getPresenter().getListDate().get(0);
        registerTime = firstMonth + "-01";
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_hrv, container, false);
    }

    @Override
    public void showRecords(String avgRate, String maxRate, String minRate, List<HRVRecord> list) {
        tvTotalData.setText(avgRate);
        tvCommonUnit.setText("ms");
        tvHRVLow.setText(createHrvSpan(minRate));
        tvHRVHigh.setText(createHrvSpan(maxRate));
        // The histogram is filled according to the checked period: week view needs the range's
        // start and end dates, and month view needs the displayed year and month. If neither is
        // checked, only the text fields change.
        if (rb_week.isChecked()) {
            String startDate = getStartDate();
            String lastDate = getEndDate();
            view_hrv_histogram.setWeekData(list, startDate, lastDate);
        }
        if (rb_month.isChecked()) {
            String yearMonth = getDisplayedTime();
            view_hrv_histogram.setMonthData(list, yearMonth);
        }
    }


    @Override
    public HRVPresenter createPresenter() {
        return new HRVPresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        healthActivity = (HealthActivity) getActivity();
        String currentDate = DateUtils.getCurrentDate("yyyy-MM-dd");
        tv_switch_date_time.setText(currentDate);
    }

    @Override
    public void updateTestState(int state) {
        // Any nonzero state is treated as measuring.
        if (state == 0) {
            flag = 0;
            btnHRVTest.setText(R.string.begin_measure);
        } else {
            flag = 1;
            btnHRVTest.setText(R.string.stop_measure);
        }
    }

    @Override
    public void showBleConnected(boolean isConnected) {
        boolean hrvSupported = getPresenter().isHrvSupported();
        int visibility = isConnected && hrvSupported ? View.VISIBLE : View.GONE;
        btnHRVTest.setVisibility(visibility);
        // On each report of a supported, connected device, the button resets to the idle state and
        // flag returns to 0.
        if (isConnected && hrvSupported) {
            flag = 0;
            btnHRVTest.setText(R.string.begin_measure);
        }
    }

    @Override
    public void onToolbarRightClick(View v) {
        super.onToolbarRightClick(v);
        // Shares a screenshot of the whole scrollable HRV content.
        ScreenShot.shareView(getActivity(), nsv_hrv);
    }

    /**
     * Callback from the date picker: shows the chosen date and loads that day's record.
     */
    private void showDate(String dateTime) {
        tv_time.setText(dateTime);
        onDayChanged(dateTime);
    }

    @Override
    public void onTimeClick(View v, String date) {
        // The picker receives from the presenter the list of months and, for each month, the days
        // that have records.
        List<String> listDate = getPresenter().getListDate();
        Map<String, List<Integer>> mapSelectDate = getPresenter().getMapSelectDate();
        PopupWindowDialog.showSelectDateDialog(healthActivity, v, date, listDate, mapSelectDate,
                this::showDate);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().onDestroy();
    }

    @OnClick({R.id.btn_hrv_test})
    public void onViewClicked() {
        // The state toggles locally before the command is sent, so the text changes right away; a
        // later device event can overwrite it through updateTestState.
        if (flag == 0) {
            flag = 1;
            btnHRVTest.setText(R.string.stop_measure);
        } else {
            flag = 0;
            btnHRVTest.setText(R.string.begin_measure);
        }
        getPresenter().sendMeasureCommand(flag);
    }


    @Override
    public void onDayChanged(String dateStr) {
        tvCommonContent.setText(R.string.average_hrv);
        getPresenter().loadRecord(dateStr);
    }

    @Override
    public void refresh() {
        reloadData();
    }

    @Override
    public void onMonthChanged(String dateStr) {
        tvCommonContent.setText(R.string.month_average_hrv);
        // Splits a yyyy-MM value on '-' and parses both parts as ints, so a month written 03
        // becomes 3.
        String[] split = dateStr.split("-");
        int year = Integer.parseInt(split[0]);
        int month = Integer.parseInt(split[1]);
        getPresenter().loadMonthRecords(year, month);
    }

    @Override
    public void onWeekChanged(String startDate, String endDate) {
        tvCommonContent.setText(R.string.week_average_hrv);
        getPresenter().loadWeekRecords(startDate, endDate);
    }
}
