/*
 * Binds a device watch item: an ImageView and a FrameLayout named flEditWatch, inside a
 * LinearLayout root returned by getRoot.
 */
package com.calvoza.vastfit.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemDeviceWatchBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public FrameLayout flEditWatch;

  @NonNull
  public ImageView ivDeviceWatch;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
