/*
 * Holds a dialog's title and unit TextViews and one content WheelPicker, plus the root
 * LinearLayout that getRoot returns.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.wheelpicker.WheelPicker;

public final class DialogPersonInfoBinding implements ViewBinding {

  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView tvDialogTitle;

  @NonNull
  public TextView tvUnit;

  @NonNull
  public WheelPicker wpContent;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
