/*
 * Binds a LinearLayout root to the TextView tvItemUseExplainTitle and to viewUseExplainLine, both
 * final and set once.
 */
package com.calvoza.vastfit.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemUseExplainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvItemUseExplainTitle;

  /**
   * Typed as plain View, so only the base View API, such as visibility and background, is
   * available without a cast.
   */
  @NonNull
  public final View viewUseExplainLine;

  private ItemUseExplainBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvItemUseExplainTitle, @NonNull View viewUseExplainLine) {
    this.rootView = rootView;
    this.tvItemUseExplainTitle = tvItemUseExplainTitle;
    this.viewUseExplainLine = viewUseExplainLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
