/*
 * Connects the fragment to its layout. The constructor looks up each view by id, stores six view
 * references on the fragment, and gives six clickable rows a listener that forwards to the
 * fragment's onClick. The view7f0a fields keep those clickable views so that unbind can detach
 * their listeners. unbind is the counterpart and may run only once; it clears the fragment's view
 * fields and every listener set here.
 */
package com.calvoza.vastfit.ui.module.main.device.menstrual;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.views.LeftRightTextView;

public class MenstrualCycleFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks the bindings as already cleared.
   */
  private MenstrualCycleFragment target;

  private View view7f0a07cb;

  private View view7f0a07cc;

  private View view7f0a07d9;

  private View view7f0a07e9;

  private View view7f0a07ea;

  private View view7f0a07dd;

  @UiThread
  public MenstrualCycleFragment_ViewBinding(final MenstrualCycleFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and the quoted text names the field in that error. The switch row and the detail block
    // get no click listener; the switch reports through setChangeSwitchState instead.
    target.lrtvMenstrualSet = Utils.findRequiredViewAsType(source, R.id.lrtv_menstrual_set, "field 'lrtvMenstrualSet'", LeftRightTextView.class);
    target.llMenstrual = Utils.findRequiredViewAsType(source, R.id.ll_menstrual, "field 'llMenstrual'", LinearLayout.class);
    // For rows that are both fields and click targets, the view is found once, cast for the field,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.lrtv_cycle_day, "field 'lrtvCycleDay' and method 'onClick'");
    target.lrtvCycleDay = Utils.castView(view, R.id.lrtv_cycle_day, "field 'lrtvCycleDay'", LeftRightTextView.class);
    view7f0a07cb = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap does not open two
    // pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lrtv_cycle_duration, "field 'lrtvCycleDuration' and method 'onClick'");
    target.lrtvCycleDuration = Utils.castView(view, R.id.lrtv_cycle_duration, "field 'lrtvCycleDuration'", LeftRightTextView.class);
    view7f0a07cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lrtv_last_menstrual_period, "field 'lrtvLastMenstrualPeriod' and method 'onClick'");
    target.lrtvLastMenstrualPeriod = Utils.castView(view, R.id.lrtv_last_menstrual_period, "field 'lrtvLastMenstrualPeriod'", LeftRightTextView.class);
    view7f0a07d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lrtv_reminder_time, "field 'lrtvReminderTime' and method 'onClick'");
    target.lrtvReminderTime = Utils.castView(view, R.id.lrtv_reminder_time, "field 'lrtvReminderTime'", LeftRightTextView.class);
    view7f0a07e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This row and the calendar row are click targets only, so no fragment field is assigned.
    view = Utils.findRequiredView(source, R.id.lrtv_reminders_mode, "method 'onClick'");
    view7f0a07ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lrtv_menstrual_calendar, "method 'onClick'");
    view7f0a07dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MenstrualCycleFragment target = this.target;
    // A second call fails loudly instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the old views.
    target.lrtvMenstrualSet = null;
    target.llMenstrual = null;
    target.lrtvCycleDay = null;
    target.lrtvCycleDuration = null;
    target.lrtvLastMenstrualPeriod = null;
    target.lrtvReminderTime = null;

    // Removing the anonymous listeners, which capture the fragment, stops the views from keeping
    // it reachable.
    view7f0a07cb.setOnClickListener(null);
    view7f0a07cb = null;
    view7f0a07cc.setOnClickListener(null);
    view7f0a07cc = null;
    view7f0a07d9.setOnClickListener(null);
    view7f0a07d9 = null;
    view7f0a07e9.setOnClickListener(null);
    view7f0a07e9 = null;
    view7f0a07ea.setOnClickListener(null);
    view7f0a07ea = null;
    view7f0a07dd.setOnClickListener(null);
    view7f0a07dd = null;
  }
}
