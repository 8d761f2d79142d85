/*
 * Keeps fixed references to a FrameLayout root and two ImageViews, ivItemFeedbackImage and
 * ivItemFeedbackImageDelete, so code can reach each view as a typed field instead of looking it
 * up.
 */
package com.calvoza.vastfit.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemFeedbackImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivItemFeedbackImage;

  @NonNull
  public final ImageView ivItemFeedbackImageDelete;

  private ItemFeedbackImageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivItemFeedbackImage, @NonNull ImageView ivItemFeedbackImageDelete) {
    this.rootView = rootView;
    this.ivItemFeedbackImage = ivItemFeedbackImage;
    this.ivItemFeedbackImageDelete = ivItemFeedbackImageDelete;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
