/*
 * Holds the four views of a layout under a LinearLayout root: two TextViews, an ImageView and a
 * Switch, all assigned once by the private constructor.
 */
package com.calvoza.vastfit.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LeftRightTextViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A platform android.widget.Switch rather than an AndroidX or Material switch, so only the
   * framework Switch API applies to it.
   */
  @NonNull
  public final Switch btnLrtvRight;

  @NonNull
  public final ImageView imgLrtvRight;

  @NonNull
  public final TextView tvLrtvLeft;

  @NonNull
  public final TextView tvLrtvRight;

  private LeftRightTextViewBinding(@NonNull LinearLayout rootView, @NonNull Switch btnLrtvRight,
      @NonNull ImageView imgLrtvRight, @NonNull TextView tvLrtvLeft,
      @NonNull TextView tvLrtvRight) {
    this.rootView = rootView;
    this.btnLrtvRight = btnLrtvRight;
    this.imgLrtvRight = imgLrtvRight;
    this.tvLrtvLeft = tvLrtvLeft;
    this.tvLrtvRight = tvLrtvRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
