/*
 * Connects HeartFragment's annotated fields to views in its inflated layout and hooks the measure
 * button to onViewClicked. The parent binding runs first, so fields declared in SwitchDateFragment
 * are bound before these. Every lookup is required: a missing id or a view of the wrong type
 * throws, and the quoted field name in the message identifies which one. The fragment's fields are
 * usable only after this constructor completes.
 */
package com.calvoza.vastfit.ui.module.main.health.heart;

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
import com.calvoza.vastfit.views.histogram.HeartRateHistogramView;

public class HeartFragment_ViewBinding extends SwitchDateFragment_ViewBinding {
    /**
     * Keeps the bound fragment so the click listener and any later unbinding can reach it.
     */
    private HeartFragment target;

    /**
     * Holds the button view that received the click listener.
     */
    private View view7f0a01f9;

    @UiThread
    public HeartFragment_ViewBinding(final HeartFragment target, View source) {
        super(target, source);
        this.target = target;

        target.nsv_heart = Utils.findRequiredViewAsType(source, R.id.nsv_heart, "field 'nsv_heart'", NestedScrollView.class);
        target.view_heart_rate_histogram = Utils.findRequiredViewAsType(source, R.id.view_heart_rate_histogram, "field 'view_heart_rate_histogram'", HeartRateHistogramView.class);
        target.tvHeartLow = Utils.findRequiredViewAsType(source, R.id.tv_heart_low, "field 'tvHeartLow'", TextView.class);
        target.tvHeartHigh = Utils.findRequiredViewAsType(source, R.id.tv_heart_high, "field 'tvHeartHigh'", TextView.class);
        target.tvTotalData = Utils.findRequiredViewAsType(source, R.id.tv_total_data, "field 'tvTotalData'", TextView.class);
        target.tvCommonContent = Utils.findRequiredViewAsType(source, R.id.tv_common_content, "field 'tvCommonContent'", TextView.class);
        target.tv_switch_date_time = Utils.findRequiredViewAsType(source, R.id.tv_switch_date_time, "field 'tv_switch_date_time'", TextView.class);
        View view;
        // The button is looked up once and used for both the field and the click handler. Its
        // message therefore names both the field and the method.
        view = Utils.findRequiredView(source, R.id.btn_blood_heart_test, "field 'btnBloodHeartTest' and method 'onViewClicked'");
        target.btnBloodHeartTest = Utils.castView(view, R.id.btn_blood_heart_test, "field 'btnBloodHeartTest'", Button.class);
        view7f0a01f9 = view;
        // DebouncingOnClickListener suppresses clicks delivered in quick succession, so a double
        // tap does not toggle the measurement twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvCommonUnit = Utils.findRequiredViewAsType(source, R.id.tv_common_unit, "field 'tvCommonUnit'", TextView.class);
        target.tvHeartGone = Utils.findRequiredViewAsType(source, R.id.tv_heart_gone, "field 'tvHeartGone'", TextView.class);
        target.rvHeartList = Utils.findRequiredViewAsType(source, R.id.rv_heart_list, "field 'rvHeartList'", RecyclerView.class);

    }
}
