/*
 * Holds the views of a small layout, a FrameLayout root and one TextView, tvToastContent. Both are
 * set once in the private constructor and exposed as fields, and getRoot returns the FrameLayout.
 */
package com.calvoza.vastfit.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutToastHelperBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvToastContent;

  private LayoutToastHelperBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvToastContent) {
    this.rootView = rootView;
    this.tvToastContent = tvToastContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
