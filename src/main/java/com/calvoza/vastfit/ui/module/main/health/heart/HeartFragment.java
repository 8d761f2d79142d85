/*
 * Shows heart-rate data for a chosen day, week or month, and lets the user start or stop a
 * measurement on the connected device. Date changes from the SwitchDateFragment base arrive at
 * onDayChanged, onWeekChanged or onMonthChanged. Each of these sets captions and list visibility,
 * then asks HeartPresenter to load. The presenter answers through showHeartRateInfo for a day and
 * showHeartRateRecords for a range. The flag field mirrors the measure button and changes both on
 * user clicks and on device reports through setMeasuring. initData relies on initViews having run
 * first, because it reads the date label and triggers a load that fills the adapter created there.
 */
package com.calvoza.vastfit.ui.module.main.health.heart;

import android.text.Spannable;
import android.text.SpannableString;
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
import com.calvoza.vastfit.entity.health.heart.HeartRateInfo;
import com.calvoza.vastfit.entity.health.heart.HeartRateRecord;
import com.calvoza.vastfit.ui.module.main.health.HealthActivity;
import com.calvoza.vastfit.ui.module.main.health.SwitchDateFragment;
import com.calvoza.vastfit.ui.module.main.health.share.ScreenShot;
import com.calvoza.vastfit.utils.DateUtils;
import com.calvoza.vastfit.views.histogram.HeartRateHistogramView;

import java.util.List;
import java.util.Map;

public class HeartFragment extends SwitchDateFragment<HeartPresenter> implements HeartContract.IHeartView {

    @BindView(R.id.tv_switch_date_time)
    TextView tv_switch_date_time;
    @BindView(R.id.nsv_heart)
    NestedScrollView nsv_heart;
    @BindView(R.id.view_heart_rate_histogram)
    HeartRateHistogramView view_heart_rate_histogram;
    @BindView(R.id.tv_heart_low)
    TextView tvHeartLow;
    @BindView(R.id.tv_heart_high)
    TextView tvHeartHigh;
    @BindView(R.id.tv_total_data)
    TextView tvTotalData;
    @BindView(R.id.tv_common_content)
    TextView tvCommonContent;
    @BindView(R.id.btn_blood_heart_test)
    Button btnBloodHeartTest;
    @BindView(R.id.tv_common_unit)
    TextView tvCommonUnit;
    @BindView(R.id.tv_heart_gone)
    TextView tvHeartGone;
    @BindView(R.id.rv_heart_list)
    RecyclerView rvHeartList;

    /**
     * Set in initViews; used as the anchor context for the date-picker popup.
     */
    private HealthActivity healthActivity;

    // 0 开始测量 1 停止测量
    private int flag = 0;
    /**
     * Created in initViews; any show call that arrives before that would find it null.
     */
    private HeartAdapter heartAdapter;

    public HeartFragment() {
    }

    @Override
    public void showHeartRateInfo(String totalData, String heartHigh, String heartLow, List<HeartRateInfo> list) {
        tvTotalData.setText(totalData);
        tvCommonUnit.setText("bpm");

        tvHeartLow.setText(formatBpmSpan(heartLow));
        tvHeartHigh.setText(formatBpmSpan(heartHigh));
        heartAdapter.setList(list);
        view_heart_rate_histogram.setHeartRateList(list);
    }

    @Override
    public void showHeartRateRecords(String totalData, String heartHigh, String heartLow, List<HeartRateRecord> list) {
        tvTotalData.setText(totalData);
        tvCommonUnit.setText("bpm");

        tvHeartLow.setText(formatBpmSpan(heartLow));
        tvHeartHigh.setText(formatBpmSpan(heartHigh));
        if (rb_week.isChecked()) {
            String startDate = getStartDate();
            String endDate = getEndDate();
            view_heart_rate_histogram.setWeekHeartRateList(list, startDate, endDate);
        }
        if (rb_month.isChecked()) {
            String dateStr = getDisplayedTime();
            view_heart_rate_histogram.setMonthHeartRateList(list, dateStr);
        }
    }

    @Override
    public void setMeasuring(int flag) {
        if (flag == 0) {
            this.flag = 0;
            btnBloodHeartTest.setText(R.string.begin_measure);
        } else {
            this.flag = 1;
            btnBloodHeartTest.setText(R.string.stop_measure);
        }
    }

