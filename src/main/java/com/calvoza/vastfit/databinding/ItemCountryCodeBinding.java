/*
 * Holds one country code row: an inner FrameLayout plus area code and initial TextViews, under an
 * outer FrameLayout root.
 */
package com.calvoza.vastfit.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemCountryCodeBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  /**
   * Has the same type as the root but is kept as its own field.
   */
  @NonNull
  public FrameLayout flItemCountryCode;

  @NonNull
  public TextView tvItemAreaCode;

  @NonNull
  public TextView tvItemCountryCodeInitial;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
