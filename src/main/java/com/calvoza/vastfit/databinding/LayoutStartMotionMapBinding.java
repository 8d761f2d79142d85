/*
 * Holds typed references to the views of a layout built around a MapView under a FrameLayout root:
 * a Button, an ImageView, another FrameLayout, a LinearLayout and thirteen TextViews.
 * LayoutStartMotionBinding embeds an instance of this class as its viewStartSportMap field, so
 * code holding that outer binding reaches these views through it. Every field is final and
 * assigned once.
 */
package com.calvoza.vastfit.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.MapView;

public final class LayoutStartMotionMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btStartSportComplete;

  /**
   * Another FrameLayout, held apart from rootView; getRoot returns rootView, not this field.
   */
  @NonNull
  public final FrameLayout flStartSporting;

  @NonNull
  public final ImageView ivStartSportClose;

  @NonNull
  public final LinearLayout linearStartSportEnd;

  /**
   * The AMap SDK MapView needs its onCreate, onResume, onPause and onDestroy calls forwarded by
   * the screen that hosts it. This binding only holds the reference and forwards none of them.
   */
  @NonNull
  public final MapView mvStartSportGaode;

  @NonNull
  public final TextView tvStartSportEndDistance;

  @NonNull
  public final TextView tvStartSportEndDistanceUnit;

  @NonNull
  public final TextView tvStartSportEndDuration;

  @NonNull
  public final TextView tvStartSportEndKcal;

  @NonNull
  public final TextView tvStartSportEndSpeed;

  @NonNull
  public final TextView tvStartSportEndStepNumber;

  @NonNull
  public final TextView tvStartSportMapDistanceUnit;

  @NonNull
  public final TextView tvStartSportMapDuration;

  @NonNull
  public final TextView tvStartSportMapHeartRate;

  @NonNull
  public final TextView tvStartSportMapKm;

  @NonNull
  public final TextView tvStartSportMapSpeed;

  @NonNull
  public final TextView tvStartSportStartTime;

  @NonNull
  public final TextView tvStartSportStep;

  private LayoutStartMotionMapBinding(@NonNull FrameLayout rootView,
      @NonNull Button btStartSportComplete, @NonNull FrameLayout flStartSporting,
      @NonNull ImageView ivStartSportClose, @NonNull LinearLayout linearStartSportEnd,
      @NonNull MapView mvStartSportGaode, @NonNull TextView tvStartSportEndDistance,
      @NonNull TextView tvStartSportEndDistanceUnit, @NonNull TextView tvStartSportEndDuration,
      @NonNull TextView tvStartSportEndKcal, @NonNull TextView tvStartSportEndSpeed,
      @NonNull TextView tvStartSportEndStepNumber, @NonNull TextView tvStartSportMapDistanceUnit,
      @NonNull TextView tvStartSportMapDuration, @NonNull TextView tvStartSportMapHeartRate,
      @NonNull TextView tvStartSportMapKm, @NonNull TextView tvStartSportMapSpeed,
      @NonNull TextView tvStartSportStartTime, @NonNull TextView tvStartSportStep) {
    this.rootView = rootView;
    this.btStartSportComplete = btStartSportComplete;
    this.flStartSporting = flStartSporting;
    this.ivStartSportClose = ivStartSportClose;
    this.linearStartSportEnd = linearStartSportEnd;
    this.mvStartSportGaode = mvStartSportGaode;
    this.tvStartSportEndDistance = tvStartSportEndDistance;
    this.tvStartSportEndDistanceUnit = tvStartSportEndDistanceUnit;
    this.tvStartSportEndDuration = tvStartSportEndDuration;
    this.tvStartSportEndKcal = tvStartSportEndKcal;
    this.tvStartSportEndSpeed = tvStartSportEndSpeed;
    this.tvStartSportEndStepNumber = tvStartSportEndStepNumber;
    this.tvStartSportMapDistanceUnit = tvStartSportMapDistanceUnit;
    this.tvStartSportMapDuration = tvStartSportMapDuration;
    this.tvStartSportMapHeartRate = tvStartSportMapHeartRate;
    this.tvStartSportMapKm = tvStartSportMapKm;
    this.tvStartSportMapSpeed = tvStartSportMapSpeed;
    this.tvStartSportStartTime = tvStartSportStartTime;
    this.tvStartSportStep = tvStartSportStep;
  }

  /**
   * Returns rootView, the outermost FrameLayout, which is the view an including layout or a
   * setContentView call attaches.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
