/*
 * Binds a FrameLayout root to one ImageView, a LinearLayout named linearSportDetailsPaceValue and
 * three TextViews, all stored as final fields that the private constructor fills once.
 */
package com.calvoza.vastfit.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSportDetailsPaceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivSportDetailsPace;

  /**
   * Held as its own field, separate from the three TextViews; nothing here says which views it
   * contains.
   */
  @NonNull
  public final LinearLayout linearSportDetailsPaceValue;

  @NonNull
  public final TextView tvSportDetailsPace;

  @NonNull
  public final TextView tvSportDetailsPaceFastest;

  @NonNull
  public final TextView tvSportDetailsPaceOrder;

  /**
   * Three of the five child arguments are TextView, tvSportDetailsPace, tvSportDetailsPaceFastest
   * and tvSportDetailsPaceOrder, so a mix-up among them compiles without error.
   */
  private ItemSportDetailsPaceBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivSportDetailsPace, @NonNull LinearLayout linearSportDetailsPaceValue,
      @NonNull TextView tvSportDetailsPace, @NonNull TextView tvSportDetailsPaceFastest,
      @NonNull TextView tvSportDetailsPaceOrder) {
    this.rootView = rootView;
    this.ivSportDetailsPace = ivSportDetailsPace;
    this.linearSportDetailsPaceValue = linearSportDetailsPaceValue;
    this.tvSportDetailsPace = tvSportDetailsPace;
    this.tvSportDetailsPaceFastest = tvSportDetailsPaceFastest;
    this.tvSportDetailsPaceOrder = tvSportDetailsPaceOrder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
