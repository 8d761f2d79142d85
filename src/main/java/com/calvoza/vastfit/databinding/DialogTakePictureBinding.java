/*
 * Holds three TextViews of a picture dialog layout (take picture, photo album and cancel) and
 * returns the root LinearLayout from getRoot.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogTakePictureBinding implements ViewBinding {

  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView tvEditUserHeadCancel;

  @NonNull
  public TextView tvEditUserHeadPhotoAlbum;

  @NonNull
  public TextView tvTakePicture;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
