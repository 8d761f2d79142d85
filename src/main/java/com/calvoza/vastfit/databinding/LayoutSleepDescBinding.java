/*
 * Binds a LinearLayout root to twelve TextViews in four groups of three by name prefix: deep
 * sleep, light sleep, sleep and wake. Every field is final and set once by the private
 * constructor, so each reference stays on its view for the object's life.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutSleepDescBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDeepSleepStatus;

  @NonNull
  public final TextView tvDeepSleepTitle;

  @NonNull
  public final TextView tvDeepSleepValue;

  @NonNull
  public final TextView tvLightSleepStatus;

  @NonNull
  public final TextView tvLightSleepTitle;

  @NonNull
  public final TextView tvLightSleepValue;

  /**
   * The plain sleep group uses tvSleepStatus, tvSleepTimeValue and tvSleepTitle, and the wake
   * group uses tvWakeStatus, tvWakeTimes and tvWakeTimesTitle, so their names do not follow the
   * Status, Title, Value pattern of the deep and light groups.
   */
  @NonNull
  public final TextView tvSleepStatus;

  @NonNull
  public final TextView tvSleepTimeValue;

  @NonNull
  public final TextView tvSleepTitle;

  @NonNull
  public final TextView tvWakeStatus;

  @NonNull
  public final TextView tvWakeTimes;

  @NonNull
  public final TextView tvWakeTimesTitle;

  /**
   * Thirteen arguments: the root, then twelve TextViews in alphabetical order, so a swap compiles
   * silently.
   */
  private LayoutSleepDescBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDeepSleepStatus, @NonNull TextView tvDeepSleepTitle,
      @NonNull TextView tvDeepSleepValue, @NonNull TextView tvLightSleepStatus,
      @NonNull TextView tvLightSleepTitle, @NonNull TextView tvLightSleepValue,
      @NonNull TextView tvSleepStatus, @NonNull TextView tvSleepTimeValue,
      @NonNull TextView tvSleepTitle, @NonNull TextView tvWakeStatus,
      @NonNull TextView tvWakeTimes, @NonNull TextView tvWakeTimesTitle) {
    this.rootView = rootView;
    this.tvDeepSleepStatus = tvDeepSleepStatus;
    this.tvDeepSleepTitle = tvDeepSleepTitle;
    this.tvDeepSleepValue = tvDeepSleepValue;
    this.tvLightSleepStatus = tvLightSleepStatus;
    this.tvLightSleepTitle = tvLightSleepTitle;
    this.tvLightSleepValue = tvLightSleepValue;
    this.tvSleepStatus = tvSleepStatus;
    this.tvSleepTimeValue = tvSleepTimeValue;
    this.tvSleepTitle = tvSleepTitle;
    this.tvWakeStatus = tvWakeStatus;
    this.tvWakeTimes = tvWakeTimes;
    this.tvWakeTimesTitle = tvWakeTimesTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
