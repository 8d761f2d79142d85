/*
 * Holds a LinearLayout root and twenty-one TextViews that fall into five groups by name.
 * Breakfast, lunch and dinner each have five fields, giving fifteen, while sleep and wee hours
 * each have three, giving six. Every field is final and set once by the private constructor.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutReferenceValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * tvBreakfast stands next to four fields that add After or Before and then Time or Value; code
   * covering breakfast therefore handles five references, and lunch and dinner follow the same
   * pattern.
   */
  @NonNull
  public final TextView tvBreakfast;

  @NonNull
  public final TextView tvBreakfastAfterTime;

  @NonNull
  public final TextView tvBreakfastAfterValue;

  @NonNull
  public final TextView tvBreakfastBeforeTime;

  @NonNull
  public final TextView tvBreakfastBeforeValue;

  @NonNull
  public final TextView tvDinner;

  @NonNull
  public final TextView tvDinnerAfterTime;

  @NonNull
  public final TextView tvDinnerAfterValue;

  @NonNull
  public final TextView tvDinnerBeforeTime;

  @NonNull
  public final TextView tvDinnerBeforeValue;

  @NonNull
  public final TextView tvLunch;

  @NonNull
  public final TextView tvLunchAfterTime;

  @NonNull
  public final TextView tvLunchAfterValue;

  @NonNull
  public final TextView tvLunchBeforeTime;

  @NonNull
  public final TextView tvLunchBeforeValue;

  /**
   * Sleep and wee hours break the meal pattern: tvSleep and tvWeeHours each have one Time and one
   * Value field, with no Before or After split.
   */
  @NonNull
  public final TextView tvSleep;

  @NonNull
  public final TextView tvSleepTime;

  @NonNull
  public final TextView tvSleepValue;

  @NonNull
  public final TextView tvWeeHours;

  @NonNull
  public final TextView tvWeeHoursTime;

  @NonNull
  public final TextView tvWeeHoursValue;

  /**
   * Twenty-two arguments: the root, then twenty-one TextViews in alphabetical field order; since
   * every child is the same type, a shifted argument compiles and moves each later reference onto
   * the wrong view.
   */
  private LayoutReferenceValueBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvBreakfast, @NonNull TextView tvBreakfastAfterTime,
      @NonNull TextView tvBreakfastAfterValue, @NonNull TextView tvBreakfastBeforeTime,
      @NonNull TextView tvBreakfastBeforeValue, @NonNull TextView tvDinner,
      @NonNull TextView tvDinnerAfterTime, @NonNull TextView tvDinnerAfterValue,
      @NonNull TextView tvDinnerBeforeTime, @NonNull TextView tvDinnerBeforeValue,
      @NonNull TextView tvLunch, @NonNull TextView tvLunchAfterTime,
      @NonNull TextView tvLunchAfterValue, @NonNull TextView tvLunchBeforeTime,
      @NonNull TextView tvLunchBeforeValue, @NonNull TextView tvSleep,
      @NonNull TextView tvSleepTime, @NonNull TextView tvSleepValue, @NonNull TextView tvWeeHours,
      @NonNull TextView tvWeeHoursTime, @NonNull TextView tvWeeHoursValue) {
    this.rootView = rootView;
    this.tvBreakfast = tvBreakfast;
    this.tvBreakfastAfterTime = tvBreakfastAfterTime;
    this.tvBreakfastAfterValue = tvBreakfastAfterValue;
    this.tvBreakfastBeforeTime = tvBreakfastBeforeTime;
    this.tvBreakfastBeforeValue = tvBreakfastBeforeValue;
    this.tvDinner = tvDinner;
    this.tvDinnerAfterTime = tvDinnerAfterTime;
    this.tvDinnerAfterValue = tvDinnerAfterValue;
    this.tvDinnerBeforeTime = tvDinnerBeforeTime;
    this.tvDinnerBeforeValue = tvDinnerBeforeValue;
    this.tvLunch = tvLunch;
    this.tvLunchAfterTime = tvLunchAfterTime;
    this.tvLunchAfterValue = tvLunchAfterValue;
    this.tvLunchBeforeTime = tvLunchBeforeTime;
    this.tvLunchBeforeValue = tvLunchBeforeValue;
    this.tvSleep = tvSleep;
    this.tvSleepTime = tvSleepTime;
    this.tvSleepValue = tvSleepValue;
    this.tvWeeHours = tvWeeHours;
    this.tvWeeHoursTime = tvWeeHoursTime;
    this.tvWeeHoursValue = tvWeeHoursValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
