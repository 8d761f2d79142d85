/*
 * Binds the fragment's list, empty-text and add-button fields to views in the inflated layout, and
 * routes add-button clicks to onViewClicked through a debouncing listener. unbind clears those
 * fields and the listener, and can run only once per binding.
 */
package com.calvoza.vastfit.ui.module.main.device.alarmclock;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;

public class AlarmClockFragment_ViewBinding implements Unbinder {
    private AlarmClockFragment target;

    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View addAlarmView;

    @UiThread
    public AlarmClockFragment_ViewBinding(AlarmClockFragment target, View source) {

        this.target = target;

        // Each lookup is required and typed, so a missing view or a wrong type fails at bind time.
        target.rv_alarm_list = Utils.findRequiredViewAsType(source, R.id.rv_alarm_list, "field 'rv_alarm_list'", RecyclerView.class);
        target.tvNoAlarm = Utils.findRequiredViewAsType(source, R.id.tv_no_alarm, "field 'tvNoAlarm'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.btn_add_alarm, "field 'btnAddAlarm' and method 'onViewClicked'");

        target.btnAddAlarm = Utils.castView(view, R.id.btn_add_alarm, "field 'btnAddAlarm'", Button.class);

        addAlarmView = view;

        // The debouncing listener suppresses rapid repeat clicks before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AlarmClockFragment target = this.target;
        // A second unbind throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_alarm_list = null;
        target.tvNoAlarm = null;
        target.btnAddAlarm = null;

        addAlarmView.setOnClickListener(null);
        addAlarmView = null;
    }
}
