/*
 * Holds the views of a sport summary layout: day, week and month RadioButtons, a RadioGroup, left
 * and right date-switch ImageViews, a RecyclerView list, and TextViews for the totals, the record,
 * the switched date and tvA7 to tvA9.
 */
package com.calvoza.vastfit.databinding;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentAllSportBinding implements ViewBinding {

  @NonNull
  public ImageView ivSwitchDateLeftDay;

  @NonNull
  public ImageView ivSwitchDateRightDay;

  @NonNull
  public RadioButton rbDay;

  @NonNull
  public RadioButton rbMonth;

  @NonNull
  public RadioButton rbWeek;

  @NonNull
  public RadioGroup rgDayWeekMonth;

  /**
   * The root is a NestedScrollView rather than a LinearLayout, and getRoot narrows its return type
   * to match.
   */
  @NonNull
  private NestedScrollView rootView;

  @NonNull
  public RecyclerView rvAllSportList;

  @NonNull
  public TextView tvA7;

  @NonNull
  public TextView tvA8;

  @NonNull
  public TextView tvA9;

  @NonNull
  public TextView tvAllSportRecord;

  @NonNull
  public TextView tvAllSportTotalCalories;

  @NonNull
  public TextView tvAllSportTotalDistance;

  @NonNull
  public TextView tvAllSportTotalDuration;

  @NonNull
  public TextView tvSwitchDateTime;

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

}
