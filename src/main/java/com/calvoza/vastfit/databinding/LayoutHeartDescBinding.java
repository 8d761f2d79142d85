/*
 * Binds only a LinearLayout root; with no child fields, every inner view must be found by
 * searching from getRoot().
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutHeartDescBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutHeartDescBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
