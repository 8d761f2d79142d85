/*
 * Holds the content TextView of a loading dialog layout and the root LinearLayout returned by
 * getRoot.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogLoadingBinding implements ViewBinding {

  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView tvDialogLoadingContent;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
