/*
 * Drives the blood sugar page: a day, week or month of readings supplied by BloodSugarPresenter, a
 * fixed reference table, and a button that starts or stops a measurement on the connected device.
 * Date switching inherited from SwitchDateFragment calls onDayChanged, onWeekChanged or
 * onMonthChanged, which ask the presenter to load data, and results come back through showSummary
 * or showRecords. The flag field mirrors the measurement state, and each change is sent with
 * refreshSugarValue, including a final 0 in onDestroy. The 0x100000 bit of functionControl
 * switches the toolbar menu and the reference-count check on.
 */
package com.calvoza.vastfit.ui.module.main.health.sugar;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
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
import com.calvoza.vastfit.dialog.ConfirmDialog;
import com.calvoza.vastfit.dialog.PopupWindowDialog;
import com.calvoza.vastfit.entity.health.sugar.BloodSugarInfo;
import com.calvoza.vastfit.entity.health.sugar.BloodSugarRecord;
import com.calvoza.vastfit.entity.health.sugar.BloodSugarStandard;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.protocol.ProtocolUtils;
import com.calvoza.vastfit.ui.module.main.health.HealthActivity;
import com.calvoza.vastfit.ui.module.main.health.SwitchDateFragment;
import com.calvoza.vastfit.ui.module.main.health.share.ScreenShot;
import com.calvoza.vastfit.utils.DateUtils;
import com.calvoza.vastfit.views.histogram.BloodSugarHistogramView;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the listener for the toolbar popup, receiving onLessEdit and onShare from it.
 */
public class BloodSugarFragment extends SwitchDateFragment<BloodSugarPresenter> implements BloodSugarContract.IBloodSugarView, PopupWindowDialog.OnEditBloodSugarListener {

    @BindView(R.id.nsv_blood_sugar)
    NestedScrollView nsv_blood_sugar;
    @BindView(R.id.tv_total_data)
    TextView tvTotalData;
    @BindView(R.id.tv_common_unit)
    TextView tvCommonUnit;
    @BindView(R.id.btn_blood_sugar_test)
    Button btnBloodSugarTest;
    @BindView(R.id.tv_switch_date_time)
    TextView tvSwitchDateTime;
    @BindView(R.id.view_blood_sugar_histogram)
    BloodSugarHistogramView view_blood_sugar_histogram;
    @BindView(R.id.tv_sugar_low)
    TextView tvSugarLow;
    @BindView(R.id.tv_sugar_high)
    TextView tvSugarHigh;
    @BindView(R.id.rv_sugar_list)
    RecyclerView rvSugarList;
    @BindView(R.id.tv_sugar_gone)
    TextView tvSugarGone;
    @BindView(R.id.tv_common_content)
    TextView tvCommonContent;
    @BindView(R.id.tv_reference_hint)
    TextView tvReferenceHint;
    private BloodSugarAdapter bloodSugarAdapter;
    // 记录当前血糖模式
    private int flag = 0;
    private View includeTitle;
    private TextView tvTitleState,tvTitleIdeal,tvTitlePassable,tvTitlePoor;
    private View includeFasting;
    private TextView tvFastingState,tvFastingIdeal,tvFastingPassable,tvFastingPoor;
    private View includeBeforeMeal;
    private TextView tvBeforeMealState,tvBeforeMealIdeal,tvBeforeMealPassable,tvBeforeMealPoor;
    private View includeAfterMeal;
    private TextView tvAfterMealState,tvAfterMealIdeal,tvAfterMealPassable,tvAfterMealPoor;
    private View includeSleep;
    private TextView tvSleepState,tvSleepIdeal,tvSleepPassable,tvSleepPoor;
    private View includeWeehours;
    private TextView tvWeehoursState,tvWeehoursIdeal,tvWeehoursPassable,tvWeehoursPoor;
    private HealthActivity healthActivity;
    /**
     * Read once when the fragment is constructed; later changes on DeviceManager are not seen.
     */
    private int functionControl;

    public BloodSugarFragment(){
        functionControl = DeviceManager.getInstance().getFunctionControl();
    }

