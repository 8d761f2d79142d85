/*
 * Holds two Buttons and one content TextView from a device-update dialog layout, and getRoot
 * returns the root LinearLayout.
 */
package com.calvoza.vastfit.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogDeviceUpdateBinding implements ViewBinding {

  @NonNull
  public Button btnDeviceUpdateCancel;

  @NonNull
  public Button btnDeviceUpdateOk;

  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView tvDeviceUpdateContent;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
