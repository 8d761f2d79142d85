/*
 * Holds a title TextView and three WheelPickers for year, month and day from one dialog layout,
 * with getRoot returning the root LinearLayout.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.wheelpicker.WheelPicker;

public final class DialogMenstruationStartTimeBinding implements ViewBinding {

  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView tvDialogFemaleHealthTitle;

  /**
   * The three pickers are independent fields; nothing here ties the day picker's range to the
   * chosen month or year.
   */
  @NonNull
  public WheelPicker wpMenstruationStartTimeDay;

  @NonNull
  public WheelPicker wpMenstruationStartTimeMonth;

  @NonNull
  public WheelPicker wpMenstruationStartTimeYear;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
