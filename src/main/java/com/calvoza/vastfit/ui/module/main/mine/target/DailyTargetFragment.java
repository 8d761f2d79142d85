/*
 * Shows five daily targets (sleep, steps, distance, sport time and calories) as rows, and lets the
 * user change each through a picker dialog. On start it asks the presenter to fetch the targets,
 * which return through showTargetInfo. A tap opens a picker seeded with the presenter's current
 * TargetInfo. The picker's callback hands the chosen strings to the presenter's updateTarget under
 * the row's id, then closes the dialog. Distance is picked and shown in the unit the presenter
 * reports: index 0 means kilometres and any other index means miles.
 */
package com.calvoza.vastfit.ui.module.main.mine.target;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.dialog.BaseDialog;
import com.calvoza.vastfit.entity.device.TargetInfo;
import com.calvoza.vastfit.protocol.ProtocolUtils;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.views.LeftRightTextView;

import java.util.Locale;

/**
 * <p> Function: 目标设置Fragment
 */

public class DailyTargetFragment extends BaseImmersiveFragment<DailyTargetPresenter> implements DailyTargetContract.IDailyTargetView {

	@BindView(R.id.lrtv_daily_sleep_target)      LeftRightTextView lrtvDailySleepTarget;         // 可自定义左右文本视图
	@BindView(R.id.lrtv_daily_daily_steps_target)LeftRightTextView lrtvDailyDailyStepsTarget;    // 可自定义左右文本视图
	@BindView(R.id.lrtv_daily_sport_distance_target) LeftRightTextView lrtvDailySportDistanceTarget; // 可自定义左右文本视图
	@BindView(R.id.lrtv_daily_sport_time_target)     LeftRightTextView lrtvDailySportTimeTarget;     // 可自定义左右文本视图
	@BindView(R.id.lrtv_daily_calorie_target)        LeftRightTextView lrtvDailyCalorieTarget;       // 可自定义左右文本视图

	@OnClick({R.id.lrtv_daily_sleep_target, R.id.lrtv_daily_daily_steps_target, R.id.lrtv_daily_sport_distance_target, R.id.lrtv_daily_sport_time_target, R.id.lrtv_daily_calorie_target})
	public void onViewClicked(View view) {

		// Read on every tap, so each picker starts from the latest values; it must be non-null
		// once the rows can be clicked.
		TargetInfo targetInfo = getPresenter().getTargetInfo();

		int id = view.getId();
		if (id == R.id.lrtv_daily_sleep_target) {

			// The picker gets hour and minute as zero-padded strings. Its callback returns hours in array[0]
			// and minutes in array[1].
			BaseDialog.showTimePickerFromZero(getContext(), R.string.daily_sleep_target,
					String.format(Locale.US, "%02d", targetInfo.getSleepHour()), String.format(Locale.US, "%02d", targetInfo.getSleepMinute()),
					(dialog, array) -> setSleepTarget(dialog, array));

		} else if (id == R.id.lrtv_daily_daily_steps_target) {

			BaseDialog.showSingleWheelPicker(getContext(), R.string.title_target_steps, R.string.steps_unit, 1000,
					String.valueOf(targetInfo.getStepNumber()), 2000, 50000,
					(dialog, array) -> setStepsTarget(dialog, array));

		} else if (id == R.id.lrtv_daily_sport_distance_target) {

			// showTargetInfo uses the same unit index to label the result, so picking and display
			// agree.
			int unitType = getPresenter().getUnitIndex();
			BaseDialog.showUnitValuePicker(getContext(), R.string.daily_sport_distance_target, unitType, 1000,
					 targetInfo.getSportDistance(), 1000, 50000,
					(dialog, array) -> setDistanceTarget(dialog, array));

		} else if (id == R.id.lrtv_daily_sport_time_target) {

			BaseDialog.showTimePickerFromZero(getContext(), R.string.daily_sport_time_target,
					String.format(Locale.US, "%02d", targetInfo.getSportHour()), String.format(Locale.US, "%02d", targetInfo.getSportMinute()),
					(dialog, array) -> setSportTimeTarget(dialog, array));

		} else if (id == R.id.lrtv_daily_calorie_target) {

			BaseDialog.showSingleWheelPicker(getContext(), R.string.daily_calorie_target, R.string.unit_kcal, 50,
					String.valueOf(targetInfo.getSportCalories()), 200, 5000,
					(dialog, array) -> setCalorieTarget(dialog, array));

		}

	}

