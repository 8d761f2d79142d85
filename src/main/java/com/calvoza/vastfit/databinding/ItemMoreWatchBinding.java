/*
 * Exposes an ImageView root and the ImageView ivMoreWatch in separate fields; the constructor
 * accepts any two ImageViews, including the same object for both.
 */
package com.calvoza.vastfit.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemMoreWatchBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivMoreWatch;

  private ItemMoreWatchBinding(@NonNull ImageView rootView, @NonNull ImageView ivMoreWatch) {
    this.rootView = rootView;
    this.ivMoreWatch = ivMoreWatch;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

}