    @Override
    public void initData() {
        // Relies on initViews having already put today's date into tvSwitchDateTime.
        getPresenter().loadRecordByDate(tvSwitchDateTime.getText().toString());
        btnBloodSugarTest.setVisibility(getPresenter().isDeviceConnected() ? View.VISIBLE : View.GONE);
        // Takes the first month of the presenter's date list and adds "-01", giving a "yyyy-MM-dd"
        // start date for the date switcher.
        registerTime = getPresenter().getDateList().get(0)+"-01";
        initStandards();

        // Each reference row is an included layout with the same four text views, so one row's
        // views are found through its include root; the title row gets its own background colour.
        includeTitle = (View) getView().findViewById(R.id.include_title);
        includeTitle.setBackgroundResource(R.color.color_649ef4);
        tvTitleState = (TextView) includeTitle.findViewById(R.id.tv_reference_state);
        tvTitleState.setText(getString(R.string.blood_sugar_reference_state));

        tvTitleIdeal = (TextView) includeTitle.findViewById(R.id.tv_reference_ideal);
        tvTitleIdeal.setText(getString(R.string.blood_sugar_reference_ideal));

        tvTitlePassable = (TextView) includeTitle.findViewById(R.id.tv_reference_passable);
        tvTitlePassable.setText(getString(R.string.blood_sugar_reference_passable));

        tvTitlePoor = (TextView) includeTitle.findViewById(R.id.tv_reference_poor);
        tvTitlePoor.setText(getString(R.string.blood_sugar_reference_poor));


        includeFasting = (View) getView().findViewById(R.id.include_fasting);
        tvFastingState = (TextView) includeFasting.findViewById(R.id.tv_reference_state);
        tvFastingState.setText(getString(R.string.blood_sugar_reference_fasting));

        tvFastingIdeal = (TextView) includeFasting.findViewById(R.id.tv_reference_ideal);
        // The reference ranges are literal strings in mmol/L and do not follow any saved
        // standards.
        tvFastingIdeal.setText("4.0-6.1");

        tvFastingPassable = (TextView) includeFasting.findViewById(R.id.tv_reference_passable);
        tvFastingPassable.setText("<=7.0");

        tvFastingPoor = (TextView) includeFasting.findViewById(R.id.tv_reference_poor);
        tvFastingPoor.setText(">7.0");

        includeBeforeMeal = (View) getView().findViewById(R.id.include_before_meal);
        tvBeforeMealState = (TextView) includeBeforeMeal.findViewById(R.id.tv_reference_state);
        tvBeforeMealState.setText(getString(R.string.blood_sugar_reference_before_meal));

        tvBeforeMealIdeal = (TextView) includeBeforeMeal.findViewById(R.id.tv_reference_ideal);
        tvBeforeMealIdeal.setText("4.4-7.0");

        tvBeforeMealPassable = (TextView) includeBeforeMeal.findViewById(R.id.tv_reference_passable);
        tvBeforeMealPassable.setText("<=8.2");

        tvBeforeMealPoor = (TextView) includeBeforeMeal.findViewById(R.id.tv_reference_poor);
        tvBeforeMealPoor.setText(">8.2");

        
        includeAfterMeal= (View) getView().findViewById(R.id.include_after_meal);
        tvAfterMealState = (TextView) includeAfterMeal.findViewById(R.id.tv_reference_state);
        tvAfterMealState.setText(getString(R.string.blood_sugar_reference_after_meal));

        tvAfterMealIdeal = (TextView) includeAfterMeal.findViewById(R.id.tv_reference_ideal);
        tvAfterMealIdeal.setText("4.4-8.0");

        tvAfterMealPassable = (TextView) includeAfterMeal.findViewById(R.id.tv_reference_passable);
        tvAfterMealPassable.setText("<=10.0");

        tvAfterMealPoor = (TextView) includeAfterMeal.findViewById(R.id.tv_reference_poor);
        tvAfterMealPoor.setText(">10.0");
        
        
        includeSleep= (View) getView().findViewById(R.id.include_sleep);
        tvSleepState = (TextView) includeSleep.findViewById(R.id.tv_reference_state);
        tvSleepState.setText(getString(R.string.blood_sugar_reference_sleep)+getString(R.string.blood_sugar_reference_value));

        tvSleepIdeal = (TextView) includeSleep.findViewById(R.id.tv_reference_ideal);
        tvSleepIdeal.setText("4.0-7.0");

        tvSleepPassable = (TextView) includeSleep.findViewById(R.id.tv_reference_passable);
        tvSleepPassable.setText("<=8.2");

        tvSleepPoor = (TextView) includeSleep.findViewById(R.id.tv_reference_poor);
        tvSleepPoor.setText(">8.2");


        includeWeehours = (View) getView().findViewById(R.id.include_wee_hours);
        tvWeehoursState = (TextView) includeWeehours.findViewById(R.id.tv_reference_state);
        tvWeehoursState.setText(getString(R.string.blood_sugar_reference_wee_hours)+getString(R.string.blood_sugar_reference_value));

        tvWeehoursIdeal = (TextView) includeWeehours.findViewById(R.id.tv_reference_ideal);
        tvWeehoursIdeal.setText("4.4-7.0");

        tvWeehoursPassable = (TextView) includeWeehours.findViewById(R.id.tv_reference_passable);
        tvWeehoursPassable.setText("<=8.2");

        tvWeehoursPoor = (TextView) includeWeehours.findViewById(R.id.tv_reference_poor);
        tvWeehoursPoor.setText(">8.2");


    }

