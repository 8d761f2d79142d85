/*
 * Binds the fragment's fields to views in the inflated layout and routes taps on the HRV test
 * button to onViewClicked. The ButterKnife Utils helpers throw, naming the given field, when a
 * required view is missing or has the wrong type. The superclass constructor binds the inherited
 * SwitchDateFragment fields first.
 */
package com.calvoza.vastfit.ui.module.main.health.hrv;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.module.main.health.SwitchDateFragment_ViewBinding;
import com.calvoza.vastfit.views.histogram.HRVHistogramView;

public class HRVFragment_ViewBinding extends SwitchDateFragment_ViewBinding {
  private HRVFragment target;

  /**
   * Holds the button view that this binding gave a click listener.
   */
  private View btnHrvTestView;

  @UiThread
  public HRVFragment_ViewBinding(final HRVFragment target, View source) {
    super(target, source);

    this.target = target;

    target.nsv_hrv = Utils.findRequiredViewAsType(source, R.id.nsv_hrv, "field \'nsv_hrv\'", NestedScrollView.class);
    target.view_hrv_histogram = Utils.findRequiredViewAsType(source, R.id.view_hrv_histogram, "field \'view_hrv_histogram\'", HRVHistogramView.class);
    target.tvHRVLow = Utils.findRequiredViewAsType(source, R.id.tv_hrv_low, "field \'tvHRVLow\'", TextView.class);
    target.tvHRVHigh = Utils.findRequiredViewAsType(source, R.id.tv_hrv_high, "field \'tvHRVHigh\'", TextView.class);
    target.tvTotalData = Utils.findRequiredViewAsType(source, R.id.tv_total_data, "field \'tvTotalData\'", TextView.class);
    target.tvCommonContent = Utils.findRequiredViewAsType(source, R.id.tv_common_content, "field \'tvCommonContent\'", TextView.class);
    target.tv_switch_date_time = Utils.findRequiredViewAsType(source, R.id.tv_switch_date_time, "field \'tv_switch_date_time\'", TextView.class);
    View view;
    // The button is looked up once as a plain View and then cast, so the field and the click
    // listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.btn_hrv_test, "field \'btnHRVTest\' and method \'onViewClicked\'");
    target.btnHRVTest = Utils.castView(view, R.id.btn_hrv_test, "field \'btnHRVTest\'", Button.class);
    btnHrvTestView = view;
    // The debouncing listener ignores clicks that arrive too close together, which limits rapid
    // double toggles of the measure state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvCommonUnit = Utils.findRequiredViewAsType(source, R.id.tv_common_unit, "field \'tvCommonUnit\'", TextView.class);
  }
}
