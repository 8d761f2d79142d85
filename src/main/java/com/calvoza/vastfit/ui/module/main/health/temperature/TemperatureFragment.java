/*
 * Shows a device's temperature history for a chosen day, week or month, with a body tab and a skin
 * tab, a histogram and, for a day, a list of readings. Date changes from the base class go to the
 * presenter, which calls back showInfos for a day or showRecords for a week or month. Both cache
 * the body and skin averages and extremes in fields, so a tab switch can redraw them without
 * reloading. The measure button toggles state between 0 and 1 and sends it through the presenter;
 * a BLE connect resets it to 0.
 */
package com.calvoza.vastfit.ui.module.main.health.temperature;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.dialog.PopupWindowDialog;
import com.calvoza.vastfit.entity.health.temp.TempInfo;
import com.calvoza.vastfit.entity.health.temp.TempRecord;
import com.calvoza.vastfit.protocol.ProtocolUtils;
import com.calvoza.vastfit.ui.module.main.health.HealthActivity;
import com.calvoza.vastfit.ui.module.main.health.SwitchDateFragment;
import com.calvoza.vastfit.ui.module.main.health.share.ScreenShot;
import com.calvoza.vastfit.utils.DateUtils;
import com.calvoza.vastfit.views.histogram.TempHistogramView;

import java.util.List;
import java.util.Map;

/**
 * 体温
 */
public class TemperatureFragment extends SwitchDateFragment<TemperaturePresenter> implements TemperatureContract.ITemperatureView {
    @BindView(R.id.rg_parent)
    RadioGroup rg_parent;
    @BindView(R.id.nsv_temperature)
    NestedScrollView nsv_temperature;
    @BindView(R.id.tv_switch_date_time)
    TextView tvSwitchDateTime;
    @BindView(R.id.tv_total_data)
    TextView tvTotalData;
    @BindView(R.id.tv_common_unit)
    TextView tvCommonUnit;
    @BindView(R.id.tv_common_content)
    TextView tvCommonContent;
    @BindView(R.id.tv_less_35)
    TextView tvLess35;
    @BindView(R.id.tv_between_35)
    TextView tvBetween35;
    @BindView(R.id.tv_more_37)
    TextView tvMore37;
    @BindView(R.id.tv_temperature_low)
    TextView tvTemperatureLow;
    @BindView(R.id.tv_temperature_high)
    TextView tvTemperatureHigh;
    @BindView(R.id.btn_temperature_test)
    Button btnTemperatureTest;
    @BindView(R.id.tv_temperature_gone)
    TextView tvTemperatureGone;
    @BindView(R.id.rv_temperature_list)
    RecyclerView rvTemperatureList;
    @BindView(R.id.tv_temper)
    TextView tvTemper;
    @BindView(R.id.view_temp_histogram)
    TempHistogramView view_temp_histogram;
    private TemperatureAdapter temperatureAdapter;
    private HealthActivity healthActivity;
    /**
     * Measurement state mirrored by the button: 0 is idle with the begin label, 1 is measuring
     * with the stop label.
     */
    private int state;
    /**
     * Body summary strings from the last showInfos or showRecords, reused by onCheckedChanged when
     * the body tab is picked.
     */
    private String avgTem, minTemp, maxTemp;
    /**
     * Skin counterparts, set to -- when the device does not support skin temperature.
     */
    private String avgSkinTemp, minSkinTemp, maxSkinTemp;
    /**
     * Selected tab, 0 for body and 1 for skin; showInfos and showRecords read it to choose which
     * set of values to put on screen.
     */
    private int flag;

