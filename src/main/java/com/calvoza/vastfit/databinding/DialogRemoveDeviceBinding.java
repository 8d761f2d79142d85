/*
 * Holds a title TextView and left and right TextViews from a remove-device dialog layout, and
 * getRoot returns the root LinearLayout.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogRemoveDeviceBinding implements ViewBinding {

  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView tvDialogConfirmTitle;

  @NonNull
  public TextView tvRemoveLeft;

  @NonNull
  public TextView tvRemoveRight;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
