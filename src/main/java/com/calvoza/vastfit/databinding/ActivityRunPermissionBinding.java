/*
 * Holds typed references to views of one layout (a FrameLayout, a LinearLayout and a plain View),
 * with getRoot returning the stored root LinearLayout.
 */
package com.calvoza.vastfit.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityRunPermissionBinding implements ViewBinding {

  @NonNull
  public FrameLayout fragmentRunSetting;

  @NonNull
  public LinearLayout llCommonView;

  @NonNull
  public View vUnderline;

  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
