/*
 * Holds typed references to a FrameLayout, a LinearLayout and a plain View from one layout, and
 * getRoot hands back the stored root LinearLayout.
 */
package com.calvoza.vastfit.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivitySportBinding implements ViewBinding {

  @NonNull
  public FrameLayout fragmentSport;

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
