/*
 * Groups a LinearLayout root, one TextView and six nested ItemBloodSugarReferenceBinding objects,
 * each held in a final field set once. Views inside a nested binding are reached in two steps: the
 * include field first, then that binding's own members.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutBloodSugarDescBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All six include fields share one type, so the constructor cannot tell them apart; passing them
   * out of alphabetical order compiles and swaps what each field refers to.
   */
  @NonNull
  public final ItemBloodSugarReferenceBinding includeAfterMeal;

  @NonNull
  public final ItemBloodSugarReferenceBinding includeBeforeMeal;

  @NonNull
  public final ItemBloodSugarReferenceBinding includeFasting;

  @NonNull
  public final ItemBloodSugarReferenceBinding includeSleep;

  @NonNull
  public final ItemBloodSugarReferenceBinding includeTitle;

  @NonNull
  public final ItemBloodSugarReferenceBinding includeWeeHours;

  @NonNull
  public final TextView tvReferenceHint;

  private LayoutBloodSugarDescBinding(@NonNull LinearLayout rootView,
      @NonNull ItemBloodSugarReferenceBinding includeAfterMeal,
      @NonNull ItemBloodSugarReferenceBinding includeBeforeMeal,
      @NonNull ItemBloodSugarReferenceBinding includeFasting,
      @NonNull ItemBloodSugarReferenceBinding includeSleep,
      @NonNull ItemBloodSugarReferenceBinding includeTitle,
      @NonNull ItemBloodSugarReferenceBinding includeWeeHours,
      @NonNull TextView tvReferenceHint) {
    this.rootView = rootView;
    this.includeAfterMeal = includeAfterMeal;
    this.includeBeforeMeal = includeBeforeMeal;
    this.includeFasting = includeFasting;
    this.includeSleep = includeSleep;
    this.includeTitle = includeTitle;
    this.includeWeeHours = includeWeeHours;
    this.tvReferenceHint = tvReferenceHint;
  }

  /**
   * Returns this layout's root, not the root of any nested binding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
