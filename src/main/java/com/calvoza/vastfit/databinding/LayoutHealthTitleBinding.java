/*
 * Holds a LinearLayout root, two ImageViews, a RadioGroup, three RadioButtons and four TextViews
 * as final fields set once. Its field list matches LayoutHealthSleepTitleBinding except that
 * tvCommonUnit and tvTotalData take the place of tvSleepHour and tvSleepMinute.
 */
package com.calvoza.vastfit.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutHealthTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSwitchDateLeftDay;

  @NonNull
  public final ImageView ivSwitchDateRightDay;

  @NonNull
  public final RadioButton rbDay;

  @NonNull
  public final RadioButton rbMonth;

  @NonNull
  public final RadioButton rbWeek;

  /**
   * Held separately from rbDay, rbMonth and rbWeek; which buttons it contains is not fixed by this
   * class.
   */
  @NonNull
  public final RadioGroup rgDayWeekMonth;

  @NonNull
  public final TextView tvCommonContent;

  @NonNull
  public final TextView tvCommonUnit;

  @NonNull
  public final TextView tvSwitchDateTime;

  @NonNull
  public final TextView tvTotalData;

  /**
   * Takes eleven arguments; the four TextViews come last and in a row, so a swap among
   * tvCommonContent, tvCommonUnit, tvSwitchDateTime and tvTotalData compiles without error.
   */
  private LayoutHealthTitleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSwitchDateLeftDay, @NonNull ImageView ivSwitchDateRightDay,
      @NonNull RadioButton rbDay, @NonNull RadioButton rbMonth, @NonNull RadioButton rbWeek,
      @NonNull RadioGroup rgDayWeekMonth, @NonNull TextView tvCommonContent,
      @NonNull TextView tvCommonUnit, @NonNull TextView tvSwitchDateTime,
      @NonNull TextView tvTotalData) {
    this.rootView = rootView;
    this.ivSwitchDateLeftDay = ivSwitchDateLeftDay;
    this.ivSwitchDateRightDay = ivSwitchDateRightDay;
    this.rbDay = rbDay;
    this.rbMonth = rbMonth;
    this.rbWeek = rbWeek;
    this.rgDayWeekMonth = rgDayWeekMonth;
    this.tvCommonContent = tvCommonContent;
    this.tvCommonUnit = tvCommonUnit;
    this.tvSwitchDateTime = tvSwitchDateTime;
    this.tvTotalData = tvTotalData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
