/*
 * Holds the two LeftRightTextView rows of a temperature settings screen and an inner LinearLayout
 * container, under a LinearLayout root.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.LeftRightTextView;

public final class FragmentTemperatureSettingBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout linearTemperatureSetting;

  @NonNull
  public LeftRightTextView lrtvIntervalTime;

  @NonNull
  public LeftRightTextView lrtvTemperatureSet;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
