/*
 * Holds typed references to the views of one screen layout (a FrameLayout, a LinearLayout and a
 * plain View), plus the root LinearLayout that getRoot returns.
 */
package com.calvoza.vastfit.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityCommonPageBinding implements ViewBinding {

  @NonNull
  public FrameLayout fragmentCommon;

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
