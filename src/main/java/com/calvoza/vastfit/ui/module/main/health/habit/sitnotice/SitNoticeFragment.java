/*
 * Shows and edits the sedentary reminder. The presenter's loaded reminder arrives through
 * showRemind, which fills the on/off switch, the not-disturb switch, the time range text and the
 * repeat-day label. Each user change goes back to the presenter, which writes it to the shared
 * reminder object and has the model send it. Day lists are converted between the reminder's day
 * positions and the dialog's single-bit flags on the way in and out.
 */
package com.calvoza.vastfit.ui.module.main.health.habit.sitnotice;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.dialog.BaseDialog;
import com.calvoza.vastfit.entity.device.SedentaryRemind;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.health.HealthActivity;
import com.calvoza.vastfit.views.LeftRightTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SitNoticeFragment extends BaseImmersiveFragment<SitNoticePresenter> implements SitNoticeContract.ISitNoticeView, LeftRightTextView.ChangeSwitchState, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.swi_not_disturb)
    Switch swiNotDisturb;
    private HealthActivity healthActivity;
    /**
     * Same object the presenter holds, received in showRemind, so setters called here also change
     * the presenter's copy; it stays null until the first showRemind.
     */
    private SedentaryRemind sedentaryRemind;
    /**
     * Localized day names indexed 0 to 6, looked up by showRepeatText from a flag's bit position.
     */
    private List<String> listWeek;

    @Override
    @NonNull
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void initData() {
        // Read before loadRemind because the load reaches showRemind synchronously (model, then
        // presenter, then view), and showRepeatText needs these names.
        listWeek = Arrays.asList(getResources().getStringArray(R.array.Week));
        getPresenter().loadRemind();
    }

    @Override
    @NonNull
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_sit_notice, container, false);
    }

    @BindView(R.id.lrtv_sit_notice)
    LeftRightTextView lrtvSitNotice;
    @BindView(R.id.lrtv_sit_notice_time)
    LeftRightTextView lrtvSitNoticeTime;
    @Override
    public void initViews() {
        // getActivity can return null while detached, so the title is set only when a host exists.
        healthActivity = (HealthActivity) getActivity();
        if (healthActivity != null) {
            healthActivity.setToolbarTitleRes(R.string.sit_habit);
        }
        // Toggles of the main reminder switch come back through onSwitchChanged.
        lrtvSitNotice.setChangeSwitchState(this);
    }

    @Override
    public void showRemind(SedentaryRemind sedentaryRemind) {
        this.sedentaryRemind = sedentaryRemind;
        lrtvSitNotice.setBtnRightCheckState(sedentaryRemind.getState());
        if(sedentaryRemind.getSiestaState()==1){
            swiNotDisturb.setChecked(true);
        }else{
            swiNotDisturb.setChecked(false);
        }
        // Builds the range as HH:MM-HH:MM by zero-padding values below 10, e.g. 8:05 to 22:30
        // gives 08:05-22:30; onViewClicked later splits this exact text to seed the picker, so the
        // format must stay in step with that parsing.
        StringBuilder timeBuilder = new StringBuilder();
        if(sedentaryRemind.getStartHour()<10){
            timeBuilder.append("0");
        }
        timeBuilder.append(sedentaryRemind.getStartHour());
        timeBuilder.append(":");
        if(sedentaryRemind.getStartMinute()<10){
            timeBuilder.append("0");
        }
        timeBuilder.append(sedentaryRemind.getStartMinute());
        timeBuilder.append("-");
        if(sedentaryRemind.getEndHour()<10){
            timeBuilder.append("0");
        }
        timeBuilder.append(sedentaryRemind.getEndHour());
        timeBuilder.append(":");
        if(sedentaryRemind.getEndMinute()<10){
            timeBuilder.append("0");
        }
        timeBuilder.append(sedentaryRemind.getEndMinute());
        lrtvSitNoticeTime.setRightText(timeBuilder.toString());

        // The extra settings block is visible only while the state is 1, the same rule
        // onSwitchChanged applies when the switch is toggled.
        if(sedentaryRemind.getState()==1){
            llSitSwitch.setVisibility(View.VISIBLE);
        }else{
            llSitSwitch.setVisibility(View.GONE);
        }

        // Stored day positions become flags before labelling, e.g. days [1, 3] become flags [2,
        // 8].
        showRepeatText(toDayFlags(sedentaryRemind.getRepeatDays()));

    }

    @Override
    public SitNoticePresenter createPresenter() {
        return new SitNoticePresenter(this);
    }

    @Override
    public void onSwitchChanged(LeftRightTextView leftRightTextView, boolean isChecked) {
        // Sends 1 or 0 through the presenter, which saves and transmits the whole reminder, then
        // updates visibility locally without waiting for a reload.
        getPresenter().updateSwitchState(isChecked ? 1 : 0);
        llSitSwitch.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    @BindView(R.id.ll_sit_notice_time)
    LinearLayout llSitNoticeTime;
    @BindView(R.id.rl_sit_repeat)
    RelativeLayout rlSitRepeat;

    @OnClick({R.id.lrtv_sit_notice_time, R.id.rl_sit_repeat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lrtv_sit_notice_time:
                // Parses the label written by showRemind: 08:05-22:30 splits into 08 and 05, then
                // 22 and 30, which reach the picker as strings along with the fixed values 8 and
                // 23.
                final String[] timeRanges = lrtvSitNoticeTime.getRightText().split("-");
                final String[] startTime = timeRanges[0].split(":");
                final String[] endTime = timeRanges[1].split(":");
                BaseDialog.showCustomTimeRangePicker(getContext(), startTime[0], startTime[1],
                        endTime[0], endTime[1], 8, 23, (dialog, result) -> {
                            onTimeSelected(dialog, result);
                        });
                break;
            case R.id.rl_sit_repeat:
                // The dialog gets the current days as flags and hands its selection back as flags
                // to onRepeatChanged.
                BaseDialog.showWeekDialog(getContext(), toDayFlags(sedentaryRemind.getRepeatDays()), repeat ->
                        onRepeatChanged(repeat));
                break;
        }
    }

    @BindView(R.id.tv_sit_repeat_left)
    TextView tvSsitRepeatLeft;
    @BindView(R.id.tv_sit_repeat_right)
    TextView tvSitRepeatRight;
    @BindView(R.id.ll_sit_switch)
    LinearLayout llSitSwitch;

    /**
     * Takes flags from the week dialog, converts them to day positions for the reminder and the
     * presenter, and labels the flags directly because showRepeatText expects flags.
     */
    public final void onRepeatChanged(List<Integer> repeat) {
        sedentaryRemind.setRepeatDays(toDayIndexes(repeat));
        getPresenter().updateRepeat(toDayIndexes(repeat));
        showRepeatText(repeat);
    }

    // the reminder keeps day positions (0 = Sunday), the week dialog and the label day flags (1 = Sunday … 64)
    private static List<Integer> toDayFlags(List<Integer> days) {
        List<Integer> flags = new ArrayList<>();
        for (int day : days) {
            flags.add(1 << day);
        }
        return flags;
    }

    /**
     * Inverse of toDayFlags: the trailing-zero count of a single-bit flag is its position, so 4
     * maps back to 2; a flag with several bits set yields only its lowest bit's position, and 0
     * yields 32.
     */
    private static List<Integer> toDayIndexes(List<Integer> flags) {
        List<Integer> days = new ArrayList<>();
        for (int flag : flags) {
            days.add(Integer.numberOfTrailingZeros(flag));
        }
        return days;
    }

    /**
     * Joins day names with spaces by mapping each single-bit flag to listWeek, e.g. [1, 4] gives
     * the names at indexes 0 and 2; an entry of 255 discards anything built so far and shows the
     * every-day string instead.
     */
    private void showRepeatText(List<Integer> repeat) {
        StringBuilder contentBuilder = new StringBuilder();
        for (int i : repeat) {
            if (contentBuilder.length() > 0) {
                contentBuilder.append(" ");
            } else {
                if (contentBuilder.length() > 25) {
                    contentBuilder.append("\\n");
                }
            }
            // days are bit flags, 255 stands for every day
            switch (i) {
                case 1:
                    contentBuilder.append(listWeek.get(0));
                    break;
                case 2:
                    contentBuilder.append(listWeek.get(1));
                    break;
                case 4:
                    contentBuilder.append(listWeek.get(2));
                    break;
                case 8:
                    contentBuilder.append(listWeek.get(3));
                    break;
                case 16:
                    contentBuilder.append(listWeek.get(4));
                    break;
                case 32:
                    contentBuilder.append(listWeek.get(5));
                    break;
                case 64:
                    contentBuilder.append(listWeek.get(6));
                    break;
                case 255:
                    tvSitRepeatRight.setText(getResources().getString(R.string.every_day));
                    return;
            }
        }
        tvSitRepeatRight.setText(contentBuilder.toString());

    }

    /**
     * ss holds start hour, start minute, end hour and end minute in that order, matching how the
     * presenter parses them; the dialog is closed after the update is sent.
     */
    private void onTimeSelected(Dialog dialog, String[] ss) {
        getPresenter().updateTime(ss[0],ss[1],ss[2],ss[3]);
        dialog.dismiss();
    }


    @Override
    @OnCheckedChanged({R.id.swi_not_disturb})
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // showRemind setting the stored state is no change to send
        if ((isChecked ? 1 : 0) == sedentaryRemind.getSiestaState()) {
            return;
        }
        // Only a real user change reaches here, and it saves and transmits the whole reminder.
        getPresenter().updateNotDisturb(isChecked ? 1 : 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The presenter is released after the base teardown has run.
        getPresenter().onDestroy();
    }
}
