/*
 * Binds a LinearLayout root to the ImageView ivIcon and five TextViews named tvStartSport followed
 * by DistanceUnit, Duration, HeartRate, Km and Speed. All fields are final and set once in the
 * private constructor.
 */
package com.calvoza.vastfit.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvStartSportDistanceUnit;

  @NonNull
  public final TextView tvStartSportDuration;

  @NonNull
  public final TextView tvStartSportHeartRate;

  @NonNull
  public final TextView tvStartSportKm;

  @NonNull
  public final TextView tvStartSportSpeed;

  /**
   * Seven arguments: the root, the icon, then five TextViews in alphabetical field order; because
   * those five share a type, a misplaced one compiles and puts each reference on a different view.
   */
  private LayoutNotificationBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvStartSportDistanceUnit, @NonNull TextView tvStartSportDuration,
      @NonNull TextView tvStartSportHeartRate, @NonNull TextView tvStartSportKm,
      @NonNull TextView tvStartSportSpeed) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvStartSportDistanceUnit = tvStartSportDistanceUnit;
    this.tvStartSportDuration = tvStartSportDuration;
    this.tvStartSportHeartRate = tvStartSportHeartRate;
    this.tvStartSportKm = tvStartSportKm;
    this.tvStartSportSpeed = tvStartSportSpeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
