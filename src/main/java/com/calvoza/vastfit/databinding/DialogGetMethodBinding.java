/*
 * Holds a cancel ImageView and two Buttons of one dialog layout; its root is a FrameLayout, and
 * getRoot returns that concrete type.
 */
package com.calvoza.vastfit.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogGetMethodBinding implements ViewBinding {

  @NonNull
  public ImageView ivCancel;

  @NonNull
  private FrameLayout rootView;

  @NonNull
  public Button tvByCodeFind;

  @NonNull
  public Button tvByMailFind;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
