/*
 * Holds an update dialog's cancel and OK Buttons and two TextViews for the version and details,
 * and returns the root LinearLayout from getRoot as ViewBinding requires.
 */
package com.calvoza.vastfit.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogAppUpdateBinding implements ViewBinding {

  @NonNull
  public Button btnAppUpdateCancel;

  @NonNull
  public Button btnAppUpdateOk;

  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView tvFindVersion;

  @NonNull
  public TextView tvUpdateDetails;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
