/*
 * Holds the views of one alarm list row: a content LinearLayout, a Switch, and name, repeat and
 * time TextViews.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemAlarmContentBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout llContent;

  /**
   * Switch.setChecked notifies any OnCheckedChangeListener already attached, including when a
   * recycled row is bound again.
   */
  @NonNull
  public Switch swiAlarmSwitch;

  @NonNull
  public TextView tvAlarmName;

  @NonNull
  public TextView tvAlarmRepeat;

  @NonNull
  public TextView tvAlarmTime;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
