/*
 * Blood pressure screen with day, week and month modes driven by SwitchDateFragment. Switching
 * mode relabels the summary views, shows or hides the per-reading list and the state panel, and
 * asks the presenter to load data. The presenter answers through showDayStatistics or
 * showRecordStatistics, which fill the text views, the adapter and the histogram. A button toggles
 * device measurement, and the local flag follows the state the device reports through
 * updateMeasureState and resets when a connection comes up.
 */
package com.calvoza.vastfit.ui.module.main.health.pressure;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.dialog.PopupWindowDialog;
import com.calvoza.vastfit.entity.health.pressure.BloodPressureInfo;
import com.calvoza.vastfit.entity.health.pressure.BloodPressureRecord;
import com.calvoza.vastfit.ui.module.main.health.HealthActivity;
import com.calvoza.vastfit.ui.module.main.health.SwitchDateFragment;
import com.calvoza.vastfit.ui.module.main.health.share.ScreenShot;
import com.calvoza.vastfit.utils.DateUtils;
import com.calvoza.vastfit.views.histogram.BloodPressureHistogramView;

import java.util.List;
import java.util.Map;

public class BloodPressureFragment extends SwitchDateFragment<BloodPressurePresenter> implements BloodPressureContract.IBloodPressureView {

    @BindView(R.id.nsv_blood_pressure)
    NestedScrollView nsv_blood_pressure;
    @BindView(R.id.view_blood_pressure_histogram)
    BloodPressureHistogramView view_blood_pressure_histogram;
    @BindView(R.id.linear_blood_pressure_state)
    LinearLayout linear_blood_pressure_state;
    @BindView(R.id.tv_switch_date_time)
    TextView tvSwitchDateTime;
    @BindView(R.id.tv_total_data)
    TextView tvTotalData;
    @BindView(R.id.tv_common_unit)
    TextView tvCommonUnit;
    @BindView(R.id.tv_common_content)
    TextView tvCommonContent;
    @BindView(R.id.tv_pressure_low)
    TextView tvPressureLow;
    @BindView(R.id.tv_pressure_high)
    TextView tvPressureHigh;
    @BindView(R.id.tv_pressure_gone)
    TextView tvPressureGone;
    @BindView(R.id.btn_blood_pressure_test)
    Button btnBloodPressureTest;
    @BindView(R.id.tv_left_pressure)
    TextView tvLeftPressure;
    @BindView(R.id.tv_right_pressure)
    TextView tvRightPressure;
    @BindView(R.id.rv_pressure_list)
    RecyclerView rvPressureList;

