/*
 * Lets the user create a new alarm or edit one passed in under the "alarm_info" argument, using
 * wheels for hour and minute, a name dialog and a weekday dialog. A null alarmInfo after onAttach
 * means add mode. Otherwise the screen is titled for editing and shows the delete button. The
 * toolbar's save action copies the wheel values into the alarm, stamps it with a date and hands it
 * to the presenter, and a successful request calls onBackPressed.
 */
package com.braviza.vastfit.ui.module.main.device.alarmclock.alarmnotice;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.braviza.vastfit.R;
import com.braviza.vastfit.dialog.BaseDialog;
import com.braviza.vastfit.dialog.EditDialog;
import com.braviza.vastfit.entity.device.AlarmInfo;
import com.braviza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.braviza.vastfit.ui.module.main.device.DeviceActivity;
import com.braviza.vastfit.utils.DateUtils;
import com.braviza.vastfit.views.LeftRightTextView;
import com.braviza.vastfit.views.MyButton;
import com.braviza.vastfit.views.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddAlarmNoticeFragment extends BaseImmersiveFragment<AddAlarmNoticePresenter>
        implements AddAlarmNoticeContract.IAddAlarmNoticeView {

    @BindView(R.id.wp_alarm_hour)
    WheelPicker wpAlarmHour;
    @BindView(R.id.wp_alarm_minute)
    WheelPicker wpAlarmMinute;
    @BindView(R.id.lrtv_alarm_name)
    LeftRightTextView lrtvAlarmName;
    @BindView(R.id.lrtv_alarm_repeat)
    LeftRightTextView lrtvAlarmRepeat;
    @BindView(R.id.btn_delete_alarm)
    MyButton btnDeleteAlarm;

    private DeviceActivity deviceActivity;

    /**
     * Null means add mode until initData creates a fresh alarm; every dialog and the save action
     * then edit this one object.
     */
    private AlarmInfo alarmInfo;

    /**
     * Weekday labels from R.array.Week: position 0 is shown for repeat value 1, and position 6 for
     * value 64.
     */
    private List<String> listWeek;

    @NonNull
    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null)
            alarmInfo = bundle.getParcelable("alarm_info");
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_add_alarm_notice, container, false);
    }

    @Override
    protected void initUI() {
        // The toolbar title and Save text are set only when an activity is attached.
        deviceActivity = ((DeviceActivity) getActivity());
        if (deviceActivity != null) {
            if (alarmInfo == null) {
                deviceActivity.setToolbarTitle(R.string.add_alarm);
            } else {
                deviceActivity.setToolbarTitle(R.string.edit_alarm);
                btnDeleteAlarm.setVisibility(View.VISIBLE);
            }
            deviceActivity.setToolbarRightText(R.string.save, getResources().getColor(R.color.color_FF6B51), true);
        }

        // Hour labels are zero-padded to two digits, "00" to "23", so initData and the save action
        // can map between list positions and numbers by text.
        List<String> hourList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourList.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        wpAlarmHour.setData(hourList);

        List<String> minuteList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minuteList.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        wpAlarmMinute.setData(minuteList);
    }

    @Override
    protected AddAlarmNoticePresenter initPresenter() {
        return new AddAlarmNoticePresenter(this);
    }

    @Override
    protected void initData() {
        listWeek = Arrays.asList(getResources().getStringArray(R.array.Week));

        if (alarmInfo == null) {
            // A new alarm takes its name from the label's current text and its time from
            // DateUtils' hour and minute.
            alarmInfo = new AlarmInfo();
            alarmInfo.setName(lrtvAlarmName.getRightText());
            alarmInfo.setHour(DateUtils.getHour());
            alarmInfo.setMinute(DateUtils.getMinute());
        }
        int hour = alarmInfo.getHour();
        // The number is padded the same way as the wheel labels, so hour 7 becomes "07" at
        // position 7. An hour outside 0 to 23 finds no label, and indexOf gives -1.
        String hourStr = (hour < 10 ? "0" : "") + hour;
        int hourIndex = wpAlarmHour.getData().indexOf(hourStr);
        wpAlarmHour.setSelectedItemPosition(hourIndex, false);
        int minute = alarmInfo.getMinute();
        String minuteStr = (minute < 10 ? "0" : "") + minute;
        int minuteIndex = wpAlarmMinute.getData().indexOf(minuteStr);
        wpAlarmMinute.setSelectedItemPosition(minuteIndex, false);
        lrtvAlarmName.setRightText(alarmInfo.getName());

        // A weekRepeat of 127 shows the not-repeat text. Any other value goes to showRepeatWeek,
        // which has its own case for 255.
        if (alarmInfo.getWeekRepeat() == 127) {
            lrtvAlarmRepeat.setRightText(getResources().getString(R.string.not_repeat));
        } else {
            showRepeatWeek(alarmInfo.getRepeatWeek());
        }
    }

    @OnClick({R.id.lrtv_alarm_name, R.id.lrtv_alarm_repeat, R.id.btn_delete_alarm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lrtv_alarm_name:
                String name = lrtvAlarmName.getRightText();
                baseDialog = EditDialog.showAlarmNameDialog(deviceActivity, name,
                        new EditDialog.OnEditDialogListener() {
                            @Override
                            public void onConfirm(Dialog dialog, String content) {
                                // Empty input is ignored and leaves the dialog open; the name only
                                // changes on non-empty text.
                                if (!TextUtils.isEmpty(content)) {
                                    lrtvAlarmName.setRightText(content);
                                    alarmInfo.setName(content);
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;
            case R.id.lrtv_alarm_repeat:
                // The dialog starts from the alarm's current weekday list and writes the chosen
                // list straight back into the alarm before redrawing the label.
                BaseDialog.showWeekDialog(deviceActivity, alarmInfo.getRepeatWeek(), list -> {
                    alarmInfo.setRepeatWeek(list);
                    showRepeatWeek(list);
                });
                break;
            case R.id.btn_delete_alarm:
                getPresenter().deleteAlarmClock(alarmInfo);
                break;
        }
    }

    /**
     * Joins weekday labels with single spaces, mapping the values 1, 2, 4 up to 64 to positions 0
     * to 6 of listWeek, so [1, 4] shows the first and third labels. Other values add no label. A
     * weekRepeat of 255 overrides the list and shows the every-day text.
     */
    private void showRepeatWeek(List<Integer> list) {
        if (alarmInfo.getWeekRepeat() == 255) {
            lrtvAlarmRepeat.setRightText(getResources().getString(R.string.every_day));
        } else {
            StringBuilder builder = new StringBuilder();
            for (int value : list) {
                if (builder.length() > 0) builder.append(" ");
                switch (value) {
                    case 1:
                        builder.append(listWeek.get(0));
                        break;
                    case 2:
                        builder.append(listWeek.get(1));
                        break;
                    case 4:
                        builder.append(listWeek.get(2));
                        break;
                    case 8:
                        builder.append(listWeek.get(3));
                        break;
                    case 16:
                        builder.append(listWeek.get(4));
                        break;
                    case 32:
                        builder.append(listWeek.get(5));
                        break;
                    case 64:
                        builder.append(listWeek.get(6));
                        break;
                }
            }
            lrtvAlarmRepeat.setRightText(builder.toString());
        }
    }

    @Override
    public void onClickToolbarRight(View view) {
        // The wheels hold two-digit text, so the selected item is parsed back to a number, with
        // "07" giving 7.
        String hour = (String) wpAlarmHour.getData().get(wpAlarmHour.getCurrentItemPosition());
        alarmInfo.setHour(Integer.parseInt(hour));
        String minute = (String) wpAlarmMinute.getData().get(wpAlarmMinute.getCurrentItemPosition());
        alarmInfo.setMinute(Integer.parseInt(minute));
        long timestamp;
        // Both sides use the "HH:mm" pattern, so only the time of day is compared. At 14:30,
        // choosing 15:00 keeps today's date stamp. Choosing 07:00, or exactly 14:30, fails the
        // strict check and passes today's stamp to getAfterDay with 1.
        long alarmTimeStamp = DateUtils.stringTimeToTimeStamp(hour + ":" + minute, "HH:mm");
        long nowTimeStamp = DateUtils.getCurrentTimeStamp("HH:mm");
        if (alarmTimeStamp > nowTimeStamp) {
            timestamp = DateUtils.getCurrentTimeStamp("yyyy-MM-dd");
        } else {
            timestamp = DateUtils.getAfterDay(DateUtils.getCurrentTimeStamp("yyyy-MM-dd"), 1);
        }
        alarmInfo.setTime_stamp(timestamp);
        getPresenter().saveAlarmClock(alarmInfo);
    }

    @Override
    public void onApiRequestSuccess() {
        super.onApiRequestSuccess();
        // After the presenter reports success, the screen leaves through onBackPressed.
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing the presenter here ties its lifetime to the fragment's.
        getPresenter().close();
    }


}
