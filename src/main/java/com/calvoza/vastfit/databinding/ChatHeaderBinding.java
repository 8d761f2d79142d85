/*
 * Holds an ImageView and a LinearLayout from one layout, with getRoot returning the root
 * LinearLayout as the ViewBinding interface requires.
 */
package com.calvoza.vastfit.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ChatHeaderBinding implements ViewBinding {

  @NonNull
  public ImageView ivDeviceIcon;

  @NonNull
  public LinearLayout llChatHeader;

  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
