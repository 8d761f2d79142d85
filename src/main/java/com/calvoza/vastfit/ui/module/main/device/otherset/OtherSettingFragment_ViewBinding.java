/*
 * Connects OtherSettingFragment to its layout. The constructor looks up each view by id, assigns
 * it to the fragment's field, and attaches click listeners that call onViewClicked for the two
 * rows and viewClick for the four switches. Each clickable view is also kept here, so unbind can
 * detach its listener and then drop every reference. unbind must run once, after the constructor;
 * a second call throws.
 */
package com.calvoza.vastfit.ui.module.main.device.otherset;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.views.LeftRightTextView;

public class OtherSettingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private OtherSettingFragment target;

  /**
   * References kept only so unbind can remove the listeners they carry.
   */
  private View viewNotDisturbModeTime;

  private View viewTimeFormat;

  private View viewComplianceReminder;

  private View viewAutomaticHeartTest;

  private View viewNotDisturbMode;

  private View viewMusicControl;

  @UiThread
  public OtherSettingFragment_ViewBinding(final OtherSettingFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the layout lacks this id or the view has
    // another type.
    target.llNotDisturbModeTime = Utils.findRequiredViewAsType(source, R.id.ll_not_disturb_mode_time, "field 'llNotDisturbModeTime'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lrtv_not_disturb_mode_time, "field 'lrtvNotDisturbModeTime' and method 'onViewClicked'");
    target.lrtvNotDisturbModeTime = Utils.castView(view, R.id.lrtv_not_disturb_mode_time, "field 'lrtvNotDisturbModeTime'", LeftRightTextView.class);
    viewNotDisturbModeTime = view;
    // A debouncing listener ignores further clicks that arrive before the current one has been
    // handled, so one tap does not open two pickers or send two commands.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.swi_time_format, "field 'swiTimeFormat' and method 'viewClick'");
    target.swiTimeFormat = Utils.castView(view, R.id.swi_time_format, "field 'swiTimeFormat'", Switch.class);
    viewTimeFormat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.swi_compliance_reminder, "field 'swiComplianceReminder' and method 'viewClick'");
    target.swiComplianceReminder = Utils.castView(view, R.id.swi_compliance_reminder, "field 'swiComplianceReminder'", Switch.class);
    viewComplianceReminder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.swi_automatic_heart_test, "field 'swiAutomaticHeartTest' and method 'viewClick'");
    target.swiAutomaticHeartTest = Utils.castView(view, R.id.swi_automatic_heart_test, "field 'swiAutomaticHeartTest'", Switch.class);
    viewAutomaticHeartTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.swi_not_disturb_mode, "field 'swiNotDisturbMode' and method 'viewClick'");
    target.swiNotDisturbMode = Utils.castView(view, R.id.swi_not_disturb_mode, "field 'swiNotDisturbMode'", Switch.class);
    viewNotDisturbMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    // The music control row has no field on the fragment. It only gets a listener that routes to
    // onViewClicked, whose first branch handles it.
    view = Utils.findRequiredView(source, R.id.lrtv_music_control, "method 'onViewClicked'");
    viewMusicControl = view;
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
    OtherSettingFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNotDisturbModeTime = null;
    target.lrtvNotDisturbModeTime = null;
    target.swiTimeFormat = null;
    target.swiComplianceReminder = null;
    target.swiAutomaticHeartTest = null;
    target.swiNotDisturbMode = null;

    // Listeners are detached so the views no longer call into the unbound fragment.
    viewNotDisturbModeTime.setOnClickListener(null);
    viewNotDisturbModeTime = null;
    viewTimeFormat.setOnClickListener(null);
    viewTimeFormat = null;
    viewComplianceReminder.setOnClickListener(null);
    viewComplianceReminder = null;
    viewAutomaticHeartTest.setOnClickListener(null);
    viewAutomaticHeartTest = null;
    viewNotDisturbMode.setOnClickListener(null);
    viewNotDisturbMode = null;
    viewMusicControl.setOnClickListener(null);
    viewMusicControl = null;
  }
}
