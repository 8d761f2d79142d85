/*
 * Keeps an ImageView root and a second ImageView field, ivSelfStart; both are final, and the
 * constructor takes any two ImageViews, the same object included.
 */
package com.calvoza.vastfit.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSelfStartBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivSelfStart;

  private ItemSelfStartBinding(@NonNull ImageView rootView, @NonNull ImageView ivSelfStart) {
    this.rootView = rootView;
    this.ivSelfStart = ivSelfStart;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

}