	@NonNull
	@Override
	public String getPageName() {
		return this.getClass().getSimpleName();
	}

	@Override
	public void initData() {

		// Starts the fetch; the rows show nothing until the presenter calls showTargetInfo.
		getPresenter().fetchTarget();

	}

	@NonNull
	@Override
	public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
		return inflater.inflate(R.layout.fragment_daily_target, container, false);
	}

	@Override
	public DailyTargetPresenter createPresenter() {
		return new DailyTargetPresenter(this);
	}

	@Override
	public void initViews() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getPresenter().onDestroy();
	}

	@Override
	public void showTargetInfo(TargetInfo targetInfo) {

		// Minutes are not zero-padded here, unlike in the pickers: 7 hours 5 minutes shows as 7,
		// the hour string, 5, then the minute string, using the localized unit strings.
		lrtvDailySleepTarget.setRightText(
				targetInfo.getSleepHour() + " " + getString(R.string.unit_hour) + " "
						+ targetInfo.getSleepMinute() + " " + getString(R.string.unit_minute));

		lrtvDailyDailyStepsTarget.setRightText(String.valueOf(targetInfo.getStepNumber()) + " " + getString(R.string.steps_unit));

		// formatDistance turns the stored distance into text for the given unit index, and the
		// label is chosen by that same index.
		String unitValue = ProtocolUtils.formatDistance(targetInfo.getSportDistance(), getPresenter().getUnitIndex());
		if (getPresenter().getUnitIndex() == 0) {
			lrtvDailySportDistanceTarget.setRightText(unitValue + " " +getString(R.string.unit_km));
		} else {
			lrtvDailySportDistanceTarget.setRightText(unitValue + " " +getString(R.string.mile));
		}

		lrtvDailySportTimeTarget.setRightText(targetInfo.getSportHour() + " " + getString(R.string.unit_hour)
						+ " " + targetInfo.getSportMinute() + " " + getString(R.string.unit_minute));

		lrtvDailyCalorieTarget.setRightText(String.valueOf(targetInfo.getSportCalories()) + " " + getString(R.string.unit_kcal));

	}

	/*---------------------------------------- 弹窗处理的回调方法 ----------------------------------------*/
	private void setSleepTarget(Dialog dialog, String[] array) {
		// Hours and minutes go on as separate strings; sleep and sport time share this two-value
		// form.
		getPresenter().updateTarget(R.id.lrtv_daily_sleep_target, array[0], array[1]);
		dialog.dismiss();
	}

	private void setStepsTarget(Dialog dialog, String[] array) {
		// Single-value targets pass only array[0].
		getPresenter().updateTarget(R.id.lrtv_daily_daily_steps_target, array[0]);
		dialog.dismiss();
	}

	private void setDistanceTarget(Dialog dialog, String[] array) {

		// Integer.valueOf normalizes the picked text before it reaches the presenter, so "0500"
		// becomes "500". Text that is not an integer throws NumberFormatException here.
		Integer distance = Integer.valueOf(array[0]);

		String[] newArray = {"" + distance};

		getPresenter().updateTarget(R.id.lrtv_daily_sport_distance_target, newArray);
		dialog.dismiss();
	}

	private void setSportTimeTarget(Dialog dialog, String[] array) {
		getPresenter().updateTarget(R.id.lrtv_daily_sport_time_target, array[0], array[1]);
		dialog.dismiss();
	}

	private void setCalorieTarget(Dialog dialog, String[] array) {
		getPresenter().updateTarget(R.id.lrtv_daily_calorie_target, array[0]);
		// As in each callback, the dialog is dismissed only after the presenter call returns.
		dialog.dismiss();
	}

}
