/*
 * Holds three TextViews of one dialog layout (cancel, edit and share), with getRoot returning the
 * root LinearLayout.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogBloodSugarBinding implements ViewBinding {

  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView tvCancel;

  @NonNull
  public TextView tvLessEdit;

  @NonNull
  public TextView tvShare;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
