/*
 * Binds the settings fragment's widgets from its inflated layout and routes their clicks. The
 * constructor finds each required view by id, casts it into the fragment's field, and installs a
 * debouncing listener. That listener calls onViewClicked for the two rows and viewClick for the
 * four switches. Each clicked view is kept so unbind can later detach its listener and null the
 * fragment's fields, and unbind may run only once.
 */
package com.braviza.vastfit.ui.module.main.device.otherset;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vastfit.R;
import com.braviza.vastfit.views.LeftRightTextView;

public class OtherSettingFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null and uses that to detect a second call.
   */
  private OtherSettingFragment target;

  private View notDisturbModeTimeView;
  private View timeFormatView;
  private View complianceReminderView;
  private View automaticHeartTestView;
  private View notDisturbModeView;
  /**
   * Only reference to the music row, since the fragment has no field for it; unbind needs it to
   * remove the listener.
   */
  private View musicControlView;

  @UiThread
  public OtherSettingFragment_ViewBinding(final OtherSettingFragment target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the field if the id is missing from
    // the layout, so the layout and the fragment must keep these ids in step.
    target.llNotDisturbModeTime = Utils.findRequiredViewAsType(source, R.id.ll_not_disturb_mode_time, "field 'llNotDisturbModeTime'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.lrtv_not_disturb_mode_time, "field 'lrtvNotDisturbModeTime' and method 'onViewClicked'");
    target.lrtvNotDisturbModeTime = Utils.castView(view, R.id.lrtv_not_disturb_mode_time, "field 'lrtvNotDisturbModeTime'", LeftRightTextView.class);
    notDisturbModeTimeView = view;
    // The debouncing listener filters rapid repeated clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.swi_time_format, "field 'swiTimeFormat' and method 'viewClick'");
    target.swiTimeFormat = Utils.castView(view, R.id.swi_time_format, "field 'swiTimeFormat'", Switch.class);
    timeFormatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.swi_compliance_reminder, "field 'swiComplianceReminder' and method 'viewClick'");
    target.swiComplianceReminder = Utils.castView(view, R.id.swi_compliance_reminder, "field 'swiComplianceReminder'", Switch.class);
    complianceReminderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.swi_automatic_heart_test, "field 'swiAutomaticHeartTest' and method 'viewClick'");
    target.swiAutomaticHeartTest = Utils.castView(view, R.id.swi_automatic_heart_test, "field 'swiAutomaticHeartTest'", Switch.class);
    automaticHeartTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.swi_not_disturb_mode, "field 'swiNotDisturbMode' and method 'viewClick'");
    target.swiNotDisturbMode = Utils.castView(view, R.id.swi_not_disturb_mode, "field 'swiNotDisturbMode'", Switch.class);
    notDisturbModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // The music row gets only a click listener, and onViewClicked tells it apart by its id.
    view = Utils.findRequiredView(source, R.id.lrtv_music_control, "method 'onViewClicked'");
    musicControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherSettingFragment target = this.target;
    // A second unbind finds target null and throws, so each binding is cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from keeping the destroyed view hierarchy reachable.
    target.llNotDisturbModeTime = null;
    target.lrtvNotDisturbModeTime = null;
    target.swiTimeFormat = null;
    target.swiComplianceReminder = null;
    target.swiAutomaticHeartTest = null;
    target.swiNotDisturbMode = null;

    // Removing the listeners stops the views from calling back into the fragment after unbinding.
    notDisturbModeTimeView.setOnClickListener(null);
    notDisturbModeTimeView = null;
    timeFormatView.setOnClickListener(null);
    timeFormatView = null;
    complianceReminderView.setOnClickListener(null);
    complianceReminderView = null;
    automaticHeartTestView.setOnClickListener(null);
    automaticHeartTestView = null;
    notDisturbModeView.setOnClickListener(null);
    notDisturbModeView = null;
    musicControlView.setOnClickListener(null);
    musicControlView = null;
  }
}
