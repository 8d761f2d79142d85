/*
 * Holds an edit dialog's title TextView, OK and cancel Buttons and a NameEditText input, with
 * getRoot returning the root LinearLayout.
 */
package com.calvoza.vastfit.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.NameEditText;

public final class DialogEditBinding implements ViewBinding {

  @NonNull
  public Button btDialogEditCancel;

  @NonNull
  public Button btDialogEditOk;

  /**
   * Typed as the project's NameEditText, so its own members are reachable without a cast.
   */
  @NonNull
  public NameEditText etDialogEditContent;

  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView tvDialogEditTitle;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
