/*
 * Holds a RelativeLayout root with a Button, btnTime, and an ImageView, ivDelete. The private
 * constructor stores both, so a caller reaches them without looking them up by id, and getRoot
 * returns the root.
 */
package com.calvoza.vastfit.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MedicineTimeViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnTime;

  @NonNull
  public final ImageView ivDelete;

  private MedicineTimeViewBinding(@NonNull RelativeLayout rootView, @NonNull Button btnTime,
      @NonNull ImageView ivDelete) {
    this.rootView = rootView;
    this.btnTime = btnTime;
    this.ivDelete = ivDelete;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
