/*
 * Keeps a FrameLayout root and two ImageViews, ivCircle and ivRing, as final fields set once by
 * the private constructor.
 */
package com.calvoza.vastfit.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemWatchTextColorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCircle;

  @NonNull
  public final ImageView ivRing;

  /**
   * ivCircle and ivRing share a type, so argument order alone decides which field holds which
   * view.
   */
  private ItemWatchTextColorBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCircle,
      @NonNull ImageView ivRing) {
    this.rootView = rootView;
    this.ivCircle = ivCircle;
    this.ivRing = ivRing;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
