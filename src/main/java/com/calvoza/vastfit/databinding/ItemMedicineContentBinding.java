/*
 * Binds a LinearLayout root to three references, the RelativeLayout llContent, the Switch
 * swiMedicineSwitch and the TextView tvMedicineName, each fixed once the object is built.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemMedicineContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout llContent;

  /**
   * Typed as android.widget.Switch, so code can call that class's checked-state methods on it
   * directly.
   */
  @NonNull
  public final Switch swiMedicineSwitch;

  @NonNull
  public final TextView tvMedicineName;

  private ItemMedicineContentBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout llContent, @NonNull Switch swiMedicineSwitch,
      @NonNull TextView tvMedicineName) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.swiMedicineSwitch = swiMedicineSwitch;
    this.tvMedicineName = tvMedicineName;
  }

  /**
   * Returns the LinearLayout root, not llContent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
