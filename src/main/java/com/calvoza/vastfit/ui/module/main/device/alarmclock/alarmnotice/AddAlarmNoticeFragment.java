/*
 * Edits one alarm: two wheel pickers show its hour and minute, and two text rows show its name and
 * repeat days. The edited AlarmInfo then goes to the presenter to be saved or deleted. The alarm
 * arrives as a parcelable argument in onAttach, and when none comes initData builds one from the
 * current time. initViews fills the pickers with zero-padded strings, and initData and the toolbar
 * save handler both rely on that exact text format. The page closes itself once the base class
 * reports a completed request.
 */
package com.calvoza.vastfit.ui.module.main.device.alarmclock.alarmnotice;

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

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.dialog.BaseDialog;
import com.calvoza.vastfit.dialog.EditDialog;
import com.calvoza.vastfit.entity.device.AlarmInfo;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.device.DeviceActivity;
import com.calvoza.vastfit.utils.DateUtils;
import com.calvoza.vastfit.views.LeftRightTextView;
import com.calvoza.vastfit.views.MyButton;
import com.calvoza.vastfit.views.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddAlarmNoticeFragment extends BaseImmersiveFragment<AddAlarmNoticePresenter> implements AddAlarmNoticeContract.IAddAlarmNoticeView{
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

    /**
     * The single alarm object every handler here changes in place before it is passed to the
     * presenter, so name, repeat and time edits all collect on it.
     */
    private AlarmInfo alarmInfo;
    private DeviceActivity deviceActivity;
    /**
     * Day names indexed 0 to 6 by updateRepeatText, so the Week array needs at least seven
     * entries.
     */
    private List<String> listWeek;

    @Override
    public void initData() {
        listWeek = Arrays.asList(getResources().getStringArray(R.array.Week));
        //没有数据默认现在的数据
        if (alarmInfo == null) {
            alarmInfo = new AlarmInfo();
            // The default name is whatever text the name row already shows from the layout.
            alarmInfo.setName(lrtvAlarmName.getRightText());
            alarmInfo.setHour(DateUtils.getCurrentHour());
            alarmInfo.setMinute(DateUtils.getCurrentMinute());
        }


        //显示数据
        int calendarHour = alarmInfo.getHour();
        // Padding must match the picker list built in initViews, e.g. hour 7 becomes "07", which
        // indexOf finds at position 7.
        String hour = calendarHour < 10 ? "0" + calendarHour : "" + calendarHour;
        //显示小时
        int currentItemHour = wpAlarmHour.getData().indexOf(hour);
        wpAlarmHour.scrollTo(currentItemHour, false);

        //显示分钟
        int calendarMinute = alarmInfo.getMinute();
        String minute = calendarMinute < 10 ? "0" + calendarMinute : "" + calendarMinute;
        int currentItemMinute = wpAlarmMinute.getData().indexOf(minute);
        wpAlarmMinute.scrollTo(currentItemMinute, false);

        //显示名称
        lrtvAlarmName.setRightText(alarmInfo.getName());
        //显示repeat
        if (alarmInfo.getWeekRepeat() == 0x7F){
            lrtvAlarmRepeat.setRightText(getResources().getString(R.string.not_repeat));
        } else {
            List<Integer> selectedDays = alarmInfo.getRepeatDays();
            updateRepeatText(selectedDays);

        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without arguments, or without an "alarm_info" entry, alarmInfo stays null and the screen
        // works in add mode.
        Bundle bundle = getArguments();
        if (bundle != null) {
            alarmInfo = bundle.getParcelable("alarm_info");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the fragment's own teardown.
        getPresenter().onDestroy();
    }

    @NonNull
    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_add_alarm_notice, container, false);
    }

    @Override
    public void initViews() {
        // The cast throws if the host activity is not a DeviceActivity; a null activity only skips
        // the toolbar setup.
        deviceActivity = (DeviceActivity) getActivity();
        if (deviceActivity != null) {
            // A null alarm selects the add title; an existing one gets the edit title and a
            // visible delete button.
            if (alarmInfo == null) {
                deviceActivity.setToolbarTitleRes(R.string.add_alarm);
            } else {
                deviceActivity.setToolbarTitleRes(R.string.edit_alarm);
                btnDeleteAlarm.setVisibility(View.VISIBLE);
            }
            deviceActivity.setToolbarRightTextRes(R.string.save, getResources().getColor(R.color.color_0166FF), true);
        }
        //小时数据
        List<String> hours = new ArrayList<>();
        // Builds "00" to "23"; the list position equals the hour, which the lookups by text depend
        // on.
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hours.add("0" + i);
            } else {
                hours.add(i + "");
            }
        }
        wpAlarmHour.setData(hours);
        //分钟数据
        List<String> minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minutes.add("0" + i);
            } else {
                minutes.add(i + "");
            }
        }
        wpAlarmMinute.setData(minutes);
    }

    @Override
    public void onRequestCompleted() {
        super.onRequestCompleted();
        // Any completed request, whether save or delete, returns to the previous screen.
        onBackPressedSafely();
    }

    @Override
    public void onToolbarRightClick(View v) {
        //保存
        String alarmHour = (String) wpAlarmHour.getData().get(wpAlarmHour.getCurrentItemPosition());
        alarmInfo.setHour(Integer.parseInt(alarmHour));
        String alarmMinute = (String) wpAlarmMinute.getData().get(wpAlarmMinute.getCurrentItemPosition());
        alarmInfo.setMinute(Integer.parseInt(alarmMinute));

        // The comparison is strict: with the clock at 14:30, an alarm at 07:00 or at 14:30 itself
        // starts tomorrow, while 14:31 starts today.
        long alarmTimeStamp = DateUtils.parseDate(alarmHour + ":" + alarmMinute, "HH:mm");
        long currentTimeStamp = DateUtils.getCurrentTimeMillis("HH:mm");
        // 时间未过则从今天开始，否则从明天开始
        alarmInfo.setTimeStamp(alarmTimeStamp > currentTimeStamp ? DateUtils.getCurrentTimeMillis("yyyy-MM-dd") : DateUtils.addDays(DateUtils.getCurrentTimeMillis("yyyy-MM-dd"), 1));
        // The presenter chooses add or update from the alarm's id.
        getPresenter().saveAlarm(alarmInfo);
    }

    @Override
    public AddAlarmNoticePresenter createPresenter() {
        return new AddAlarmNoticePresenter(this);
    }

    @OnClick({R.id.lrtv_alarm_name, R.id.lrtv_alarm_repeat, R.id.btn_delete_alarm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lrtv_alarm_name:
                // The dialog opens with the current name; empty input is ignored and leaves the
                // dialog open, while a non-empty name updates the row and the alarm and closes it.
                String name = lrtvAlarmName.getRightText();
                baseDialog = EditDialog.showAlarmNameDialog(deviceActivity, name, new EditDialog.OnEditDialogListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm(Dialog dialog, String content) {
                        if (!TextUtils.isEmpty(content)) {
                            lrtvAlarmName.setRightText(content);
                            alarmInfo.setName(content);
                            dialog.dismiss();
                        }
                    }
                });
                break;
            case R.id.lrtv_alarm_repeat:
                // The dialog starts from the alarm's current days and returns the new choice
                // through setRepeatDays.
                BaseDialog.showWeekDialog(deviceActivity, alarmInfo.getRepeatDays(), list -> setRepeatDays(list));
                break;
            case R.id.btn_delete_alarm:
                getPresenter().deleteAlarm(alarmInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the chosen days first, because updateRepeatText reads alarmInfo.getWeekRepeat() to decide
     * the every-day case.
     */
    public final void setRepeatDays(List<Integer>list){
        alarmInfo.setRepeatDays(list);
        updateRepeatText(list);
    }

    /**
     * A weekRepeat of 0xFF shows the every-day text; otherwise each list entry is a single-bit day
     * value mapped to a name, 1 to index 0 up to 64 to index 6, e.g. [1, 4, 64] gives the names at
     * indexes 0, 2 and 6.
     */
    public final void updateRepeatText(List<Integer>list){
        if (alarmInfo.getWeekRepeat() == 0xFF){
            lrtvAlarmRepeat.setRightText(getResources().getString(R.string.every_day));
        } else {
            StringBuilder selectedDaysNames = new StringBuilder();
            for (Integer day : list) {
                // Spaces go only between names, never before the first.
                if (selectedDaysNames.length() > 0) {
                    selectedDaysNames.append(" ");
                }
                // 每一天对应一个二进制位
                switch (day) {
                    case 1:
                        selectedDaysNames.append(listWeek.get(0));
                        break;
                    case 2:
                        selectedDaysNames.append(listWeek.get(1));
                        break;
                    case 4:
                        selectedDaysNames.append(listWeek.get(2));
                        break;
                    case 8:
                        selectedDaysNames.append(listWeek.get(3));
                        break;
                    case 16:
                        selectedDaysNames.append(listWeek.get(4));
                        break;
                    case 32:
                        selectedDaysNames.append(listWeek.get(5));
                        break;
                    case 64:
                        selectedDaysNames.append(listWeek.get(6));
                        break;
                }
            }
            lrtvAlarmRepeat.setRightText(selectedDaysNames.toString());
        }
    }
}
