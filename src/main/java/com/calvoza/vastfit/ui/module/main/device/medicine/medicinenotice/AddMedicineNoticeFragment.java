/*
 * Creates or edits one medication reminder. It takes a MedicineInfo from the arguments or builds a
 * blank one, and shows its name, start date, up to four reminder times, day interval and remark.
 * Each edit is written straight back into that same object: tapping a row opens a text, date,
 * number or time dialog, and the dialog's callback updates both the row and the record. Reminder
 * times are kept as seconds after midnight, with 0xFF marking an empty slot, and are shown as
 * HH:mm. The toolbar save action and the delete button pass the record to the presenter, and
 * onRequestCompleted closes the page.
 */
package com.calvoza.vastfit.ui.module.main.device.medicine.medicinenotice;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.dialog.BaseDialog;
import com.calvoza.vastfit.dialog.EditDialog;
import com.calvoza.vastfit.entity.device.MedicineInfo;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.device.DeviceActivity;
import com.calvoza.vastfit.utils.DateUtils;
import com.calvoza.vastfit.views.LeftRightTextView;
import com.calvoza.vastfit.views.MedicineTimeView;
import com.calvoza.vastfit.views.MyButton;

import com.orhanobut.logger.Logger;

//新增服药提醒
public class AddMedicineNoticeFragment extends BaseImmersiveFragment<AddMedicineNoticePresenter>
        implements AddMedicineNoticeContract.IAddMedicineNoticeView, DatePickerDialog.OnDateSetListener {
    @BindView(R.id.lrtv_medicine_name)
    LeftRightTextView lrtvMedicineName;
    @BindView(R.id.lrtv_start_date)
    LeftRightTextView lrtvStartDate;
    @BindView(R.id.rl_time_one)
    MedicineTimeView rlTimeOne;
    @BindView(R.id.rl_time_two)
    MedicineTimeView rlTimeTwo;
    @BindView(R.id.rl_time_three)
    MedicineTimeView rlTimeThree;
    @BindView(R.id.rl_time_four)
    MedicineTimeView rlTimeFour;
    @BindView(R.id.lrtv_medicine_interval)
    LeftRightTextView lrtvMedicineInterval;
    @BindView(R.id.lrtv_medicine_remark)
    LeftRightTextView lrtvMedicineRemark;
    @BindView(R.id.btn_delete_medicine)
    MyButton btnDeleteMedicine;

    /**
     * Host activity, cast in initViews; used for the toolbar and as the context of the edit
     * dialogs.
     */
    private DeviceActivity deviceActivity;
    /**
     * Created once in initData and reused for every start-date tap; its chosen date arrives in
     * onDateSet.
     */
    private DatePickerDialog datePickerDialog;
    /**
     * The single record that every handler changes. It stays null after onAttach when no record
     * was passed, which marks add mode.
     */
    private MedicineInfo medicineInfo;
    /**
     * Last chosen interval in days; it sets the interval picker's starting position.
     */
    private int intervalPosition;

    /**
     * Static accessor that lets other classes read the record being edited.
     */
    public static MedicineInfo getMedicineInfo(AddMedicineNoticeFragment addMedicineNoticeFragment) {
        return addMedicineNoticeFragment.medicineInfo;
    }

    /**
     * Forwards to showReminderTimeDialog, with m as the slot number and value and value1 as the
     * preset hour and minute strings.
     */
    public static void openReminderTimeDialog(AddMedicineNoticeFragment addMedicineNoticeFragment, int m, String value, String value1) {
        addMedicineNoticeFragment.showReminderTimeDialog(m,value,value1);
    }

    @NonNull
    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void initData() {

        // No record was passed, so a new one is built: all four slots are empty (0xFF), the
        // interval is 0 (every day), status is 1, and the start date comes from DateUtils with the
        // day pattern.
        if(medicineInfo == null){
            //新增，0xFF表示未设置的提醒时间
            medicineInfo = new MedicineInfo();
            // Ties the new record to the current device; the presenter stamps the device id again
            // just before inserting.
            long deviceId = DeviceManager.getInstance().getDeviceId();
            medicineInfo.setDeviceId(deviceId);
            medicineInfo.setStartDate(DateUtils.getCurrentTimeMillis("yyyy-MM-dd"));
            medicineInfo.setTimeOne(0xff);
            medicineInfo.setTimeTwo(0xff);
            medicineInfo.setTimeThree(0xff);
            medicineInfo.setTimeFour(0xff);
            medicineInfo.setIntervalDays(0);
            medicineInfo.setStatus(1);

        }

        lrtvMedicineName.setRightText(medicineInfo.getName());
        String date= DateUtils.formatDate(medicineInfo.getStartDate(), "yyyy-MM-dd");
        lrtvStartDate.setRightText(date);

        // Stored seconds become HH:mm, e.g. 30600 / 3600 = 8 and (30600 % 3600) / 60 = 30, giving
        // "08:30". A slot equal to 0xFF keeps the view's default text.
        if(medicineInfo.getTimeOne() != 0xFF)
            rlTimeOne.setTimeTextListener(String.format("%02d", (medicineInfo.getTimeOne()) / 3600) + ":" + String.format("%02d", (medicineInfo.getTimeOne() % 3600) / 60));
        if(medicineInfo.getTimeTwo() != 0xFF)
            rlTimeTwo.setTimeTextListener(String.format("%02d", (medicineInfo.getTimeTwo()) / 3600) + ":" + String.format("%02d", (medicineInfo.getTimeTwo() % 3600) / 60));
        if(medicineInfo.getTimeThree() != 0xFF)
            rlTimeThree.setTimeTextListener(String.format("%02d", (medicineInfo.getTimeThree()) / 3600) + ":" + String.format("%02d", (medicineInfo.getTimeThree() % 3600) / 60));
        if(medicineInfo.getTimeFour() != 0xFF)
            rlTimeFour.setTimeTextListener(String.format("%02d", (medicineInfo.getTimeFour()) / 3600) + ":" + String.format("%02d", (medicineInfo.getTimeFour() % 3600) / 60));

        // An interval of 0 shows the every-day text; any other value shows the number followed by
        // the day string, so 3 shows as "3" plus that string.
        if(medicineInfo.getIntervalDays()==0){
            lrtvMedicineInterval.setRightText(getString(R.string.every_day));
        }else{
            lrtvMedicineInterval.setRightText(medicineInfo.getIntervalDays()+getString(R.string.day));
        }

        lrtvMedicineRemark.setRightText(medicineInfo.getRemark());

        // Seeds the interval picker with the stored value, so it opens on the current choice.
        intervalPosition = medicineInfo.getIntervalDays();
        datePickerDialog = new DatePickerDialog(getContext());
        // The fragment is its own listener, so a confirmed date lands in onDateSet.
        datePickerDialog.setOnDateSetListener(this);
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_add_medicine_notice,
                container, false);
    }

    @Override
    public void initViews() {
        deviceActivity = ((DeviceActivity) this.getActivity());
        if (deviceActivity != null) {
            // Add or edit is decided by whether medicineInfo is still null. Because initData
            // replaces null with a new record, this choice is only right while initViews runs
            // before initData. Only edit mode shows the delete button.
            if(medicineInfo == null){
                //新增
                deviceActivity.setToolbarTitleRes(R.string.medication_add);
            }else{
                //编辑
                deviceActivity.setToolbarTitleRes(R.string.medication_edit);
                btnDeleteMedicine.setVisibility(View.VISIBLE);
            }
            // The right-hand toolbar text is the save action, handled in onToolbarRightClick.
            deviceActivity.setToolbarRightTextRes(R.string.save,
                    getResources().getColor(R.color.color_0166FF), true);
        }

        // The time listeners read medicineInfo only when tapped, so they can be attached before
        // the record is filled in.
        bindTimeListeners();
    }

    @Override
    public void onRequestCompleted() {
        super.onRequestCompleted();
        // Runs after the base handling; leaves the page once the presenter's request is done.
        onBackPressedSafely();
    }

    @Override
    public void onToolbarRightClick(View v) {
        // Passes the same object the dialogs have been editing; the presenter inserts or updates
        // it depending on whether it has an id.
        getPresenter().saveMedicine(medicineInfo);
    }



    /**
     * Every slot gets the same pair of handlers. A tap opens the time picker preset from the
     * stored seconds. Delete sets the text to "--" and the slot back to 0xFF. The number 1 to 4
     * tells onTimeSelected which field to write.
     */
    public final void bindTimeListeners() {
        rlTimeOne.setTimeListener((view) -> {
            // An empty slot opens the picker at 00:00. A stored 45000 gives 45000 / 3600 = 12 and
            // (45000 % 3600) / 60 = 30, so the picker opens at "12" and "30".
            int time = medicineInfo.getTimeOne() == 0xFF ? 0 : medicineInfo.getTimeOne();
            String hour = String.format("%02d", time/3600);
            String minute = String.format("%02d", time%3600/60);
            showReminderTimeDialog(1,hour,minute);
        });

        rlTimeOne.setDeleteListener((o)->{
            rlTimeOne.setTimeTextListener("--");
            medicineInfo.setTimeOne(0xFF);
        });

        rlTimeTwo.setTimeListener((view)->{
            int time = medicineInfo.getTimeTwo() == 0xFF ? 0 : medicineInfo.getTimeTwo();
            String hour = String.format("%02d", time/3600);
            String minute = String.format("%02d", time%3600/60);
            showReminderTimeDialog(2,hour,minute)       ;
        });
        rlTimeTwo.setDeleteListener((o)->{
            rlTimeTwo.setTimeTextListener("--");
            medicineInfo.setTimeTwo(0xFF);
        });
        rlTimeThree.setTimeListener((view)->{
            int time = medicineInfo.getTimeThree() == 0xFF ? 0 : medicineInfo.getTimeThree();
            String hour = String.format("%02d", time/3600);
            String minute = String.format("%02d", time%3600/60);
            showReminderTimeDialog(3,hour,minute)       ;
        });
        rlTimeThree.setDeleteListener((o)->{
            rlTimeThree.setTimeTextListener("--");
            medicineInfo.setTimeThree(0xFF);
        });
        rlTimeFour.setTimeListener((view)->{
            int time = medicineInfo.getTimeFour() == 0xFF ? 0 : medicineInfo.getTimeFour();
            String hour = String.format("%02d", time/3600);
            String minute = String.format("%02d", time%3600/60);
            showReminderTimeDialog(4,hour,minute);
        });
        rlTimeFour.setDeleteListener((o)->{
            rlTimeFour.setTimeTextListener("--");
            medicineInfo.setTimeFour(0xFF);
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Reads the "medicine_info" parcelable. If the arguments or that key are missing, the
        // field stays null and the page works in add mode.
        Bundle arguments = getArguments();
        if(arguments != null)
            medicineInfo = (MedicineInfo) arguments.getParcelable("medicine_info");
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        datePickerDialog.onDateChanged(view, year, month, dayOfMonth);
        // DatePicker months start at zero, hence the +1. The parts are not zero-padded, so month
        // index 2 and day 5 give "-3-5" at the end, and the row shows that same text.
        String date = year+"-"+(month+1)+"-"+dayOfMonth;
        // Converted back to the stored start-date form with the same pattern.
        medicineInfo.setStartDate(DateUtils.parseDate(date, "yyyy-MM-dd"));
        lrtvStartDate.setRightText(date);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is torn down after the fragment's own teardown.
        getPresenter().onDestroy();
    }

    /**
     * One handler serves the five clickable views wired by the binding class; it branches on the
     * clicked view's id.
     */
    @OnClick({R.id.lrtv_medicine_name, R.id.lrtv_start_date, R.id.lrtv_medicine_interval, R.id.lrtv_medicine_remark,R.id.btn_delete_medicine})
    public void onViewClicked(View view) {
        int resId = view.getId();
        if (resId == R.id.lrtv_medicine_name) {
            //名称设置
            String alarmName=lrtvMedicineName.getRightText();
            // Opens the name editor preset with the current text and stores it in the inherited
            // baseDialog field. Empty input is ignored and leaves the dialog open with the old
            // name kept.
            baseDialog = EditDialog.showMedicationReminderDialog(deviceActivity, alarmName,
                    getString(R.string.medication_reminder_name_input), new EditDialog.OnEditDialogListener() {
                        @Override
                        public void onConfirm(Dialog dialog, String name) {
                            if (!TextUtils.isEmpty(name)) {
                                lrtvMedicineName.setRightText(name);
                                medicineInfo.setName(name);
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });

        } else if (resId == R.id.lrtv_start_date) {
            //开始时间选择
            String date= DateUtils.formatDate(medicineInfo.getStartDate(), "yyyy-MM-dd");
            Logger.d("开始时间"+date+"年"+ DateUtils.getYear(date, "yyyy-MM-dd")+"月"+ DateUtils.getMonth(date, "yyyy-MM-dd")+"日"+DateUtils.getDayOfMonth(date, "yyyy-MM-dd"));
            // DateUtils returns a 1-based month, so it is reduced by one for the picker; the
            // dialog then opens on the stored start date.
            datePickerDialog.updateDate(DateUtils.getYear(date, "yyyy-MM-dd"),DateUtils.getMonth(date, "yyyy-MM-dd")-1,DateUtils.getDayOfMonth(date, "yyyy-MM-dd"));
            datePickerDialog.show();

        } else if (resId == R.id.lrtv_medicine_interval) {
            //间隔天数选择
            BaseDialog.showMonthDayPicker(getContext(), R.string.interval_time, R.string.day, intervalPosition, (dialog, data) -> {
                Logger.d("选择数据"+data[0]);
                intervalPosition = Integer.parseInt(data[0]);
                medicineInfo.setIntervalDays(intervalPosition);
                lrtvMedicineInterval.setRightText(intervalPosition == 0 ? getString(R.string.every_day) : intervalPosition + getString(R.string.day));
                dialog.dismiss();
            });

        } else if (resId == R.id.lrtv_medicine_remark) {
            //remark设置
            String alarmName=lrtvMedicineRemark.getRightText();
            // The remark editor follows the same rule as the name: empty input changes nothing and
            // keeps the dialog open.
            baseDialog = EditDialog.showMedicationReminderDialog(deviceActivity, alarmName,
                    getString(R.string.medication_reminder_remark_input), new EditDialog.OnEditDialogListener() {
                        @Override
                        public void onConfirm(Dialog dialog, String name) {
                            if (!TextUtils.isEmpty(name)) {
                                lrtvMedicineRemark.setRightText(name);
                                medicineInfo.setRemark(name);
                                dialog.dismiss();
                            }
                        }
                        @Override
                        public void onCancel() {
                        }
                    });

        }else if(resId == R.id.btn_delete_medicine) {
            //删除
            getPresenter().deleteMedicine(medicineInfo);
        }
    }

    @Override
    public AddMedicineNoticePresenter createPresenter() {
        return new AddMedicineNoticePresenter(this);
    }

    /**
     * values[0] and values[1] are the hour and minute strings. "07" and "15" give 7*3600 + 15*60 =
     * 26100 seconds and the text "07:15". Any timeType other than 1 to 3 writes slot four. The
     * dialog is dismissed after the write.
     */
    public final void onTimeSelected(int timeType, Dialog dialog, String[] values) {
        int hour = Integer.parseInt(values[0]);
        int minute = Integer.parseInt(values[1]);
        if (timeType == 1) {
            //时间1
            rlTimeOne.setTimeTextListener(String.format("%02d", hour) + ":" + String.format("%02d", minute));
            medicineInfo.setTimeOne(hour*3600 + minute*60);
        } else if (timeType == 2) {
            //时间2
            rlTimeTwo.setTimeTextListener(String.format("%02d", hour) + ":" + String.format("%02d", minute));
            medicineInfo.setTimeTwo(hour*3600 + minute*60);
        } else if (timeType == 3) {
            //时间3
            rlTimeThree.setTimeTextListener(String.format("%02d", hour) + ":" + String.format("%02d", minute));
            medicineInfo.setTimeThree(hour*3600 + minute*60);
        } else {
            //时间4
            rlTimeFour.setTimeTextListener(String.format("%02d", hour) + ":" + String.format("%02d", minute));
            medicineInfo.setTimeFour(hour*3600 + minute*60);
        }
        dialog.dismiss();
    }

    /**
     * 显示 提醒时间选择弹窗
     */
    public final void showReminderTimeDialog(int timeType, String hour, String minute) {
        // The result callback captures timeType, so the chosen time goes to the slot that opened
        // the picker.
        BaseDialog.showTimePickerFromZero(getContext(), R.string.reminder_time, hour, minute,
                (d, data) -> onTimeSelected(timeType, d, data));
    }
}
