/*
 * Drives the blood oxygen page. Date switching from the base fragment calls onDayChanged,
 * onWeekChanged or onMonthChanged, and each sets the headline label and list visibility and then
 * asks the presenter to load. The presenter answers through showDayData or showRecordStats. Day
 * mode fills the reading list and histogram with single readings, while week and month modes hide
 * the list and give whole-day records to the histogram. The measure button is visible only while a
 * device is connected, and its label follows the flag field, which both clicks and device reports
 * update.
 */
package com.calvoza.vastfit.ui.module.main.health.oxygen;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.dialog.PopupWindowDialog;
import com.calvoza.vastfit.entity.health.oxygen.BloodOxygenInfo;
import com.calvoza.vastfit.entity.health.oxygen.BloodOxygenRecord;
import com.calvoza.vastfit.ui.module.main.health.HealthActivity;
import com.calvoza.vastfit.ui.module.main.health.SwitchDateFragment;
import com.calvoza.vastfit.ui.module.main.health.share.ScreenShot;
import com.calvoza.vastfit.utils.DateUtils;
import com.calvoza.vastfit.views.histogram.BloodOxygenHistogramView;

import java.util.List;
import java.util.Map;

public class BloodOxygenFragment extends SwitchDateFragment<BloodOxygenPresenter> implements BloodOxygenContract.IBloodOxygenView {
    private HealthActivity healthActivity;
    @BindView(R.id.nsv_blood_oxygen)
    NestedScrollView nsv_blood_oxygen;
    @BindView(R.id.view_blood_oxygen_histogram)
    BloodOxygenHistogramView view_blood_oxygen_histogram;
    @BindView(R.id.tv_switch_date_time)
    TextView tvSwitchDateTime;
    @BindView(R.id.tv_common_unit)
    TextView tvCommonUnit;
    @BindView(R.id.tv_common_content)
    TextView tvCommonContent;
    @BindView(R.id.tv_oxygen_low)
    TextView tvOxygenLow;
    @BindView(R.id.tv_oxygen_high)
    TextView tvOxygenHigh;
    @BindView(R.id.btn_blood_oxygen_test)
    Button btnBloodOxygenTest;
    @BindView(R.id.tv_oxygen_gone)
    TextView tvOxygenGone;
    @BindView(R.id.rv_oxygen_list)
    RecyclerView rvOxygenList;
    @BindView(R.id.tv_total_data)
    TextView tvTotalData;
    //白天的当前血氧值集合
    private List<BloodOxygenInfo> bloodOxygenInfos;
    private BloodOxygenAdapter bloodOxygenAdapter;
    //测量或停止标识
    private int flag = 0;

