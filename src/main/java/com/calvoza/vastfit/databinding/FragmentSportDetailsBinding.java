/*
 * Exposes typed fields for a sport-details screen: a MyMapViewGaoDe map, eight TextView readouts
 * and four SportDetailsHistogramView charts, under a NestedScrollView root returned by getRoot.
 */
package com.calvoza.vastfit.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.MyMapViewGaoDe;
import com.calvoza.vastfit.views.SportDetailsHistogramView;

public final class FragmentSportDetailsBinding implements ViewBinding {
  @NonNull
  private NestedScrollView rootView;

  @NonNull
  public MyMapViewGaoDe mvSportDetailsGaode;

  @NonNull
  public NestedScrollView nsvSportDetails;

  @NonNull
  public TextView tvSportDetailsDate;

  @NonNull
  public TextView tvSportDetailsHeartRate;

  @NonNull
  public TextView tvSportDetailsKcal;

  @NonNull
  public TextView tvSportDetailsKm;

  @NonNull
  public TextView tvSportDetailsSpeed;

  @NonNull
  public TextView tvSportDetailsStep;

  @NonNull
  public TextView tvSportDetailsStepRate;

  @NonNull
  public TextView tvSportDetailsTime;

  /**
   * The four histogram fields share one view type, so one chart set-up routine can serve the
   * altitude, heart rate, pace and step rate fields alike.
   */
  @NonNull
  public SportDetailsHistogramView viewSportDetailsAltitude;

  @NonNull
  public SportDetailsHistogramView viewSportDetailsHeartRate;

  @NonNull
  public SportDetailsHistogramView viewSportDetailsPace;

  @NonNull
  public SportDetailsHistogramView viewSportDetailsStepRate;

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
