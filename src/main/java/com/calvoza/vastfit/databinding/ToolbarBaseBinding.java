/*
 * Exposes the views of a Toolbar layout: two FrameLayouts, two ImageViews, two TextViews and the
 * Toolbar itself. All are stored once by the private constructor.
 */
package com.calvoza.vastfit.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

public final class ToolbarBaseBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final FrameLayout flToolbarLeft;

  @NonNull
  public final FrameLayout flToolbarRight;

  @NonNull
  public final ImageView ivToolbarLeft;

  @NonNull
  public final ImageView ivToolbarRight;

  /**
   * A second Toolbar field beside rootView, filled from its own constructor argument. getRoot
   * returns rootView, not this field, and nothing here checks whether the two refer to the same
   * view.
   */
  @NonNull
  public final Toolbar toolbarBase;

  @NonNull
  public final TextView tvToolbarRight;

  @NonNull
  public final TextView tvToolbarTitle;

  private ToolbarBaseBinding(@NonNull Toolbar rootView, @NonNull FrameLayout flToolbarLeft,
      @NonNull FrameLayout flToolbarRight, @NonNull ImageView ivToolbarLeft,
      @NonNull ImageView ivToolbarRight, @NonNull Toolbar toolbarBase,
      @NonNull TextView tvToolbarRight, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.flToolbarLeft = flToolbarLeft;
    this.flToolbarRight = flToolbarRight;
    this.ivToolbarLeft = ivToolbarLeft;
    this.ivToolbarRight = ivToolbarRight;
    this.toolbarBase = toolbarBase;
    this.tvToolbarRight = tvToolbarRight;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

}
