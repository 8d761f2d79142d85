/*
 * Exposes a RadioButton root and the RadioButton rbSportType as two final fields; the constructor
 * accepts any pair, so both may refer to one button.
 */
package com.calvoza.vastfit.databinding;

import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSportTypeBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  @NonNull
  public final RadioButton rbSportType;

  private ItemSportTypeBinding(@NonNull RadioButton rootView, @NonNull RadioButton rbSportType) {
    this.rootView = rootView;
    this.rbSportType = rbSportType;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

}
