/*
 * Holds an alarm editor's views: a delete MyButton, name and repeat LeftRightTextViews, and hour
 * and minute WheelPickers, with getRoot returning the root LinearLayout.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.LeftRightTextView;
import com.calvoza.vastfit.views.MyButton;
import com.calvoza.vastfit.views.wheelpicker.WheelPicker;

public final class FragmentAddAlarmNoticeBinding implements ViewBinding {

  /**
   * Typed as the project's MyButton, so its own members are reachable without a cast.
   */
  @NonNull
  public MyButton btnDeleteAlarm;

  @NonNull
  public LeftRightTextView lrtvAlarmName;

  @NonNull
  public LeftRightTextView lrtvAlarmRepeat;

  @NonNull
  private LinearLayout rootView;

  @NonNull
  public WheelPicker wpAlarmHour;

  @NonNull
  public WheelPicker wpAlarmMinute;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
