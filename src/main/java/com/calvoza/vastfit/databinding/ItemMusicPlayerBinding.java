/*
 * Holds a LinearLayout root plus two ImageViews, a second LinearLayout named llItem2 and a
 * TextView, all final and assigned once by the private constructor.
 */
package com.calvoza.vastfit.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemMusicPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMusicPlayerIc;

  @NonNull
  public final ImageView ivPlayerSelect;

  @NonNull
  public final LinearLayout llItem2;

  @NonNull
  public final TextView tvMusicPlayerName;

  /**
   * The root and llItem2 share a type, as do the two ImageViews, so only argument order keeps each
   * field on its intended view.
   */
  private ItemMusicPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMusicPlayerIc, @NonNull ImageView ivPlayerSelect,
      @NonNull LinearLayout llItem2, @NonNull TextView tvMusicPlayerName) {
    this.rootView = rootView;
    this.ivMusicPlayerIc = ivMusicPlayerIc;
    this.ivPlayerSelect = ivPlayerSelect;
    this.llItem2 = llItem2;
    this.tvMusicPlayerName = tvMusicPlayerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
