/*
 * Binds a sport settings screen: three LeftRightTextView rows, and a RelativeLayout, ImageView and
 * TextView whose names share the RunPermissions suffix, under a LinearLayout root.
 */
package com.calvoza.vastfit.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.LeftRightTextView;

public final class FragmentSportSettingBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * Has the same field name as in FragmentSportBinding, but the two are separate binding classes,
   * so each screen's icon is reached through its own binding.
   */
  @NonNull
  public ImageView ivRunPermissions;

  @NonNull
  public RelativeLayout llRunPermissions;

  @NonNull
  public LeftRightTextView lrtvScreenLightUp;

  @NonNull
  public LeftRightTextView lrtvSportAutoPause;

  @NonNull
  public LeftRightTextView lrtvSportVoice;

  @NonNull
  public TextView tvRunPermissions;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