    @Override
    public void initViews() {
        super.initViews();
        // Requires the host to be a HealthActivity; any other host makes this cast throw
        // ClassCastException.
        healthActivity = (HealthActivity) getActivity();
        rg_parent.setOnCheckedChangeListener(this);
        // Starts on today, in the same yyyy-MM-dd form that initData later passes to the
        // presenter's setDate.
        String time = DateUtils.getCurrentDate("yyyy-MM-dd");
        tvSwitchDateTime.setText(time);
        tvCommonContent.setText(R.string.average_temp);
        tvTemperatureGone.setVisibility(View.VISIBLE);
        temperatureAdapter = new TemperatureAdapter(R.layout.item_measure_record);
        rvTemperatureList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTemperatureList.setAdapter(temperatureAdapter);
        tvCommonUnit.setGravity(Gravity.TOP);
    }

    @Override
    public void initData() {
        // 判断是否显示测量按钮
        btnTemperatureTest.setVisibility(getPresenter().isTestEnabled() ?
                View.VISIBLE : View.GONE);
        // 初始化
        getPresenter().setDate(tvSwitchDateTime.getText().toString());

        // Only unit 1 relabels the three range legends and the description; for any other unit the
        // layout's own texts stay.
        int tempUnit = getPresenter().getTempUnit();
        if (tempUnit == 1) {
            // The legends use 35.0 and 37.2, the same bounds the adapter uses to colour status
            // labels, formatted in the chosen unit.
            tvLess35.setText(String.format("<%s%s", ProtocolUtils.formatTemp(35.0, tempUnit), "℉"));
            tvBetween35.setText(String.format("%s%s-%s%s",
                    ProtocolUtils.formatTemp(35.0, tempUnit), "℉", ProtocolUtils.formatTemp(37.2, tempUnit), "℉"));
            tvMore37.setText(String.format(">%s%s", ProtocolUtils.formatTemp(37.2, tempUnit), "℉"));
            tvTemper.setText(R.string.tem_F_desc);
        }

        // Sets the base class's registerTime to the first month in the presenter's list followed
        // by -01; get(0) requires that list to be non-empty.
        registerTime = getPresenter().getMonthList().get(0) +"-01";
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_temperature, container, false);
    }

    /**
     * 给展示数据添加单位
     *
     * @param data  数据
     * @param unit  单位
     * @return SpannableString
     */
    private SpannableString formatValueWithUnit(String data, String unit) {
        // Only the number part, [0, data.length()), gets the sp_21 size and bold style, while the
        // space and unit keep the view's style. For "36.5" and "℃" the spans cover the first four
        // characters of "36.5 ℃".
        String finalData = data + " " + unit;
        SpannableString spannableString = new SpannableString(finalData);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp_21));
        spannableString.setSpan(sizeSpan, 0, data.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(styleSpan, 0, data.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @NonNull
    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void setMeasureState(int measureState) {
        // Any non-zero state shows the stop label, which matches the 0/1 toggle in onViewClicked.
        state = measureState;
        if (measureState == 0) {
            btnTemperatureTest.setText(R.string.begin_measure);
        } else {
            btnTemperatureTest.setText(R.string.stop_measure);
        }
    }

    @Override
    public void showBleConnected(boolean connectResponse) {
        // The button is visible only while connected. On connect, the tab flag and the measure
        // state go back to 0 and the label back to begin.
        btnTemperatureTest.setVisibility(connectResponse ? View.VISIBLE : View.GONE);
        if (connectResponse) {
            flag = 0;
            state = 0;
            btnTemperatureTest.setText(R.string.begin_measure);
        }
    }

    @Override
    public void onToolbarRightClick(View v) {
        super.onToolbarRightClick(v);
        // Captures the scroll view's content for sharing.
        ScreenShot.shareView(getActivity(), nsv_temperature);
    }

    @Override
    public void onTimeClick(View view, String time) {
        List<String> monthList = getPresenter().getMonthList();
        Map<String, List<Integer>> dateMap = getPresenter().getDateMap();
        // The dialog gets the month list and the per-month day map from the presenter, and hands
        // the picked date to updateDate.
        PopupWindowDialog.showSelectDateDialog(healthActivity, view, time, monthList, dateMap, this::updateDate);
    }

    private void updateDate(String selectedDate) {
        // Updates the base class's date text first, then reloads as a day view through
        // onDayChanged.
        tv_time.setText(selectedDate);
        onDayChanged(selectedDate);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Base handling runs first. The switch reacts only to the two temperature tabs, and any
        // other checked id leaves the screen as it is.
        super.onCheckedChanged(group, checkedId);
        String unit = getPresenter().getTempUnit() == 0 ? "℃" : "℉";
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rb_temperature: {
                rg_parent.setBackgroundResource(R.mipmap.ic_temperature);
                flag = 0;
                tvTotalData.setText(avgTem);
                tvCommonUnit.setText(unit);
                tvTemperatureLow.setText(String.format("%s%s", minTemp, unit));
                tvTemperatureHigh.setText(String.format("%s%s", maxTemp, unit));
                // The reading list belongs to the day view, so it stays hidden while week or month
                // is checked.
                rvTemperatureList.setVisibility(rb_week.isChecked() || rb_month.isChecked() ?
                        View.GONE : View.VISIBLE);
                // setMark calls notifyDataSetChanged, so the rows rebind with body values.
                temperatureAdapter.setMark(0);
                break;
            }
            case R.id.rb_skin_temperature: {
                rg_parent.setBackgroundResource(R.mipmap.ic_skin_temperature);
                flag = 1;
                tvTotalData.setText(avgSkinTemp);
                tvCommonUnit.setText(unit);
                tvTemperatureLow.setText(String.format("%s%s", minSkinTemp, unit));
                tvTemperatureHigh.setText(String.format("%s%s", maxSkinTemp, unit));
                // Without skin support the list is hidden instead of switching the rows to skin
                // values.
                if (getPresenter().isSkinTempSupported()){
                    temperatureAdapter.setMark(1);
                }else {
                    rvTemperatureList.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base teardown.
        getPresenter().release();
    }

    @Override
    public TemperaturePresenter createPresenter() {
        return new TemperaturePresenter(this);
    }

    @Override
    public void showInfos(int unit,
                          String avgBodyTp, String avgEnvirTp,
                          String minBodyTp, String maxBodyTp,
                          String minEnvirTp, String maxEnvirTp,
                          List<TempInfo> tempInfoList) {
        // Set before setList below, so the rebound rows already use this unit.
        temperatureAdapter.setTempUnit(unit);

        this.avgTem = avgBodyTp;
        this.minTemp = minBodyTp;
        this.maxTemp = maxBodyTp;

        // Without skin support the skin tab gets -- placeholders instead of the passed values.
        if (getPresenter().isSkinTempSupported()) {
            this.avgSkinTemp = avgEnvirTp;
            this.minSkinTemp = minEnvirTp;
            this.maxSkinTemp = maxEnvirTp;
        } else {
            this.avgSkinTemp = "--";
            this.minSkinTemp = "--";
            this.maxSkinTemp = "--";
        }

        // The unit symbol on screen comes from the presenter, while the unit parameter goes to the
        // adapter and the histogram.
        String currentUnit = getPresenter().getTempUnit() == 0 ? "℃" : "℉";
        // flag picks which cached set goes on screen; the other set waits in the fields for a tab
        // switch.
        if (flag == 0) {
            tvTotalData.setText(avgBodyTp);
            tvCommonUnit.setText(currentUnit);
            tvTemperatureLow.setText(formatValueWithUnit(minBodyTp, currentUnit));
            tvTemperatureHigh.setText(formatValueWithUnit(maxBodyTp, currentUnit));
        } else {
            tvTotalData.setText(this.avgSkinTemp);
            tvCommonUnit.setText(currentUnit);
            tvTemperatureLow.setText(formatValueWithUnit(this.minSkinTemp, currentUnit));
            tvTemperatureHigh.setText(formatValueWithUnit(this.maxSkinTemp, currentUnit));
        }
        // Replaces the adapter's rows and feeds the same readings to the day histogram.
        temperatureAdapter.setList(tempInfoList);
        view_temp_histogram.setDayData(tempInfoList, unit);
    }

    @Override
    public void showRecords(int unit,
                            String avgBodyTp, String avgEnvirTp,
                            String minBodyTp, String maxBodyTp,
                            String minEnvirTp, String maxEnvirTp,
                            List<TempRecord> tempRecordLis) {
        temperatureAdapter.setTempUnit(unit);

        // 体温
        this.avgTem = avgBodyTp;
        this.minTemp = minBodyTp;
        this.maxTemp = maxBodyTp;
        // 环境温度 ---> 皮肤温度
        if (getPresenter().isSkinTempSupported()) {
            this.avgSkinTemp = avgEnvirTp;
            this.minSkinTemp = minEnvirTp;
            this.maxSkinTemp = maxEnvirTp;
        } else {
            this.avgSkinTemp = "--";
            this.minSkinTemp = "--";
            this.maxSkinTemp = "--";
        }

        String currentUnit = getPresenter().getTempUnit() == 0 ? "℃" : "℉";
        if (flag == 0) {
            tvTotalData.setText(avgBodyTp);
            tvCommonUnit.setText(currentUnit);
            tvTemperatureLow.setText(formatValueWithUnit(minBodyTp, currentUnit));
            tvTemperatureHigh.setText(formatValueWithUnit(maxBodyTp, currentUnit));
        } else {
            tvTotalData.setText(this.avgSkinTemp);
            tvCommonUnit.setText(currentUnit);
            tvTemperatureLow.setText(formatValueWithUnit(this.minSkinTemp, currentUnit));
            tvTemperatureHigh.setText(formatValueWithUnit(this.maxSkinTemp, currentUnit));
        }

        // A histogram is drawn only for the checked week or month radio; with day checked, this
        // call updates only the summary texts.
        if (rb_week.isChecked()) {
            String startDate = getStartDate();
            String endDate = getEndDate();
            // The week range comes from the base class's current start and end dates, not from the
            // records.
            view_temp_histogram.setWeekData(tempRecordLis, startDate, endDate, unit);
        }

        if (rb_month.isChecked()) {
            String date = getDisplayedTime();
            view_temp_histogram.setMonthData(tempRecordLis, date, unit);
        }
    }

    @OnClick(R.id.btn_temperature_test)
    public void onViewClicked() {
        // Flips state before sending, so toggleMeasure receives the new value: 1 to start and 0 to
        // stop.
        if (state == 0) {
            state = 1;
            btnTemperatureTest.setText(R.string.stop_measure);
        } else {
            state = 0;
            btnTemperatureTest.setText(R.string.begin_measure);
        }
        getPresenter().toggleMeasure(state);
    }

    @Override
    public void onDayChanged(String time) {
        tvCommonContent.setText(R.string.average_temp);
        // The presenter reloads for this date, and the reading list and its header become visible
        // again for the day view.
        getPresenter().setDate(time);
        tvTemperatureGone.setVisibility(View.VISIBLE);
        rvTemperatureList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onWeekChanged(String startDate, String endDate) {
        tvCommonContent.setText(R.string.week_average_temp);
        getPresenter().loadWeekRecords(startDate, endDate);
        tvTemperatureGone.setVisibility(View.GONE);
        rvTemperatureList.setVisibility(View.GONE);
    }

    @Override
    public void onMonthChanged(String time) {
        tvCommonContent.setText(R.string.month_average_temp);
        // Expects year and month as the first two '-'-separated numbers, as in yyyy-MM; anything
        // else makes Integer.valueOf throw NumberFormatException.
        String[] split = time.split("-");
        int year = Integer.valueOf(split[0]);
        int month = Integer.valueOf(split[1]);
        getPresenter().loadMonthRecords(year, month);
        tvTemperatureGone.setVisibility(View.GONE);
        rvTemperatureList.setVisibility(View.GONE);
    }

    @Override
    public void refreshData() {
        reloadData();
    }
}
