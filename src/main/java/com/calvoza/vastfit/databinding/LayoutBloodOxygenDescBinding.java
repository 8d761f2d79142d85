/*
 * Exposes only its LinearLayout root; no child view has a field, so any child must be found by
 * searching from getRoot().
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutBloodOxygenDescBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutBloodOxygenDescBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
