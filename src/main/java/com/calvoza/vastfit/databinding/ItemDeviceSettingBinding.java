/*
 * Binds a device setting row whose root is a TextView, with tvItemContent as a separate TextView
 * field.
 */
package com.calvoza.vastfit.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemDeviceSettingBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @NonNull
  public TextView tvItemContent;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
