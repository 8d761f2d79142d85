/*
 * Holds a close ImageView, a ScrollView and a SelectDateView from one dialog layout; the root is a
 * FrameLayout, which getRoot returns.
 */
package com.calvoza.vastfit.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.SelectDateView;

public final class DialogSelectDateBinding implements ViewBinding {

  @NonNull
  public ImageView ivSelectDateClose;

  @NonNull
  private FrameLayout rootView;

  @NonNull
  public ScrollView svSelectDate;

  /**
   * Typed as the project's SelectDateView, so its own members are reachable without a cast.
   */
  @NonNull
  public SelectDateView viewSelectDate;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
