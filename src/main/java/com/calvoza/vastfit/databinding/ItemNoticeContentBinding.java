/*
 * Binds a FrameLayout root to the Switch swiNoticeBtn and the TextView tvNoticeName, which stay
 * fixed for the life of the object because every field is final.
 */
package com.calvoza.vastfit.databinding;

import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemNoticeContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Switch swiNoticeBtn;

  @NonNull
  public final TextView tvNoticeName;

  private ItemNoticeContentBinding(@NonNull FrameLayout rootView, @NonNull Switch swiNoticeBtn,
      @NonNull TextView tvNoticeName) {
    this.rootView = rootView;
    this.swiNoticeBtn = swiNoticeBtn;
    this.tvNoticeName = tvNoticeName;
  }

  /**
   * Overrides ViewBinding's View return type with FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
