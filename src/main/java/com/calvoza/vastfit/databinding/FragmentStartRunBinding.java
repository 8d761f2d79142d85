/*
 * Binds a start-run screen: a countdown TextView and an included layout, under a FrameLayout root.
 */
package com.calvoza.vastfit.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentStartRunBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @NonNull
  public TextView tvStartSportCountDown;

  /**
   * This is a nested binding, not a View; reach the included views through its own fields.
   */
  @NonNull
  public LayoutStartMotionBinding viewStartSport;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
