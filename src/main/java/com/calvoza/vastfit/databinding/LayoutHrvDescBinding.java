/*
 * Carries just the LinearLayout root, final and set once; no inner view has its own field here.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutHrvDescBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutHrvDescBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
