/*
 * Holds a title TextView and hour and minute WheelPickers from one dialog layout, with getRoot
 * returning the root LinearLayout.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.wheelpicker.WheelPicker;

public final class DialogSelectTimePicker2Binding implements ViewBinding {

  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView tvTitle;

  @NonNull
  public WheelPicker wpSelectHour;

  @NonNull
  public WheelPicker wpSelectMinute;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
