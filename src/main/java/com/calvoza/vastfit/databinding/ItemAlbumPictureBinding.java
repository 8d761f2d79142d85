/*
 * Binds one album picture item: an ImageView and a CheckBox inside a RelativeLayout root.
 */
package com.calvoza.vastfit.databinding;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemAlbumPictureBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public CheckBox cbPhoto;

  @NonNull
  public ImageView ivImg;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
