/*
 * Wraps a RelativeLayout root with two ImageViews, ivThumbnail and ivVideoBadge; every field is
 * final and is set only once, in the private constructor.
 */
package com.calvoza.vastfit.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemGalleryMediaGridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final ImageView ivVideoBadge;

  /**
   * Private, so instances can only be built from inside this class.
   */
  private ItemGalleryMediaGridBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivThumbnail, @NonNull ImageView ivVideoBadge) {
    this.rootView = rootView;
    this.ivThumbnail = ivThumbnail;
    this.ivVideoBadge = ivVideoBadge;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
