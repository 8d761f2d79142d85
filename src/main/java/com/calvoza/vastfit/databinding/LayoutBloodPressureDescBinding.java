/*
 * Holds nothing but the LinearLayout root, so getRoot() is the sole entry point and any inner view
 * has to be looked up from it.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutBloodPressureDescBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutBloodPressureDescBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
