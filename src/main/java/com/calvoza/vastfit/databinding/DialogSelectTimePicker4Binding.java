/*
 * Holds four WheelPickers (start hour, start minute, end hour and end minute) from one dialog
 * layout, and getRoot returns the root LinearLayout.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.wheelpicker.WheelPicker;

public final class DialogSelectTimePicker4Binding implements ViewBinding {

  @NonNull
  private LinearLayout rootView;

  /**
   * Start and end pickers are separate fields, so nothing here keeps the end time after the start.
   */
  @NonNull
  public WheelPicker wpEndHour;

  @NonNull
  public WheelPicker wpEndMinute;

  @NonNull
  public WheelPicker wpStartHour;

  @NonNull
  public WheelPicker wpStartMinute;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
