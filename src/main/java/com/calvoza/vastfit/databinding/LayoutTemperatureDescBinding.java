/*
 * Wraps one inflated layout whose LinearLayout root holds a single TextView, tvTemper, giving
 * callers that view directly; getRoot returns the root LinearLayout for attaching to a parent.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutTemperatureDescBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTemper;

  private LayoutTemperatureDescBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTemper) {
    this.rootView = rootView;
    this.tvTemper = tvTemper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
