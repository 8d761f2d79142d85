/*
 * Edits the drink-water reminder: the on/off switch, the active time window and the reminder
 * interval. initData asks the presenter to load the stored reminder, which comes back through
 * showDrinkRemind. Each edit calls a presenter setter, which sends the whole reminder to the
 * device. The time and interval texts are redrawn from the database after the device answers, not
 * when the edit is made; only the time rows' visibility changes at once.
 */
package com.calvoza.vastfit.ui.module.main.health.habit.drink;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.dialog.BaseDialog;
import com.calvoza.vastfit.entity.device.DrinkRemind;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.health.HealthActivity;
import com.calvoza.vastfit.views.LeftRightTextView;

public class DrinkWaterNoticeFragment extends BaseImmersiveFragment<DrinkWaterNoticePresenter> implements DrinkWaterNoticeContract.IDrinkWaterNoticeView
        , LeftRightTextView.ChangeSwitchState {

    @BindView(R.id.lrtv_drink_notice)
    LeftRightTextView lrtvDrinkNotice;
    @BindView(R.id.lrtv_drink_time)
    LeftRightTextView lrtvDrinkTime;
    @BindView(R.id.lrtv_drink_notice_time)
    LeftRightTextView lrtvDrinkNoticeTime;
    @BindView(R.id.ll_drink_time)
    LinearLayout llDrinkTime;
    private HealthActivity healthActivity;

    @Override
    public void onSwitchChanged(LeftRightTextView view, boolean isChecked) {
        getPresenter().setNoticeEnabled(isChecked?1:0);
        llDrinkTime.setVisibility(isChecked?View.VISIBLE:View.GONE);
    }

    @OnClick({R.id.lrtv_drink_time,R.id.lrtv_drink_notice_time})
    public void onViewClicked(View view) {
        int id = view.getId();
        // The right text has the HH:MM-HH:MM form written by showDrinkRemind; 08:05-22:30 splits
        // into start 08,05 and end 22,30, which become the picker's initial values.
        if (id == R.id.lrtv_drink_time) {
            String text = lrtvDrinkTime.getRightText();
            String[] times = text.split("-");
            String[] start = times[0].split(":");
            String[] end = times[1].split(":");
            BaseDialog.showCustomTimeRangePicker(getContext(), start[0], start[1], end[0], end[1],
                    8, 23, (dialog, choose) -> {
                        getPresenter().setTimeRange(choose[0],choose[1],choose[2],choose[3]);
                        dialog.dismiss();
                    });
        }else if (id==R.id.lrtv_drink_notice_time){
            // The current interval text is parsed as the picker's starting value, so it must
            // remain a plain number. The chosen value is forwarded as a string.
            BaseDialog.showDurationChoicePicker(getContext(),R.string.interval_time, R.string.unit_minute, Integer.parseInt(lrtvDrinkNoticeTime.getRightText()),(dialog, choose) -> {
                getPresenter().setIntervalTime(choose[0]);
                dialog.dismiss();
            });
        }

    }

    @NonNull
    @Override
    public String getPageName() {
        return DrinkWaterNoticeFragment.this.getClass().getSimpleName();
    }

    @Override
    public void initData() {
        // Starts the load chain: presenter, model query, then showDrinkRemind on this page.
        getPresenter().refreshDrinkRemind();
    }

    @Override
    public void showDrinkRemind(DrinkRemind drinkRemind) {
        lrtvDrinkNotice.setBtnRightCheckState(drinkRemind.getSwitchState());
        // Pads each part to two digits, so start 8:5 and end 22:30 give 08:05-22:30, the form
        // onViewClicked splits again.
        StringBuilder sb = new StringBuilder();
        if (drinkRemind.getStartHour()<10){
            sb.append("0");
        }
        sb.append(drinkRemind.getStartHour());sb.append(":");
        if (drinkRemind.getStartMinute()<10){
            sb.append("0");
        }
        sb.append(drinkRemind.getStartMinute());sb.append("-");
        if (drinkRemind.getEndHour()<10){
            sb.append("0");
        }
        sb.append(drinkRemind.getEndHour());sb.append(":");
        if (drinkRemind.getEndMinute()<10){
            sb.append("0");
        }
        sb.append(drinkRemind.getEndMinute());
        lrtvDrinkTime.setRightText(sb.toString());

        int interval;
        switch (drinkRemind.getInterval()) {// 0 ~ 3对应 30 60 120 180分钟
            case 0:interval = 30;break;
            case 1:interval = 60;break;
            case 2:interval = 120;break;
            case 3:interval = 180;break;
            // Any code outside 0 to 3 is shown as 0.
            default:interval = 0;break;
        }
        lrtvDrinkNoticeTime.setRightText(String.valueOf(interval));
        // Only switch state 1 shows the time rows; any other value hides them.
        if (drinkRemind.getSwitchState()==1){
            llDrinkTime.setVisibility(View.VISIBLE);
        }else {
            llDrinkTime.setVisibility(View.GONE);
        }
    }


    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_drink_water_notice, container, false);
    }

    @Override
    public void initViews() {
        // getActivity may return null here, so the title is set only when a host exists.
        healthActivity = (HealthActivity) getActivity();
        if (healthActivity != null) {
            healthActivity.setToolbarTitleRes(R.string.dink_water_notice);
        }

        // The same listener goes on every row, so onSwitchChanged cannot tell which row fired.
        lrtvDrinkNotice.setChangeSwitchState(this);
        lrtvDrinkTime.setChangeSwitchState(this);
        lrtvDrinkNoticeTime.setChangeSwitchState(this);
    }

    @Override
    public DrinkWaterNoticePresenter createPresenter() {
        return new DrinkWaterNoticePresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // the model leaves EventBus with the page
        getPresenter().onDestroy();
    }
}
