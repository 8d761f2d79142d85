/*
 * Connects AddAlarmNoticeFragment to its layout. The constructor looks up five required views by
 * id and stores them in the fragment's fields. It routes clicks on the name row, the repeat row
 * and the delete button to onViewClicked through debouncing listeners. The three clickable views
 * are kept here so unbind can detach their listeners after clearing the fragment's fields.
 */
package com.braviza.vastfit.ui.module.main.device.alarmclock.alarmnotice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vastfit.R;
import com.braviza.vastfit.views.LeftRightTextView;
import com.braviza.vastfit.views.MyButton;
import com.braviza.vastfit.views.wheelpicker.WheelPicker;

public class AddAlarmNoticeFragment_ViewBinding implements Unbinder {
    private AddAlarmNoticeFragment target;

    /**
     * Held only so unbind can remove the click listeners.
     */
    private View viewAlarmRepeat;
    private View viewAlarmName;
    private View viewDeleteAlarm;

    @UiThread
    public AddAlarmNoticeFragment_ViewBinding(final AddAlarmNoticeFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup fails when the layout lacks the id or the view has another type, so
        // the layout and the fields must stay in step.
        target.wpAlarmHour = Utils.findRequiredViewAsType(source, R.id.wp_alarm_hour, "field 'wpAlarmHour'", WheelPicker.class);
        target.wpAlarmMinute = Utils.findRequiredViewAsType(source, R.id.wp_alarm_minute, "field 'wpAlarmMinute'", WheelPicker.class);
        view = Utils.findRequiredView(source, R.id.lrtv_alarm_name, "field 'lrtvAlarmName' and method 'onViewClicked'");
        target.lrtvAlarmName = Utils.castView(view, R.id.lrtv_alarm_name, "field 'lrtvAlarmName'", LeftRightTextView.class);
        viewAlarmName = view;
        // Butter Knife's debouncing listener drops a click that follows another too quickly, so a
        // double tap does not open two dialogs or send two deletes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lrtv_alarm_repeat, "field 'lrtvAlarmRepeat' and method 'onViewClicked'");
        target.lrtvAlarmRepeat = Utils.castView(view, R.id.lrtv_alarm_repeat, "field 'lrtvAlarmRepeat'", LeftRightTextView.class);
        viewAlarmRepeat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete_alarm, "field 'btnDeleteAlarm' and method 'onViewClicked'");
        target.btnDeleteAlarm = Utils.castView(view, R.id.btn_delete_alarm, "field 'btnDeleteAlarm'", MyButton.class);
        viewDeleteAlarm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddAlarmNoticeFragment target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wpAlarmHour = null;
        target.wpAlarmMinute = null;
        target.lrtvAlarmName = null;
        target.lrtvAlarmRepeat = null;
        target.btnDeleteAlarm = null;

        // Listeners are removed so the views stop holding a reference back to the fragment.
        viewAlarmName.setOnClickListener(null);
        viewAlarmName = null;
        viewAlarmRepeat.setOnClickListener(null);
        viewAlarmRepeat = null;
        viewDeleteAlarm.setOnClickListener(null);
        viewDeleteAlarm = null;
    }
}
