/*
 * Holds the three TextViews of one device list row, named for id, MAC and name, under a
 * ConstraintLayout root returned by getRoot.
 */
package com.calvoza.vastfit.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemBleContentBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public TextView tvBleContentId;

  @NonNull
  public TextView tvBleContentMac;

  @NonNull
  public TextView tvBleContentName;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
