/*
 * Exposes only a LinearLayout root, stored once in a final field; there are no child fields to
 * reach.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutLineBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