    @NonNull
    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void initData() {
        tvCommonContent.setText(R.string.average_heart_rate);
        String localTime = tv_switch_date_time.getText().toString();
        this.getPresenter().loadDay(localTime);
        boolean isConnected = this.getPresenter().isDeviceConnected();
        boolean isBloodTestSupported = this.getPresenter().isBloodTestSupported();

        btnBloodHeartTest.setVisibility(isConnected && isBloodTestSupported ? View.VISIBLE : View.GONE);

        // getDateList always holds at least one month, so get(0) has an element. Its earliest
        // "yyyy-MM" entry gains "-01" to form a full yyyy-MM-dd start date.
        registerTime = this.getPresenter().getDateList().get(0)+"-01";
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_heart, container, false);
    }

    @Override
    public void initViews() {
        super.initViews();
        healthActivity = (HealthActivity) getActivity();

        String localTime = DateUtils.getCurrentDate("yyyy-MM-dd");
        tv_switch_date_time.setText(localTime);

        tvHeartGone.setVisibility(View.VISIBLE);
        heartAdapter = new HeartAdapter(R.layout.item_measure_record);
        rvHeartList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvHeartList.setAdapter(heartAdapter);
    }

    @Override
    public void showBleConnected(boolean isConnected) {
        boolean isBloodTestSupported = this.getPresenter().isBloodTestSupported();

        btnBloodHeartTest.setVisibility(isConnected && isBloodTestSupported ? View.VISIBLE : View.GONE);
        if (isConnected && isBloodTestSupported) {
            flag = 0;
            btnBloodHeartTest.setText(R.string.begin_measure);
        }
    }

    @Override
    public void onToolbarRightClick(View view) {
        super.onToolbarRightClick(view);
        ScreenShot.shareView(getActivity(), nsv_heart);
    }

    @Override
    public void onTimeClick(View v, String time) {
        List<String> dateList = this.getPresenter().getDateList();
        Map<String, List<Integer>> dataMap = this.getPresenter().getSelectDateMap();
        PopupWindowDialog.showSelectDateDialog(healthActivity, v, time, dateList, dataMap, date -> {
            onDateSelected(date);
        });
    }

    public final void onDateSelected(String date) {
        // 选中日期的回调
        tv_time.setText(date);
        onDayChanged(date);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.getPresenter().onDestroy();
    }

    @OnClick(R.id.btn_blood_heart_test)
    public void onViewClicked() {
        if (flag == 0) {
            flag = 1;
            btnBloodHeartTest.setText(R.string.stop_measure);
        } else {
            flag = 0;
            btnBloodHeartTest.setText(R.string.begin_measure);
        }
        getPresenter().toggleMeasure(flag);
    }

    @Override
    public void onDayChanged(String date) {
        // 日
        tvCommonContent.setText(R.string.average_heart_rate);
        tvHeartGone.setVisibility(View.VISIBLE);
        rvHeartList.setVisibility(View.VISIBLE);
        this.getPresenter().loadDay(date);
    }

    @Override
    public void onMonthChanged(String date) {
        //月
        tvCommonContent.setText(R.string.month_average_heart);
        // date must start with numeric "yyyy-MM" parts. Splitting on '-' yields year and month,
        // and Integer.valueOf throws if either part is not a number.
        String[] time = date.split("-");
        tvHeartGone.setVisibility(View.GONE);
        rvHeartList.setVisibility(View.GONE);
        this.getPresenter().loadMonth(Integer.valueOf(time[0]), Integer.valueOf(time[1]));
    }

    @Override
    public void refreshData() {
        // Triggered through the presenter when the model receives new heart-rate health data;
        // reloadData comes from the base class.
        reloadData();
    }

    @Override
    public void onWeekChanged(String startDate, String endDate) {
        // 周
        tvCommonContent.setText(R.string.week_average_heart);
        tvHeartGone.setVisibility(View.VISIBLE);
        rvHeartList.setVisibility(View.VISIBLE);
        this.getPresenter().loadWeek(startDate, endDate);
    }

    /**
     * Appends " bpm" and enlarges and bolds only the span [0, text.length()). For "72" the result
     * is "72 bpm" with only "72" styled, and the "--" placeholder is styled the same way.
     */
    public final SpannableString formatBpmSpan(String text) {
        // 拼接字符
        String bpmText = text + " bpm";
        SpannableString spannableString = new SpannableString(bpmText);
        // 设置字符的字体大小
        spannableString.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp_18)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置字符为加粗格式
        spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public HeartPresenter createPresenter() {
        return new HeartPresenter(this);
    }
}
