/*
 * Connects AddAlarmNoticeFragment's annotated fields to views of an inflated layout and routes
 * clicks on the name row, repeat row and delete button to onViewClicked. The constructor does
 * every lookup at once, and unbind undoes them so the fragment stops referencing the views.
 */
package com.calvoza.vastfit.ui.module.main.device.alarmclock.alarmnotice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.views.LeftRightTextView;
import com.calvoza.vastfit.views.MyButton;
import com.calvoza.vastfit.views.wheelpicker.WheelPicker;

public class AddAlarmNoticeFragment_ViewBinding implements Unbinder {
  private AddAlarmNoticeFragment target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View viewAlarmName;

  private View viewAlarmRepeat;

  private View viewDeleteAlarm;

  @UiThread
  public AddAlarmNoticeFragment_ViewBinding(final AddAlarmNoticeFragment target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout lacks this id or holds another view type.
    target.wpAlarmHour = Utils.findRequiredViewAsType(source, R.id.wp_alarm_hour, "field 'wpAlarmHour'", WheelPicker.class);
    target.wpAlarmMinute = Utils.findRequiredViewAsType(source, R.id.wp_alarm_minute, "field 'wpAlarmMinute'", WheelPicker.class);
    view = Utils.findRequiredView(source, R.id.lrtv_alarm_name, "field 'lrtvAlarmName' and method 'onViewClicked'");
    target.lrtvAlarmName = Utils.castView(view, R.id.lrtv_alarm_name, "field 'lrtvAlarmName'", LeftRightTextView.class);
    viewAlarmName = view;
    // Debouncing drops a click that arrives before the previous one has been handled, so a double
    // tap does not open two dialogs or send two deletes.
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
    // A second unbind fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wpAlarmHour = null;
    target.wpAlarmMinute = null;
    target.lrtvAlarmName = null;
    target.lrtvAlarmRepeat = null;
    target.btnDeleteAlarm = null;
    // Listeners are detached before the references are dropped, so the views no longer point back
    // to the fragment.
    viewAlarmName.setOnClickListener(null);
    viewAlarmName = null;
    viewAlarmRepeat.setOnClickListener(null);
    viewAlarmRepeat = null;
    viewDeleteAlarm.setOnClickListener(null);
    viewDeleteAlarm = null;
  }
}
