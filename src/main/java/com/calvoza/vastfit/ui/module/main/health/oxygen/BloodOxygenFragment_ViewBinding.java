/*
 * Connects BloodOxygenFragment's fields to views in the source view by id, after the base binding
 * has handled the inherited fields. Every lookup is required, so a layout missing one of these
 * ids, or holding a view of the wrong type, fails during construction instead of leaving a null
 * field. The measure button also gets a click listener that forwards to onViewClicked. The target
 * and the button view are kept in fields.
 */
package com.calvoza.vastfit.ui.module.main.health.oxygen;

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
import com.calvoza.vastfit.views.histogram.BloodOxygenHistogramView;

public class BloodOxygenFragment_ViewBinding extends SwitchDateFragment_ViewBinding {
    private BloodOxygenFragment target;

    private View viewBtnBloodOxygenTest;

    @UiThread
    public BloodOxygenFragment_ViewBinding(final BloodOxygenFragment target, View source) {
        // The super call comes first so the inherited date-switch fields are bound before this
        // class's own.
        super(target, source);

        this.target = target;

        View view;
        target.nsv_blood_oxygen = Utils.findRequiredViewAsType(source, R.id.nsv_blood_oxygen, "field 'nsv_blood_oxygen'", NestedScrollView.class);
        target.view_blood_oxygen_histogram = Utils.findRequiredViewAsType(source, R.id.view_blood_oxygen_histogram, "field 'view_blood_oxygen_histogram'", BloodOxygenHistogramView.class);
        target.tvSwitchDateTime = Utils.findRequiredViewAsType(source, R.id.tv_switch_date_time, "field 'tvSwitchDateTime'", TextView.class);
        target.tvCommonUnit = Utils.findRequiredViewAsType(source, R.id.tv_common_unit, "field 'tvCommonUnit'", TextView.class);
        target.tvCommonContent = Utils.findRequiredViewAsType(source, R.id.tv_common_content, "field 'tvCommonContent'", TextView.class);
        target.tvOxygenLow = Utils.findRequiredViewAsType(source, R.id.tv_oxygen_low, "field 'tvOxygenLow'", TextView.class);
        target.tvOxygenHigh = Utils.findRequiredViewAsType(source, R.id.tv_oxygen_high, "field 'tvOxygenHigh'", TextView.class);
        // Fetched as a plain View first so the same instance can be cast into the field and also
        // given the click listener.
        view = Utils.findRequiredView(source, R.id.btn_blood_oxygen_test, "field 'btnBloodOxygenTest' and method 'onViewClicked'");
        target.btnBloodOxygenTest = Utils.castView(view, R.id.btn_blood_oxygen_test, "field 'btnBloodOxygenTest'", Button.class);

        viewBtnBloodOxygenTest = view;
        // DebouncingOnClickListener filters out rapid repeated clicks, so a quick double tap does
        // not toggle measurement twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvOxygenGone = Utils.findRequiredViewAsType(source, R.id.tv_oxygen_gone, "field 'tvOxygenGone'", TextView.class);
        target.rvOxygenList = Utils.findRequiredViewAsType(source, R.id.rv_oxygen_list, "field 'rvOxygenList'", RecyclerView.class);
        target.tvTotalData = Utils.findRequiredViewAsType(source, R.id.tv_total_data, "field 'tvTotalData'", TextView.class);

    }

}
