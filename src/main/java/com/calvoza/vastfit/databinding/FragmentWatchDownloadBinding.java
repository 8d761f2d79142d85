/*
 * Binds a watch-face download view: an ImageView, a LinearLayout named llWatchBg, a ProgressBar
 * and a TextView, under a ConstraintLayout root.
 */
package com.calvoza.vastfit.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentWatchDownloadBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public ImageView ivWatchFace;

  @NonNull
  public LinearLayout llWatchBg;

  /**
   * ProgressBar clamps values passed to setProgress into its min to max range, so a value past max
   * shows as full.
   */
  @NonNull
  public ProgressBar pbDownload;

  @NonNull
  public TextView tvDownload;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
