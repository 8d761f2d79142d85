/*
 * Binds a photo-taking screen: a CameraPreview, three ImageViews for taking a photo, closing and
 * switching the camera, and a circular preview thumbnail, all under a FrameLayout root.
 */
package com.calvoza.vastfit.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.CameraPreview;
import com.calvoza.vastfit.views.CircleImageView;

public final class FragmentTakePicturesBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @NonNull
  public CameraPreview cameraPreview;

  @NonNull
  public ImageView ivTakePhoto;

  @NonNull
  public ImageView ivTakePhotoClose;

  /**
   * Typed as the app's CircleImageView rather than ImageView, unlike the other three icons.
   */
  @NonNull
  public CircleImageView ivTakePhotoPreviewImage;

  @NonNull
  public ImageView ivTakePhotoSwitchCamera;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
