/*
 * Binds a LinearLayout root to two ImageViews, a RadioGroup with three separate RadioButton
 * fields, and four TextViews including tvSleepHour and tvSleepMinute. Every field is final and set
 * once by the private constructor, so each reference lasts as long as the object.
 */
package com.calvoza.vastfit.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutHealthSleepTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSwitchDateLeftDay;

  @NonNull
  public final ImageView ivSwitchDateRightDay;

  /**
   * rbDay, rbMonth and rbWeek are kept as their own fields beside rgDayWeekMonth, so code can
   * check or test one button directly; nothing in this class ties them to the group.
   */
  @NonNull
  public final RadioButton rbDay;

  @NonNull
  public final RadioButton rbMonth;

  @NonNull
  public final RadioButton rbWeek;

  @NonNull
  public final RadioGroup rgDayWeekMonth;

  @NonNull
  public final TextView tvCommonContent;

  @NonNull
  public final TextView tvSleepHour;

  @NonNull
  public final TextView tvSleepMinute;

  @NonNull
  public final TextView tvSwitchDateTime;

  /**
   * Eleven arguments: the root, then ten children in alphabetical field order.
   */
  private LayoutHealthSleepTitleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSwitchDateLeftDay, @NonNull ImageView ivSwitchDateRightDay,
      @NonNull RadioButton rbDay, @NonNull RadioButton rbMonth,
      @NonNull RadioButton rbWeek, @NonNull RadioGroup rgDayWeekMonth,
      @NonNull TextView tvCommonContent, @NonNull TextView tvSleepHour,
      @NonNull TextView tvSleepMinute, @NonNull TextView tvSwitchDateTime) {
    this.rootView = rootView;
    this.ivSwitchDateLeftDay = ivSwitchDateLeftDay;
    this.ivSwitchDateRightDay = ivSwitchDateRightDay;
    this.rbDay = rbDay;
    this.rbMonth = rbMonth;
    this.rbWeek = rbWeek;
    this.rgDayWeekMonth = rgDayWeekMonth;
    this.tvCommonContent = tvCommonContent;
    this.tvSleepHour = tvSleepHour;
    this.tvSleepMinute = tvSleepMinute;
    this.tvSwitchDateTime = tvSwitchDateTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
