/*
 * Wires BloodPressureFragment's annotated fields to views in its inflated layout. The superclass
 * constructor binds the SwitchDateFragment views first. Each field here is then looked up by id,
 * checked, cast to its declared type and assigned directly, so those fields cannot be private. The
 * test button also gets a debouncing click listener that forwards to onViewClicked.
 */
package com.calvoza.vastfit.ui.module.main.health.pressure;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.module.main.health.SwitchDateFragment_ViewBinding;
import com.calvoza.vastfit.views.histogram.BloodPressureHistogramView;

public class BloodPressureFragment_ViewBinding extends SwitchDateFragment_ViewBinding {
  private BloodPressureFragment target;

  private View viewBloodPressureTest;

  @UiThread
  public BloodPressureFragment_ViewBinding(final BloodPressureFragment target, View source) {
    super(target, source);

    this.target = target;

    // Utils.findRequiredViewAsType throws an error naming the field when an id is absent or has
    // the wrong type, so the layout must contain every one of these ids.
    target.nsv_blood_pressure = Utils.findRequiredViewAsType(source, R.id.nsv_blood_pressure, "field 'nsv_blood_pressure'", NestedScrollView.class);
    target.view_blood_pressure_histogram = Utils.findRequiredViewAsType(source, R.id.view_blood_pressure_histogram, "field 'view_blood_pressure_histogram'", BloodPressureHistogramView.class);
    target.linear_blood_pressure_state = Utils.findRequiredViewAsType(source, R.id.linear_blood_pressure_state, "field 'linear_blood_pressure_state'", LinearLayout.class);
    target.tvSwitchDateTime = Utils.findRequiredViewAsType(source, R.id.tv_switch_date_time, "field 'tvSwitchDateTime'", TextView.class);
    target.tvTotalData = Utils.findRequiredViewAsType(source, R.id.tv_total_data, "field 'tvTotalData'", TextView.class);
    target.tvCommonUnit = Utils.findRequiredViewAsType(source, R.id.tv_common_unit, "field 'tvCommonUnit'", TextView.class);
    target.tvCommonContent = Utils.findRequiredViewAsType(source, R.id.tv_common_content, "field 'tvCommonContent'", TextView.class);
    target.tvPressureLow = Utils.findRequiredViewAsType(source, R.id.tv_pressure_low, "field 'tvPressureLow'", TextView.class);
    target.tvPressureHigh = Utils.findRequiredViewAsType(source, R.id.tv_pressure_high, "field 'tvPressureHigh'", TextView.class);
    target.tvPressureGone = Utils.findRequiredViewAsType(source, R.id.tv_pressure_gone, "field 'tvPressureGone'", TextView.class);
    // The button is first found as a plain View, so the same reference can both be cast into the
    // field and receive the listener. The description string names both the field and the click
    // method.
    View view = Utils.findRequiredView(source, R.id.btn_blood_pressure_test, "field 'btnBloodPressureTest' and method 'onViewClicked'");
    target.btnBloodPressureTest = Utils.castView(view, R.id.btn_blood_pressure_test, "field 'btnBloodPressureTest'", Button.class);
    viewBloodPressureTest = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, so near-simultaneous taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvLeftPressure = Utils.findRequiredViewAsType(source, R.id.tv_left_pressure, "field 'tvLeftPressure'", TextView.class);
    target.tvRightPressure = Utils.findRequiredViewAsType(source, R.id.tv_right_pressure, "field 'tvRightPressure'", TextView.class);
    target.rvPressureList = Utils.findRequiredViewAsType(source, R.id.rv_pressure_list, "field 'rvPressureList'", RecyclerView.class);
  }
}
