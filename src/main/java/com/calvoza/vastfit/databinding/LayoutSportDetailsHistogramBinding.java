/*
 * Keeps typed references to the views of one inflated layout under a LinearLayout root: a
 * FrameLayout, a nested LinearLayout, a RecyclerView, five TextViews and a SportHistogramView.
 * Every field is final and set once in the private constructor, so a binding stays tied to the one
 * view tree it was built from. getRoot hands out the root for attaching to a parent or setting as
 * content.
 */
package com.calvoza.vastfit.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.histogram.SportHistogramView;

public final class LayoutSportDetailsHistogramBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flSportDetailsHead;

  @NonNull
  public final LinearLayout linearSportDetailsHistogramPace;

  @NonNull
  public final RecyclerView rvSportDetailsPace;

  @NonNull
  public final TextView tvSportDetailsAvg;

  @NonNull
  public final TextView tvSportDetailsMax;

  @NonNull
  public final TextView tvSportDetailsPaceTitle;

  @NonNull
  public final TextView tvSportDetailsPaceType;

  @NonNull
  public final TextView tvSportDetailsType;

  @NonNull
  public final SportHistogramView viewSportHistogram;

  private LayoutSportDetailsHistogramBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flSportDetailsHead,
      @NonNull LinearLayout linearSportDetailsHistogramPace, @NonNull RecyclerView rvSportDetailsPace,
      @NonNull TextView tvSportDetailsAvg, @NonNull TextView tvSportDetailsMax,
      @NonNull TextView tvSportDetailsPaceTitle, @NonNull TextView tvSportDetailsPaceType,
      @NonNull TextView tvSportDetailsType, @NonNull SportHistogramView viewSportHistogram) {
    this.rootView = rootView;
    this.flSportDetailsHead = flSportDetailsHead;
    this.linearSportDetailsHistogramPace = linearSportDetailsHistogramPace;
    this.rvSportDetailsPace = rvSportDetailsPace;
    this.tvSportDetailsAvg = tvSportDetailsAvg;
    this.tvSportDetailsMax = tvSportDetailsMax;
    this.tvSportDetailsPaceTitle = tvSportDetailsPaceTitle;
    this.tvSportDetailsPaceType = tvSportDetailsPaceType;
    this.tvSportDetailsType = tvSportDetailsType;
    this.viewSportHistogram = viewSportHistogram;
  }

  /**
   * Returns the LinearLayout given as rootView, which is a separate field from
   * linearSportDetailsHistogramPace even though both share that type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
