/*
 * Wraps a LinearLayout root with the ProgressBar pbBatteryPower and the plain View
 * viewBatteryPowerRightSpot, both final and set once.
 */
package com.calvoza.vastfit.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutBatteryPowerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ProgressBar, so its level is driven through setProgress and read back with getProgress,
   * bounded by the bar's own maximum.
   */
  @NonNull
  public final ProgressBar pbBatteryPower;

  @NonNull
  public final View viewBatteryPowerRightSpot;

  private LayoutBatteryPowerBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar pbBatteryPower, @NonNull View viewBatteryPowerRightSpot) {
    this.rootView = rootView;
    this.pbBatteryPower = pbBatteryPower;
    this.viewBatteryPowerRightSpot = viewBatteryPowerRightSpot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
