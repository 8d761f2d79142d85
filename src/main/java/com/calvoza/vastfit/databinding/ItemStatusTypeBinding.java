/*
 * Holds a LinearLayout root, the ImageView ivCardImg and six TextViews: tvCardName, tvTestTime and
 * four numbered result fields. All are final and set once in the private constructor.
 */
package com.calvoza.vastfit.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemStatusTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCardImg;

  @NonNull
  public final TextView tvCardName;

  /**
   * tvResult1 through tvResult4 differ only by their number; this class attaches no meaning to
   * each index, so code that fills them must keep its own order.
   */
  @NonNull
  public final TextView tvResult1;

  @NonNull
  public final TextView tvResult2;

  @NonNull
  public final TextView tvResult3;

  @NonNull
  public final TextView tvResult4;

  @NonNull
  public final TextView tvTestTime;

  private ItemStatusTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCardImg,
      @NonNull TextView tvCardName, @NonNull TextView tvResult1, @NonNull TextView tvResult2,
      @NonNull TextView tvResult3, @NonNull TextView tvResult4, @NonNull TextView tvTestTime) {
    this.rootView = rootView;
    this.ivCardImg = ivCardImg;
    this.tvCardName = tvCardName;
    this.tvResult1 = tvResult1;
    this.tvResult2 = tvResult2;
    this.tvResult3 = tvResult3;
    this.tvResult4 = tvResult4;
    this.tvTestTime = tvTestTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
