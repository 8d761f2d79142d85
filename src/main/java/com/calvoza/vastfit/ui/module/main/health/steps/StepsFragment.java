/*
 * Steps screen that shows step totals for a day, a week or a month and draws them in a step
 * histogram. Date changes from the base fragment or from the date picker dialog become presenter
 * queries. The presenter answers through the show methods, which fill the labels and choose the
 * week or month histogram mode from the checked button. Distance and calorie texts are built by
 * createUnitSpannable, so the number is bold and its unit is smaller.
 */
package com.calvoza.vastfit.ui.module.main.health.steps;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.dialog.PopupWindowDialog;
import com.calvoza.vastfit.entity.health.sport.SportDetails;
import com.calvoza.vastfit.entity.health.sport.SportRecord;
import com.calvoza.vastfit.ui.module.main.health.HealthActivity;
import com.calvoza.vastfit.ui.module.main.health.SwitchDateFragment;
import com.calvoza.vastfit.ui.module.main.health.share.ScreenShot;
import com.calvoza.vastfit.utils.DateUtils;
import com.calvoza.vastfit.views.histogram.StepHistogramView;

import java.util.List;
import java.util.Map;

public class StepsFragment extends SwitchDateFragment<StepsPresenter> implements StepsContract.IStepsView {

    @BindView(R.id.tv_total_data)
    TextView tvTotalData;

    @BindView(R.id.tv_steps_sport_time)
    TextView tvStepsSportTime;

    @BindView(R.id.tv_steps_sport_distance)
    TextView tvStepsSportDistance;

    @BindView(R.id.tv_steps_calorie)
    TextView tvStepsCalorie;

    @BindView(R.id.tv_common_content)
    TextView tvCommonContent;

    @BindView(R.id.tv_sport_time)
    TextView tvSportTime;
    @BindView(R.id.tv_total_sport_distance)
    TextView tvTotalSportDistance;
    @BindView(R.id.tv_total_calories)
    TextView tvTotalCalories;
    @BindView(R.id.tv_switch_date_time)
    TextView tv_switch_date_time;
    @BindView(R.id.tv_common_unit)
    TextView tvCommonUnit;



    @BindView(R.id.view_step_histogram)
    StepHistogramView view_step_histogram;

    private HealthActivity healthActivity;

    @Override
    public void showTargetSteps(String target) {
        // Joins title, target and unit with no separators, so any spacing has to come from the
        // string resources.
        tvCommonContent.setText(String.format("%s%s%s", getString(R.string.title_target_steps),target,getString(R.string.steps_unit)));
    }

    @Override
    public void showRecordStats(String steps, String time, String distance, String calories, List<SportRecord> recordList) {
        tvTotalData.setText(steps);
        tvCommonUnit.setText(R.string.steps_unit);
        tvStepsSportTime.setText(time);
        // Unit type 0 means kilometres; any other value shows miles.
        String unitStr = getPresenter().getUnitType() == 0 ? getString(R.string.unit_km) : getString(R.string.mile);
        tvStepsSportDistance.setText(createUnitSpannable(distance, unitStr));
        tvStepsCalorie.setText(createUnitSpannable(calories, getString(R.string.unit_kcal)));
        // The two checks are independent: with neither button checked, only the labels change and
        // the histogram keeps its previous data.
        if (rb_week.isChecked()) {
            String startDate = getStartDate();
            String endDate = getEndDate();
            view_step_histogram.setWeekData(recordList, startDate, endDate);
        }
        if (rb_month.isChecked()) {
            String currMonthDate = getDisplayedTime();
            view_step_histogram.setMonthData(recordList, currMonthDate);
        }
    }

    @NonNull
    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void initData() {
        getPresenter().queryRecordsByDate(tv_switch_date_time.getText().toString());
        // Reads the date that initViews put into the switch text. registerTime is then built by
        // appending "-01" to the first entry of the presenter's date list, which must not be
        // empty.
        registerTime = getPresenter().getListDate().get(0) + "-01";
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_steps, container, false);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The cast requires the fragment to be hosted by HealthActivity; any other host throws a
        // ClassCastException.
        healthActivity = (HealthActivity) getActivity();
        String curr = DateUtils.getCurrentDate("yyyy-MM-dd");
        tv_switch_date_time.setText(curr);
    }

    @Override
    public void onToolbarRightClick(View v) {
        super.onToolbarRightClick(v);
        ScreenShot.shareView(getActivity(),v);
    }

    @Override
    public void showDetailStats(String steps, String time, String distance, String calories,List<SportDetails> sportDetailsList) {
        tvTotalData.setText(steps);
        tvCommonUnit.setText(R.string.steps_unit);
        tvStepsSportTime.setText(time);
        String unitStr = getPresenter().getUnitType() == 0 ? getString(R.string.unit_km) : getString(R.string.mile);
        tvStepsSportDistance.setText(createUnitSpannable(distance, unitStr));
        tvStepsCalorie.setText(createUnitSpannable(calories, getString(R.string.unit_kcal)));
        // Unlike showRecordStats, this gives the histogram the detail list whichever range button
        // is checked.
        view_step_histogram.setSportList(sportDetailsList);
    }

    @Override
    public void refreshData() {
        reloadData();
    }

    @Override
    public void onTimeClick(View v, String time) {
        List listDate = getPresenter().getListDate();
        Map mapSelectDate = getPresenter().getMapSelectDate();
        // The picked date goes to updateDateText, which shows it and runs the same query as a day
        // change from the base class.
        PopupWindowDialog.showSelectDateDialog(healthActivity, v, time, listDate, mapSelectDate, date -> updateDateText(date));
    }

    private void updateDateText(String date) {
        tv_time.setText(date);
        onDayChanged(date);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().onDestroy();
    }

    @Override
    public void onDayChanged(String currDay) {
        getPresenter().queryRecordsByDate(currDay);
        getPresenter().showStepNumber();
    }

    @Override
    public void onMonthChanged(String currMonth) {
        tvCommonContent.setText(R.string.month_total_steps);
        String[] dateStr = currMonth.split("-");
        // The first two dash-separated parts of currMonth must be integers, read as year and then
        // month; fewer parts throw an ArrayIndexOutOfBoundsException and non-digits a
        // NumberFormatException.
        getPresenter().queryRecordsByPage(Integer.valueOf(dateStr[0]), Integer.valueOf(dateStr[1]));
    }

    @Override
    public void onWeekChanged(String monday, String sunday) {
        tvCommonContent.setText(R.string.week_total_steps);
        tvSportTime.setText(R.string.total_sport_time);
        tvTotalSportDistance.setText(R.string.total_sport_distance);
        tvTotalCalories.setText(R.string.total_calories);
        // The labels switch to weekly wording before the query, so the results appear under the
        // right captions.
        getPresenter().queryRecordsBetween(monday, sunday);
    }

    /**
     * Puts the number and its unit into one styled string: the unit is sized to the sp_12
     * dimension and the number is bold. For "3.5" and "km" the text is "3.5km", the bold span
     * covers 0 to 3 and the size span covers 3 to 5.
     */
    public final SpannableString createUnitSpannable(String mainText, String unitText) {
        String fullText = mainText + unitText;
        SpannableString spannableString = new SpannableString(fullText);
        spannableString.setSpan(
                new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp_12)),
                fullText.length() - unitText.length(),
                fullText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        spannableString.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                mainText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return spannableString;
    }

    @Override
    public StepsPresenter createPresenter() {
        return new StepsPresenter(this);
    }
}
