/*
 * Gathers typed references to the views of one layout under a RelativeLayout root: seven
 * ImageViews, four LinearLayouts, two RelativeLayouts, seven TextViews, a LongPressButton and two
 * nested bindings. The nested LayoutSlideLockBinding and LayoutStartMotionMapBinding carry the
 * views of their own layouts, so their SlideLockView, MapView and TextViews are reached through
 * viewSlideLock and viewStartSportMap rather than directly here. All fields are final and set once
 * by the private constructor.
 */
package com.calvoza.vastfit.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.LongPressButton;

public final class LayoutStartMotionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout flStartSportStop;

  @NonNull
  public final ImageView ivRunPermissions;

  @NonNull
  public final ImageView ivSlideLock;

  @NonNull
  public final ImageView ivSportSetting;

  @NonNull
  public final ImageView ivStartSportContinue;

  @NonNull
  public final ImageView ivStartSportMap;

  @NonNull
  public final ImageView ivStartSportPause;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final LinearLayout linearStartSportContinue;

  @NonNull
  public final LinearLayout linearStartSportPause;

  @NonNull
  public final LinearLayout llSportDetail;

  @NonNull
  public final RelativeLayout rlControl;

  @NonNull
  public final RelativeLayout rlStartSportHead;

  @NonNull
  public final TextView tvStartSportDistanceUnit;

  @NonNull
  public final TextView tvStartSportDuration;

  @NonNull
  public final TextView tvStartSportGps;

  @NonNull
  public final TextView tvStartSportHeartRate;

  @NonNull
  public final TextView tvStartSportKm;

  @NonNull
  public final TextView tvStartSportSpeed;

  @NonNull
  public final TextView tvStartSportType;

  /**
   * A nested binding, not a View: its getRoot gives the RelativeLayout of the slide-lock layout,
   * and its tvSlideLock field gives the SlideLockView.
   */
  @NonNull
  public final LayoutSlideLockBinding viewSlideLock;

  /**
   * Also a nested binding; its getRoot is a FrameLayout, and it holds the MapView and its own set
   * of TextViews.
   */
  @NonNull
  public final LayoutStartMotionMapBinding viewStartSportMap;

  @NonNull
  public final LongPressButton viewStartSportStop;

  /**
   * Private, so bindings come only from code within this class. Both nested bindings must already
   * be built when this one is created, because they are passed in whole.
   */
  private LayoutStartMotionBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout flStartSportStop, @NonNull ImageView ivRunPermissions,
      @NonNull ImageView ivSlideLock, @NonNull ImageView ivSportSetting,
      @NonNull ImageView ivStartSportContinue, @NonNull ImageView ivStartSportMap,
      @NonNull ImageView ivStartSportPause, @NonNull ImageView ivVoice,
      @NonNull LinearLayout linearStartSportContinue, @NonNull LinearLayout linearStartSportPause,
      @NonNull LinearLayout llSportDetail, @NonNull RelativeLayout rlControl,
      @NonNull RelativeLayout rlStartSportHead, @NonNull TextView tvStartSportDistanceUnit,
      @NonNull TextView tvStartSportDuration, @NonNull TextView tvStartSportGps,
      @NonNull TextView tvStartSportHeartRate, @NonNull TextView tvStartSportKm,
      @NonNull TextView tvStartSportSpeed, @NonNull TextView tvStartSportType,
      @NonNull LayoutSlideLockBinding viewSlideLock,
      @NonNull LayoutStartMotionMapBinding viewStartSportMap,
      @NonNull LongPressButton viewStartSportStop) {
    this.rootView = rootView;
    this.flStartSportStop = flStartSportStop;
    this.ivRunPermissions = ivRunPermissions;
    this.ivSlideLock = ivSlideLock;
    this.ivSportSetting = ivSportSetting;
    this.ivStartSportContinue = ivStartSportContinue;
    this.ivStartSportMap = ivStartSportMap;
    this.ivStartSportPause = ivStartSportPause;
    this.ivVoice = ivVoice;
    this.linearStartSportContinue = linearStartSportContinue;
    this.linearStartSportPause = linearStartSportPause;
    this.llSportDetail = llSportDetail;
    this.rlControl = rlControl;
    this.rlStartSportHead = rlStartSportHead;
    this.tvStartSportDistanceUnit = tvStartSportDistanceUnit;
    this.tvStartSportDuration = tvStartSportDuration;
    this.tvStartSportGps = tvStartSportGps;
    this.tvStartSportHeartRate = tvStartSportHeartRate;
    this.tvStartSportKm = tvStartSportKm;
    this.tvStartSportSpeed = tvStartSportSpeed;
    this.tvStartSportType = tvStartSportType;
    this.viewSlideLock = viewSlideLock;
    this.viewStartSportMap = viewStartSportMap;
    this.viewStartSportStop = viewStartSportStop;
  }

  /**
   * Returns the outer RelativeLayout; rlControl and rlStartSportHead are separate fields of the
   * same type and are never what this returns.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
