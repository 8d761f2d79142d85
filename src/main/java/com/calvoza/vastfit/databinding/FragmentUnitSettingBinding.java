/*
 * Binds a unit settings screen: three RadioGroups for length, temperature and weight, seven
 * RadioButtons and three title TextViews, under a LinearLayout root.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentUnitSettingBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public RadioButton rbCentigrade;

  @NonNull
  public RadioButton rbFahrenheit;

  @NonNull
  public RadioButton rbKg;

  @NonNull
  public RadioButton rbKm;

  @NonNull
  public RadioButton rbMiles;

  @NonNull
  public RadioButton rbPounds;

  @NonNull
  public RadioButton rbStones;

  /**
   * Each RadioGroup allows at most one checked RadioButton among its direct children and reports
   * that choice through getCheckedRadioButtonId, which returns -1 when none is checked.
   */
  @NonNull
  public RadioGroup rgLength;

  @NonNull
  public RadioGroup rgTemperature;

  @NonNull
  public RadioGroup rgWeight;

  @NonNull
  public TextView tvLengthTitle;

  @NonNull
  public TextView tvTemperature;

  @NonNull
  public TextView tvWeightTitle;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
