/*
 * Binds a watch-face edit screen: three LeftRightTextView rows, a RecyclerView, an ImageView, a
 * LinearLayout and five TextViews, under a LinearLayout root.
 */
package com.calvoza.vastfit.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.LeftRightTextView;

public final class FragmentWatchEditBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView ivWeatherEditImg;

  @NonNull
  public LinearLayout linearWatchEditType;

  /**
   * lrtvTimeTop, lrtvTimePosition and lrtvTimeBottom are independent fields, and nothing here
   * links them to the tvWatchEditTime TextViews, so keeping the rows and the text in step is the
   * caller's job.
   */
  @NonNull
  public LeftRightTextView lrtvTimeBottom;

  @NonNull
  public LeftRightTextView lrtvTimePosition;

  @NonNull
  public LeftRightTextView lrtvTimeTop;

  @NonNull
  public RecyclerView rvTextColor;

  @NonNull
  public TextView tvRestoreDefault;

  @NonNull
  public TextView tvSelectPic;

  @NonNull
  public TextView tvWatchEditTimeBottomType;

  @NonNull
  public TextView tvWatchEditTimeCenter;

  @NonNull
  public TextView tvWatchEditTimeTopType;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
