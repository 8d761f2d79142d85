/*
 * Holds seven CheckBoxes, one for each weekday from Monday to Sunday, and a title TextView, and
 * getRoot returns the root LinearLayout.
 */
package com.calvoza.vastfit.databinding;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogWeekBinding implements ViewBinding {

  /**
   * Fields follow alphabetical order, not weekday order.
   */
  @NonNull
  public CheckBox cbFriday;

  @NonNull
  public CheckBox cbMonday;

  @NonNull
  public CheckBox cbSaturday;

  @NonNull
  public CheckBox cbSunday;

  @NonNull
  public CheckBox cbThursday;

  @NonNull
  public CheckBox cbTuesday;

  @NonNull
  public CheckBox cbWednesday;

  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView tvTitle;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
