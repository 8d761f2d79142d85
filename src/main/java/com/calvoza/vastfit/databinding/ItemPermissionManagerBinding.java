/*
 * Holds a LinearLayout root and three TextViews, tvPermissionContent, tvPermissionState and
 * tvPermissionTitle, as final fields set once.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemPermissionManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPermissionContent;

  @NonNull
  public final TextView tvPermissionState;

  @NonNull
  public final TextView tvPermissionTitle;

  /**
   * Parameters follow the alphabetical order of the field names, not any on-screen order; since
   * all three are TextView, swapping two arguments compiles and sends later text to the wrong
   * view.
   */
  private ItemPermissionManagerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPermissionContent, @NonNull TextView tvPermissionState,
      @NonNull TextView tvPermissionTitle) {
    this.rootView = rootView;
    this.tvPermissionContent = tvPermissionContent;
    this.tvPermissionState = tvPermissionState;
    this.tvPermissionTitle = tvPermissionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