    /**
     * Enlarges and bolds only the number, spanning 0 to value.length(). For "95" the text is "95
     * %", characters 0 and 1 get the size and bold, and the unit stays plain. The "--" placeholder
     * is styled the same way.
     */
    private SpannableString buildValueSpan(String value) {
        String text = value + " %";
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(
                new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp_19)),
                0,
                value.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        spannableString.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                value.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return spannableString;
    }

    /**
     * Picker callback: shows the chosen day in the base fragment's time label, then follows the
     * same path as a day switch.
     */
    private void onDateSelected(String date) {
        tv_time.setText(date);
        onDayChanged(date);
    }

    @Override
    //切换天
    public void onDayChanged(String day) {
        tvCommonContent.setText(R.string.average_blood_oxygen);
        // Day mode shows the per-reading list that week and month modes hide, so visibility has to
        // be restored here.
        tvOxygenGone.setVisibility(View.VISIBLE);
        rvOxygenList.setVisibility(View.VISIBLE);
        getPresenter().loadDay(day);
    }

    @Override
    public void showDayData(String average, String min, String max, List<BloodOxygenInfo> records) {
        // records is null when the presenter found no record for the day, and that null also goes
        // to the adapter and histogram.
        bloodOxygenInfos = records;
        tvTotalData.setText(average);
        tvCommonUnit.setText("%");
        tvOxygenLow.setText(buildValueSpan(min));
        tvOxygenHigh.setText(buildValueSpan(max));
        bloodOxygenAdapter.setList(records);
        view_blood_oxygen_histogram.setBloodOxygenList(records);
    }

    @Override
    public void onWeekChanged(String startDate, String endDate) {
        tvCommonContent.setText(R.string.week_average_blood_oxygen);
        tvOxygenGone.setVisibility(View.GONE);
        rvOxygenList.setVisibility(View.GONE);
        getPresenter().loadWeek(startDate, endDate);
    }

    @NonNull
    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public BloodOxygenPresenter createPresenter() {
        return new BloodOxygenPresenter(this);
    }

    @Override
    public void initData() {
        // Loads the day shown in tvSwitchDateTime, which initViews sets to today.
        getPresenter().loadDay(tvSwitchDateTime.getText().toString());
        btnBloodOxygenTest.setVisibility(getPresenter().isDeviceConnected() ? View.VISIBLE : View.GONE);
        // getDateList never returns an empty list, so get(0) is either the earliest month with
        // data or the current month; appending -01 turns yyyy-MM into the first day of that month.
        registerTime = getPresenter().getDateList().get(0) + "-01";
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_blood_oxygen, container, false);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The cast assumes the host is a HealthActivity; any other host throws ClassCastException
        // here.
        healthActivity = (HealthActivity) getActivity();
        String time = DateUtils.getCurrentDate("yyyy-MM-dd");
        tvSwitchDateTime.setText(time);
        tvCommonContent.setText(R.string.average_blood_oxygen);
        tvOxygenGone.setVisibility(View.VISIBLE);
        bloodOxygenAdapter = new BloodOxygenAdapter(R.layout.item_measure_record);
        rvOxygenList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvOxygenList.setAdapter(bloodOxygenAdapter);
    }

    @Override
    //设置测量状态
    public void setMeasureState(int state) {
        // Any nonzero state counts as measuring. Keeping flag in step with the device means the
        // next click sends the opposite command.
        if (state == 0) {
            flag = 0;
            btnBloodOxygenTest.setText(R.string.begin_measure);
        } else {
            flag = 1;
            btnBloodOxygenTest.setText(R.string.stop_measure);
        }
    }

    @Override
    public void showBleConnected(boolean connected) {
        // When connected, the button resets to the begin label and flag 0. When disconnected it is
        // only hidden, and flag keeps its value.
        btnBloodOxygenTest.setVisibility(connected ? View.VISIBLE : View.GONE);
        if (connected) {
            flag = 0;
            btnBloodOxygenTest.setText(R.string.begin_measure);
        }
    }

    @Override
    public void onToolbarRightClick(View toolbarRight) {
        super.onToolbarRightClick(toolbarRight);
        ScreenShot.shareView(getActivity(), nsv_blood_oxygen);
    }

    @Override
    public void onTimeClick(View view, String time) {
        // Hands the presenter's month list and month-to-days map to the picker; the chosen date
        // comes back through onDateSelected.
        List<String> listDate = getPresenter().getDateList();
        Map<String, List<Integer>> mapSelectDate = getPresenter().getSelectDateMap();
        PopupWindowDialog.showSelectDateDialog(healthActivity, view, time, listDate, mapSelectDate, this::onDateSelected);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().onDestroy();
    }

    @OnClick({R.id.btn_blood_oxygen_test})
    public void onViewClicked() {
        // Flips flag before sending, so the command carries the new state. From 0 a click sends 1
        // and shows stop; from 1 it sends 0 and shows begin.
        if (flag == 0) {
            flag = 1;
            btnBloodOxygenTest.setText(R.string.stop_measure);
        } else {
            flag = 0;
            btnBloodOxygenTest.setText(R.string.begin_measure);
        }
        getPresenter().requestMeasure(flag);
    }

    @Override
    //切换月
    public void onMonthChanged(String month) {
        tvCommonContent.setText(R.string.month_average_blood_oxygen);
        tvOxygenGone.setVisibility(View.GONE);
        rvOxygenList.setVisibility(View.GONE);
        // month arrives as yyyy-MM and is split on '-' into year and month; any other shape makes
        // Integer.valueOf or the index throw.
        String[] yearMonth = month.split("-");
        getPresenter().loadMonth(Integer.valueOf(yearMonth[0]), Integer.valueOf(yearMonth[1]));
    }

    @Override
    public void showRecordStats(String average, String min, String max, List<BloodOxygenRecord> recordList) {
        tvTotalData.setText(average);
        tvCommonUnit.setText("%");
        tvOxygenLow.setText(buildValueSpan(min));
        tvOxygenHigh.setText(buildValueSpan(max));
        // Only the checked range button decides which histogram setter runs, and with neither
        // checked the histogram keeps its old data. recordList may be null here.
        if (rb_week.isChecked()) {
            String startTime = getStartDate();
            String endTime = getEndDate();
            view_blood_oxygen_histogram.setWeekData(recordList, startTime, endTime);
        }
        if (rb_month.isChecked()) {
            String time = getDisplayedTime();
            view_blood_oxygen_histogram.setMonthData(recordList, time);
        }
    }

    @Override
    public void refreshData() {
        // A refresh from the model re-runs the base fragment's load for the current range.
        reloadData();
    }
}