    private BloodPressureAdapter bloodPressureAdapter;
    private HealthActivity healthActivity;
    /**
     * 0 means idle, and the button offers to start; 1 means measuring, and the button offers to
     * stop. Every path that changes this flag also sets the button text.
     */
    private int flag = 0;

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_blood_pressure, container, false);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The cast assumes the host is HealthActivity; this reference is later handed to the date
        // dialog.
        healthActivity = (HealthActivity) getActivity();

        // The date label starts at today, and initData reads it back to load that day.
        tvSwitchDateTime.setText(DateUtils.getCurrentDate("yyyy-MM-dd"));
        tvCommonContent.setText(R.string.average_blood_pressure);
        tvLeftPressure.setText(R.string.lowest_blood_pressure);
        tvRightPressure.setText(R.string.most_hypertension);
        tvPressureGone.setVisibility(View.VISIBLE);

        bloodPressureAdapter = new BloodPressureAdapter(R.layout.item_measure_record);
        rvPressureList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvPressureList.setAdapter(bloodPressureAdapter);


    }

    /**
     * Returns the prefix followed by "mmHg", with only the prefix enlarged to the sp_19 dimension
     * and bolded. Callers end the prefix with a space, which separates it from the unit.
     */
    private SpannableString buildMmHgSpan(String prefix) {
        String textValue = prefix + "mmHg";
        SpannableString spannableString = new SpannableString(textValue);
        // Enlarge and bold the value, leaving the "mmHg" unit as it is
        spannableString.setSpan(
                new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp_19)),
                0,
                prefix.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        spannableString.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                prefix.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return spannableString;
    }

    @Override
    public void updateMeasureState(int flag) {
        // Any non-zero state is folded into 1, so the flag stays two-valued.
        if (flag == 0) {
            this.flag = 0;
            btnBloodPressureTest.setText(R.string.begin_measure);
        } else {
            this.flag = 1;
            btnBloodPressureTest.setText(R.string.stop_measure);
        }
    }

    @Override
    public void refreshData() {
        reloadData();
    }

    /**
     * Shows week and month results. The histogram is fed only for the checked range: the range
     * bounds go with a week and the displayed time string with a month. Ranges appear as "a-b"
     * here, unlike the "a/b" form used in day mode.
     */
    @Override
    public void showRecordStatistics(String avgSbp, String avgDbp, String minSbp, String maxSbp, String
            minDbp, String maxDbp, List<BloodPressureRecord> records) {
        tvTotalData.setText(String.format("%s/%s", avgSbp, avgDbp));
        tvCommonUnit.setText("mmHg");
        tvPressureLow.setText(buildMmHgSpan(String.format("%s-%s ", minSbp, maxSbp)));
        tvPressureHigh.setText(buildMmHgSpan(String.format("%s-%s ", minDbp, maxDbp)));
        if (rb_week.isChecked()) {
            String startDate = getStartDate();
            String endDate = getEndDate();
            view_blood_pressure_histogram.setWeekData(records, startDate, endDate);
        }
        if (rb_month.isChecked()) {
            String showTime = getDisplayedTime();
            view_blood_pressure_histogram.setMonthData(records, showTime);
        }
    }

    @Override
    public void showDayStatistics(String avgSbp, String avgDbp, String minSbp, String maxSbp, String
            minDbp, String maxDbp, List<BloodPressureInfo> infos) {
        tvTotalData.setText(String.format("%s/%s", avgSbp, avgDbp));
        tvCommonUnit.setText("mmHg");
        tvPressureLow.setText(buildMmHgSpan(String.format("%s/%s ", minSbp, maxSbp)));
        tvPressureHigh.setText(buildMmHgSpan(String.format("%s/%s ", minDbp, maxDbp)));
        //显示列表
        bloodPressureAdapter.setList(infos);
        // The histogram receives the same per-reading list as the adapter.
        view_blood_pressure_histogram.setBloodPressureList(infos);
    }

    /**
     * Callback from the date dialog: it shows the chosen day and reloads in day mode.
     */
    private void onTimeSelected(String timeStr) {
        tv_time.setText(timeStr);
        onDayChanged(timeStr);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().onDestroy();
    }

    @Override
    public void onTimeClick(View v, String selectTime) {
        // The presenter's month list and month-to-days map tell the dialog which months and days
        // to offer. Both getters create their value on demand, so neither returns null.
        List<String> listDate = getPresenter().getDateList();
        Map<String, List<Integer>> mapDate = getPresenter().getDateSelectMap();

        PopupWindowDialog.showSelectDateDialog(healthActivity, v, selectTime, listDate, mapDate, this::onTimeSelected);
    }

    @Override
    public void onToolbarRightClick(View v) {
        super.onToolbarRightClick(v);
        ScreenShot.shareView(getActivity(), nsv_blood_pressure);
    }

    @Override
    public void showBleConnected(boolean connected) {
        // The test button is visible only while a device is connected, and a new connection resets
        // the button to idle.
        btnBloodPressureTest.setVisibility(connected ? View.VISIBLE : View.GONE);
        if (connected) {
            flag = 0;
            btnBloodPressureTest.setText(R.string.begin_measure);
        }
    }

    @Override
    public BloodPressurePresenter createPresenter() {
        return new BloodPressurePresenter(this);
    }

    @OnClick(R.id.btn_blood_pressure_test)
    public void onViewClicked() {
        // The flag is flipped before sending, so the command carries the new state: 1 to start, 0
        // to stop.
        if (flag == 0) {
            flag = 1;
            btnBloodPressureTest.setText(R.string.stop_measure);
        } else {
            flag = 0;
            btnBloodPressureTest.setText(R.string.begin_measure);
        }

        getPresenter().sendMeasureCommand(flag);
    }

    @Override
    public void initData() {
        // Applies the same visibility rule as showBleConnected, once, for the connection state at
        // load time.
        btnBloodPressureTest.setVisibility(getPresenter().isDeviceConnected() ? View.VISIBLE : View.GONE);
        getPresenter().loadDayData(tvSwitchDateTime.getText().toString());

        // getDateList never returns an empty list, so get(0) cannot fail. Its first entry is a
        // "yyyy-MM" month, and appending "-01" makes the first day of that month.
        registerTime = getPresenter().getDateList().get(0) + "-01";
    }

    @Override
    public void onDayChanged(String timeStr) {
        //切换日模式，将布局隐藏
        linear_blood_pressure_state.setVisibility(View.GONE);
        // Restores the day-mode labels that onWeekChanged and onMonthChanged replace.
        tvCommonContent.setText(R.string.average_blood_pressure);
        tvLeftPressure.setText(R.string.lowest_blood_pressure);
        tvRightPressure.setText(R.string.most_hypertension);
        tvPressureGone.setVisibility(View.VISIBLE);
        rvPressureList.setVisibility(View.VISIBLE);
        getPresenter().loadDayData(timeStr);
    }

    @Override
    public void onWeekChanged(String startDay, String endDay) {
        linear_blood_pressure_state.setVisibility(View.VISIBLE);
        tvCommonContent.setText(R.string.week_average_blood_pressure);
        // Relabels the left and right summary views for range mode and hides the per-reading list,
        // which only day mode fills.
        tvLeftPressure.setText(R.string.blood_pressure_diastolic);
        tvRightPressure.setText(R.string.blood_pressure_systolic);
        tvPressureGone.setVisibility(View.GONE);
        rvPressureList.setVisibility(View.GONE);
        getPresenter().loadWeekData(startDay, endDay);
    }

    @Override
    public void onMonthChanged(String month) {
        linear_blood_pressure_state.setVisibility(View.VISIBLE);
        tvCommonContent.setText(R.string.month_average_blood_pressure);
        tvLeftPressure.setText(R.string.blood_pressure_diastolic);
        tvRightPressure.setText(R.string.blood_pressure_systolic);
        // Splits the "yyyy-MM" month string on '-' and parses the year and month. Integer.valueOf
        // drops the zero padding, so "03" becomes 3.
        String[] split = month.split("-");
        tvPressureGone.setVisibility(View.GONE);
        rvPressureList.setVisibility(View.GONE);
        getPresenter().loadMonthData(Integer.valueOf(split[0]), Integer.valueOf(split[1]));
    }

    @NonNull
    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

}
