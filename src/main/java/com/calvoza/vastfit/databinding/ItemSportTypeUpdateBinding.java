/*
 * Wraps a RelativeLayout root with two ImageViews, ivTypeIcon and ivTypeOperate, and the TextView
 * tvTypeName, all final and assigned once.
 */
package com.calvoza.vastfit.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSportTypeUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTypeIcon;

  @NonNull
  public final ImageView ivTypeOperate;

  @NonNull
  public final TextView tvTypeName;

  /**
   * The two ImageView parameters are adjacent and share a type, so swapping them compiles and puts
   * the ivTypeIcon and ivTypeOperate references on each other's view.
   */
  private ItemSportTypeUpdateBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTypeIcon, @NonNull ImageView ivTypeOperate,
      @NonNull TextView tvTypeName) {
    this.rootView = rootView;
    this.ivTypeIcon = ivTypeIcon;
    this.ivTypeOperate = ivTypeOperate;
    this.tvTypeName = tvTypeName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
