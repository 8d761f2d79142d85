/*
 * Holds typed references to five views of one layout (a FrameLayout, an ImageView, two
 * LinearLayouts and a TextView), plus the root LinearLayout that getRoot returns for the
 * ViewBinding contract.
 */
package com.calvoza.vastfit.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivitySplashBinding implements ViewBinding {

  @NonNull
  public FrameLayout fragmentSplash;

  @NonNull
  public ImageView ivSplashLogo;

  @NonNull
  public LinearLayout llAd;

  @NonNull
  public LinearLayout llBar;

  @NonNull
  public TextView tvAppName;

  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
