/*
 * Holds direct references to the views of a slide-lock layout, a RelativeLayout root and one
 * SlideLockView, so callers reach them by field instead of looking them up by id.
 */
package com.calvoza.vastfit.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.SlideLockView;

public final class LayoutSlideLockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SlideLockView tvSlideLock;

  private LayoutSlideLockBinding(@NonNull RelativeLayout rootView,
      @NonNull SlideLockView tvSlideLock) {
    this.rootView = rootView;
    this.tvSlideLock = tvSlideLock;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
