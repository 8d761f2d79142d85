/*
 * Wraps a LinearLayout root with a second LinearLayout, llArea, and the LeftRightTextView
 * lrtvArea, all final and set once.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.LeftRightTextView;

public final class LayoutInputAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llArea;

  @NonNull
  public final LeftRightTextView lrtvArea;

  /**
   * The root and llArea are both LinearLayout, so only argument order keeps them apart.
   */
  private LayoutInputAreaBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llArea,
      @NonNull LeftRightTextView lrtvArea) {
    this.rootView = rootView;
    this.llArea = llArea;
    this.lrtvArea = lrtvArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
