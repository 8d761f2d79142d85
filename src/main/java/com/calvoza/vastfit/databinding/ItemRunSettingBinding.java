/*
 * Wraps a LinearLayout root with the ImageView ivRunSettingState and the TextView
 * tvRunSettingTitle; all three references are final and set once in the private constructor.
 */
package com.calvoza.vastfit.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemRunSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRunSettingState;

  @NonNull
  public final TextView tvRunSettingTitle;

  private ItemRunSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivRunSettingState, @NonNull TextView tvRunSettingTitle) {
    this.rootView = rootView;
    this.ivRunSettingState = ivRunSettingState;
    this.tvRunSettingTitle = tvRunSettingTitle;
  }

  /**
   * Hands back the root typed as LinearLayout, so no cast is needed.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
