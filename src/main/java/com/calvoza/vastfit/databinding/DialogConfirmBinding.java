/*
 * Holds four TextViews of a confirm dialog layout, for the title, message, confirm and cancel, and
 * returns the root LinearLayout from getRoot.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogConfirmBinding implements ViewBinding {

  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView tvDialogConfirm;

  @NonNull
  public TextView tvDialogConfirmCancel;

  @NonNull
  public TextView tvDialogConfirmMessage;

  @NonNull
  public TextView tvDialogConfirmTitle;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