    /**
     * Seeds eight default standards only when the presenter returns an empty list; a null list or
     * any existing entries leave storage unchanged.
     */
    public final void initStandards() {

        List<BloodSugarStandard>  list  = getPresenter().getStandards();
        if(null != list && list.size() == 0){
            List<BloodSugarStandard> bloodSugarStandards = new ArrayList<>();


            // Each entry's start time and start reference equal the previous entry's end values,
            // and entry 8 ends at 180 and 480, the start values of entry 1, so the eight form a
            // closed chain.
            for(int i=1 ; i<9 ;i++) {
                BloodSugarStandard bloodSugarStandard = new BloodSugarStandard();
                bloodSugarStandard.setReferenceType(i);

                if(i == 1){
                    bloodSugarStandard.setStartTime(180);
                    bloodSugarStandard.setEndTime(480);
                    bloodSugarStandard.setStartReference(480);
                    bloodSugarStandard.setEndReference(520);
                } else if(i == 2){
                    bloodSugarStandard.setStartTime(480);
                    bloodSugarStandard.setEndTime(600);
                    bloodSugarStandard.setStartReference(520);
                    bloodSugarStandard.setEndReference(580);

                }else if(i == 3){
                    bloodSugarStandard.setStartTime(600);
                    bloodSugarStandard.setEndTime(720);
                    bloodSugarStandard.setStartReference(580);
                    bloodSugarStandard.setEndReference(530);
                } else if(i == 4){
                    bloodSugarStandard.setStartTime(720);
                    bloodSugarStandard.setEndTime(900);
                    bloodSugarStandard.setStartReference(530);
                    bloodSugarStandard.setEndReference(590);

                } else if(i == 5){
                    bloodSugarStandard.setStartTime(900);
                    bloodSugarStandard.setEndTime(1080);
                    bloodSugarStandard.setStartReference(590);
                    bloodSugarStandard.setEndReference(530);
                }else if(i == 6){
                    bloodSugarStandard.setStartTime(1080);
                    bloodSugarStandard.setEndTime(1260);
                    bloodSugarStandard.setStartReference(530);
                    bloodSugarStandard.setEndReference(590);

                } else if(i == 7){
                    bloodSugarStandard.setStartTime(1260);
                    bloodSugarStandard.setEndTime(1380);
                    bloodSugarStandard.setStartReference(590);
                    bloodSugarStandard.setEndReference(550);
                }else if(i == 8){
                    bloodSugarStandard.setStartTime(1380);
                    bloodSugarStandard.setEndTime(180);
                    bloodSugarStandard.setStartReference(550);
                    bloodSugarStandard.setEndReference(480);

                }

                bloodSugarStandards.add(bloodSugarStandard);
            }

            getPresenter().saveStandards(bloodSugarStandards);
        }

    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_blood_sugar, container, false);
    }

    @Override
    public void initViews() {
        super.initViews();
        healthActivity = (HealthActivity) getActivity();
        // The toolbar "..." entry appears only when the device reports this function bit.
        if (ProtocolUtils.hasFlag(functionControl, 0x100000)) {
            healthActivity.setToolbarRightText("...", Color.BLUE, true);
        }
        String dateTime = DateUtils.getCurrentDate("yyyy-MM-dd");
        tvSwitchDateTime.setText(dateTime);

        tvCommonContent.setText(R.string.average_blood_sugar);
        tvSugarGone.setVisibility(View.VISIBLE);
        bloodSugarAdapter = new BloodSugarAdapter(R.layout.item_measure_record);
        rvSugarList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSugarList.setAdapter(bloodSugarAdapter);

        // Joins seven hint strings one per line, with a blank line before the last.
        tvReferenceHint.setText(getString(R.string.blood_sugar_reference_hint_one)+"\n"+
                getString(R.string.blood_sugar_reference_hint_two)+"\n"+
                getString(R.string.blood_sugar_reference_hint_three)+"\n"+
                getString(R.string.blood_sugar_reference_hint_four)+"\n"+
                getString(R.string.blood_sugar_reference_hint_five)+"\n"+
                getString(R.string.blood_sugar_reference_hint_six)+"\n\n"+
                getString(R.string.blood_sugar_reference_hint_seven));
    }

    @Override
    public void showMeasureState(int flag) {
        // the next tap starts or stops from the state the watch reports
        this.flag = flag == 0 ? 0 : 1;
        // Button text follows the same rule as flag: only 0 shows begin, any other value shows
        // stop.
        if (flag == 0) {
            btnBloodSugarTest.setText(R.string.begin_measure);
        } else {
            btnBloodSugarTest.setText(R.string.stop_measure);
        }
    }

    @Override
    public void showBleConnected(boolean connected) {
        // Visibility comes from the presenter's own check, not from the connected argument.
        btnBloodSugarTest.setVisibility(getPresenter().isDeviceConnected() ? View.VISIBLE : View.GONE);
        // A fresh connection resets to idle; on disconnect the flag keeps its last value while the
        // button is hidden.
        if (connected) {
            flag = 0;
            btnBloodSugarTest.setText(R.string.begin_measure);
        }
    }

    @Override
    public void onToolbarRightClick(View v) {
        super.onToolbarRightClick(v);
        // With the function bit the popup offers editing and sharing through this fragment's
        // listener methods; without it the tap shares a screenshot of the scroll view directly.
        if (ProtocolUtils.hasFlag(functionControl, 0x100000)) {
            PopupWindowDialog.showBloodSugarDialog(getActivity(), v,this);
        }else {
            ScreenShot.shareView(getActivity(),nsv_blood_sugar);
        }

    }

    @Override
    public void clearData() {
        reloadData();
    }

    @Override
    public void onTimeClick(View v, String time) {
        // The picker is fed the presenter's month list and the map of dates that have data, and a
        // chosen date returns through onTimeSelected.
        PopupWindowDialog.showSelectDateDialog(
                healthActivity,
                v,
                time,
                getPresenter().getDateList(),
                getPresenter().getSelectedDateMap(),
                this::onTimeSelected);
    }

    /**
     * A date picked in the popup is handled as a day change.
     */
    public final void onTimeSelected(String text) {
        tv_time.setText(text);
        onDayChanged(text);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().onDestroy();
        // Sends 0, the same value the stop branch of onViewClicked sends, after the presenter's
        // own teardown has run.
        getPresenter().refreshSugarValue(getContext(), 0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-applies the toolbar entry each time the fragment becomes visible again, under the
        // same condition as initViews.
        if (ProtocolUtils.hasFlag(functionControl, 0x100000) && !hidden) {
            healthActivity.setToolbarRightText("...", Color.BLUE, true);
        }

    }

    @OnClick(R.id.btn_blood_sugar_test)
    public void onViewClicked() {
        // Idle state: a tap starts a measurement; otherwise it stops one.
        if (flag == 0) {
            // Too few reference values: ask whether to measure anyway or enter them first
            if (ProtocolUtils.hasFlag(functionControl, 0x100000) && getPresenter().getReferenceCount() < 24) {

                ConfirmDialog.showBloodSugarReferenceDialog(
                        healthActivity,
                        () -> startMeasure(),
                        () -> showReferenceFragment());
            } else {
                // Same three steps as startMeasure: set the flag, change the text, then send the
                // new flag.
                flag = 1;
                btnBloodSugarTest.setText(R.string.stop_measure);
                getPresenter().refreshSugarValue(getContext(), flag);
            }
        } else {
            flag = 0;
            btnBloodSugarTest.setText(R.string.begin_measure);
            getPresenter().refreshSugarValue(getContext(), flag);
        }
    }

    private void showReferenceFragment() {
        switchFragment(healthActivity.getFragmentId(), this, new BloodSugarReferenceFragment());
    }

    private void startMeasure() {
        flag = 1;
        btnBloodSugarTest.setText(R.string.stop_measure);
        getPresenter().refreshSugarValue(getContext(), flag);

    }

    @Override
    public void onDayChanged(String selectedTime) {
        // Day and week views show the reading list; only the month view hides it.
        tvCommonContent.setText(R.string.average_blood_sugar);
        tvSugarGone.setVisibility(View.VISIBLE);
        rvSugarList.setVisibility(View.VISIBLE);
        getPresenter().loadRecordByDate(selectedTime);
    }

    @Override
    public void onMonthChanged(String selectedTime) {
        tvCommonContent.setText(R.string.month_average_blood_sugar);
        tvSugarGone.setVisibility(View.GONE);
        rvSugarList.setVisibility(View.GONE);
        // Expects "yyyy-MM"; Integer.valueOf drops the leading zero, so "-07" gives month 7.
        String[] split = selectedTime.split("-");
        getPresenter().loadRecordsByYearMonth(Integer.valueOf(split[0]), Integer.valueOf(split[1]));

    }

    @Override
    public void onWeekChanged(String startTime, String endTime) {
        tvCommonContent.setText(R.string.week_average_blood_sugar);
        tvSugarGone.setVisibility(View.VISIBLE);
        rvSugarList.setVisibility(View.VISIBLE);
        getPresenter().loadRecordsByDateRange(startTime, endTime);
    }

    @Override
    public void onLessEdit() {
        switchFragment(healthActivity.getFragmentId(), this, new BloodSugarReferenceFragment());
    }

    @Override
    public void showSummary(String count,  String minValue,String maxValue,List<BloodSugarInfo> list) {

        // The same list feeds both the row adapter and the histogram.
        tvTotalData.setText(count);
        tvCommonUnit.setText("mmol/L");
        tvSugarLow.setText(formatValueSpan(minValue));
        tvSugarHigh.setText(formatValueSpan(maxValue));
        bloodSugarAdapter.setList(list);
        view_blood_sugar_histogram.setBloodSugarList(list);


    }

    /**
     * Appends " mmol/L" and shrinks only the last six characters, the unit, to sp_12. For "5.6"
     * the text is "5.6 mmol/L", length 10, so the span covers indices 4 to 10 and the space keeps
     * the normal size.
     */
    private SpannableString formatValueSpan(String value) {
        String target = value + " mmol/L";
        SpannableString spannableString = new SpannableString(target);
        spannableString.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp_12)), target.length() - 6, target.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void showRecords( String count,  String minValue, String maxValue, List<BloodSugarRecord> list) {
        tvTotalData.setText(count);
        tvCommonUnit.setText("mmol/L");
        tvSugarLow.setText(formatValueSpan(minValue));
        tvSugarHigh.setText(formatValueSpan(maxValue));
        // The histogram is updated only in week or month mode, and the row adapter is left as it
        // was.
        if (rb_week.isChecked()) {
            String startDate = getStartDate();
            String endDate = getEndDate();
            view_blood_sugar_histogram.setWeekRecords(list, startDate, endDate);
        }
        if (rb_month.isChecked()) {
            String displayedTime = getDisplayedTime();
            view_blood_sugar_histogram.setMonthRecords(list, displayedTime);
        }

    }

    @Override
    public void onShare() {
        ScreenShot.shareView(getActivity(),nsv_blood_sugar);
    }

    @NonNull
    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public BloodSugarPresenter createPresenter() {
        return new BloodSugarPresenter(this);
    }
}
