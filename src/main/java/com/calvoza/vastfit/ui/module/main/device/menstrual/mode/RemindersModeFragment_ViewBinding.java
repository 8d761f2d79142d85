/*
 * Binds the fragment's four switch fields to their views in the inflated layout and clears them
 * again on unbind.
 */
package com.calvoza.vastfit.ui.module.main.device.menstrual.mode;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.views.LeftRightTextView;

public class RemindersModeFragment_ViewBinding implements Unbinder {
  private RemindersModeFragment target;

  @UiThread
  public RemindersModeFragment_ViewBinding(RemindersModeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or is not a LeftRightTextView, and
    // the quoted field name goes into that error message.
    target.lrtvCycleReminders = Utils.findRequiredViewAsType(source, R.id.lrtv_cycle_reminders, "field \'lrtvCycleReminders\'", LeftRightTextView.class);
    target.lrtvOvulationReminder = Utils.findRequiredViewAsType(source, R.id.lrtv_ovulation_reminder, "field \'lrtvOvulationReminder\'", LeftRightTextView.class);
    target.lrtvOvulationPeakReminder = Utils.findRequiredViewAsType(source, R.id.lrtv_ovulation_peak_reminder, "field \'lrtvOvulationPeakReminder\'", LeftRightTextView.class);
    target.lrtvOvulationEndReminder = Utils.findRequiredViewAsType(source, R.id.lrtv_ovulation_end_reminder, "field \'lrtvOvulationEndReminder\'", LeftRightTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemindersModeFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call; after unbind the
    // fragment's switch fields are null and must not be touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrtvCycleReminders = null;
    target.lrtvOvulationReminder = null;
    target.lrtvOvulationPeakReminder = null;
    target.lrtvOvulationEndReminder = null;
  }
}
