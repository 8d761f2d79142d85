/*
 * Exposes the six TextView readouts and the StepHistogramView chart of a steps screen as typed
 * fields, with a LinearLayout root.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.histogram.StepHistogramView;

public final class FragmentStepsBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView tvSportTime;

  @NonNull
  public TextView tvStepsCalorie;

  @NonNull
  public TextView tvStepsSportDistance;

  @NonNull
  public TextView tvStepsSportTime;

  @NonNull
  public TextView tvTotalCalories;

  @NonNull
  public TextView tvTotalSportDistance;

  /**
   * Declared as StepHistogramView rather than View, so callers can call that class's own methods
   * without casting.
   */
  @NonNull
  public StepHistogramView viewStepHistogram;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
