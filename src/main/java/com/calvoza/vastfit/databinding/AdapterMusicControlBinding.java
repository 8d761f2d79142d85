/*
 * Holds the views of one row layout (two ImageViews, a nested LinearLayout and a TextView) and
 * returns the row's root LinearLayout from getRoot.
 */
package com.calvoza.vastfit.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AdapterMusicControlBinding implements ViewBinding {

  @NonNull
  public ImageView ivItem;

  @NonNull
  public LinearLayout llItem2;

  /**
   * Typed as ImageView, so only ImageView members are available through this field.
   */
  @NonNull
  public ImageView rbItem2;

  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView textName;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
