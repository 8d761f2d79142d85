/*
 * Copies the nine views that SportDetailsHistogramView declares with @BindView out of an inflated
 * hierarchy into that view's fields, and clears them again on unbind.
 */
package com.calvoza.vastfit.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.views.histogram.SportHistogramView;

public class SportDetailsHistogramView_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind; null marks the bindings as already cleared.
   */
  private SportDetailsHistogramView target;

  @UiThread
  public SportDetailsHistogramView_ViewBinding(SportDetailsHistogramView target, View source) {
    this.target = target;

    // Each lookup searches source by id and throws if the view is missing or of another type; the
    // quoted field name goes into that error.
    target.flSportDetailsHead = Utils.findRequiredViewAsType(source, R.id.fl_sport_details_head, "field 'flSportDetailsHead'", FrameLayout.class);
    target.tvSportDetailsType = Utils.findRequiredViewAsType(source, R.id.tv_sport_details_type, "field 'tvSportDetailsType'", TextView.class);
    target.tvSportDetailsAvg = Utils.findRequiredViewAsType(source, R.id.tv_sport_details_avg, "field 'tvSportDetailsAvg'", TextView.class);
    target.tvSportDetailsMax = Utils.findRequiredViewAsType(source, R.id.tv_sport_details_max, "field 'tvSportDetailsMax'", TextView.class);
    target.viewSportHistogram = Utils.findRequiredViewAsType(source, R.id.view_sport_histogram, "field 'viewSportHistogram'", SportHistogramView.class);
    target.rvSportDetailsPace = Utils.findRequiredViewAsType(source, R.id.rv_sport_details_pace, "field 'rvSportDetailsPace'", RecyclerView.class);
    target.linearSportDetailsHistogramPace = Utils.findRequiredViewAsType(source, R.id.linear_sport_details_histogram_pace, "field 'linearSportDetailsHistogramPace'", LinearLayout.class);
    target.tvSportDetailsPaceTitle = Utils.findRequiredViewAsType(source, R.id.tv_sport_details_pace_title, "field 'tvSportDetailsPaceTitle'", TextView.class);
    target.tvSportDetailsPaceType = Utils.findRequiredViewAsType(source, R.id.tv_sport_details_pace_type, "field 'tvSportDetailsPaceType'", TextView.class);
  }

  @Override
  public void unbind() {
    SportDetailsHistogramView target = this.target;
    // A second unbind throws, because the first one already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the view no longer references its children, and any setter called on it would
    // meet these null fields.
    target.flSportDetailsHead = null;
    target.tvSportDetailsType = null;
    target.tvSportDetailsAvg = null;
    target.tvSportDetailsMax = null;
    target.viewSportHistogram = null;
    target.rvSportDetailsPace = null;
    target.linearSportDetailsHistogramPace = null;
    target.tvSportDetailsPaceTitle = null;
    target.tvSportDetailsPaceType = null;
  }
}
