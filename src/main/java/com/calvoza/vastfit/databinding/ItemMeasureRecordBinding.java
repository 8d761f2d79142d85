/*
 * Holds a RelativeLayout root and three TextViews, tvCommonStatus, tvCommonTime and tvCommonValue,
 * as final fields that the constructor fills once.
 */
package com.calvoza.vastfit.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemMeasureRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvCommonStatus;

  @NonNull
  public final TextView tvCommonTime;

  @NonNull
  public final TextView tvCommonValue;

  /**
   * All three TextView parameters share one type, so passing them in a different order still
   * compiles and silently swaps which field points at which view.
   */
  private ItemMeasureRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvCommonStatus, @NonNull TextView tvCommonTime,
      @NonNull TextView tvCommonValue) {
    this.rootView = rootView;
    this.tvCommonStatus = tvCommonStatus;
    this.tvCommonTime = tvCommonTime;
    this.tvCommonValue = tvCommonValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
