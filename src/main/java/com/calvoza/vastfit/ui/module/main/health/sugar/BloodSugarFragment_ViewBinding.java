/*
 * Binds the blood-sugar fragment's layout views into the fragment's fields and routes the test
 * button's click to the fragment. The parent binding first binds the shared date-switching views.
 * Every lookup searches under the source view passed in, so that view must already hold the
 * inflated layout.
 */
package com.calvoza.vastfit.ui.module.main.health.sugar;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.module.main.health.SwitchDateFragment_ViewBinding;
import com.calvoza.vastfit.views.histogram.BloodSugarHistogramView;

public class BloodSugarFragment_ViewBinding extends SwitchDateFragment_ViewBinding {
  private BloodSugarFragment target;

  private View btnBloodSugarTestView;

  @UiThread
  public BloodSugarFragment_ViewBinding(final BloodSugarFragment target, View source) {
    // The parent runs first, so its date-switching views are bound before this class binds its
    // own.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the named
    // class; the quoted text only names the field in that error.
    target.nsv_blood_sugar = Utils.findRequiredViewAsType(source, R.id.nsv_blood_sugar, "field 'nsv_blood_sugar'", NestedScrollView.class);
    target.view_blood_sugar_histogram = Utils.findRequiredViewAsType(source, R.id.view_blood_sugar_histogram, "field 'view_blood_sugar_histogram'", BloodSugarHistogramView.class);
    target.tvSwitchDateTime = Utils.findRequiredViewAsType(source, R.id.tv_switch_date_time, "field 'tvSwitchDateTime'", TextView.class);
    target.tvTotalData = Utils.findRequiredViewAsType(source, R.id.tv_total_data, "field 'tvTotalData'", TextView.class);
    target.tvCommonUnit = Utils.findRequiredViewAsType(source, R.id.tv_common_unit, "field 'tvCommonUnit'", TextView.class);
    target.tvCommonContent = Utils.findRequiredViewAsType(source, R.id.tv_common_content, "field 'tvCommonContent'", TextView.class);
    target.tvSugarLow = Utils.findRequiredViewAsType(source, R.id.tv_sugar_low, "field 'tvSugarLow'", TextView.class);
    target.tvSugarHigh = Utils.findRequiredViewAsType(source, R.id.tv_sugar_high, "field 'tvSugarHigh'", TextView.class);
    View view;
    // The button is looked up once as a plain view and then cast, so one lookup serves both the
    // typed field and the click listener.
    view = Utils.findRequiredView(source, R.id.btn_blood_sugar_test, "field 'btnBloodSugarTest' and method 'onViewClicked'");
    target.btnBloodSugarTest = Utils.castView(view, R.id.btn_blood_sugar_test, "field 'btnBloodSugarTest'", Button.class);
    btnBloodSugarTestView = view;
    // The debouncing listener drops a repeat tap until the previous click has been handled, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.tvSugarGone = Utils.findRequiredViewAsType(source, R.id.tv_sugar_gone, "field 'tvSugarGone'", TextView.class);
    target.rvSugarList = Utils.findRequiredViewAsType(source, R.id.rv_sugar_list, "field 'rvSugarList'", RecyclerView.class);
    target.tvReferenceHint = Utils.findRequiredViewAsType(source, R.id.tv_reference_hint, "field 'tvReferenceHint'", TextView.class);
  }
}
