package com.calvoza.vastfit.ui.module.main.health.temperature;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.module.main.health.SwitchDateFragment_ViewBinding;
import com.calvoza.vastfit.views.histogram.TempHistogramView;

/**
 * Wires TemperatureFragment to its layout. Each field is looked up by id under source and cast to
 * its declared type, and clicks on the measure button are forwarded to onViewClicked. A required
 * view that is absent or of another type makes the lookup throw with the field name from its
 * description string, so layout ids and field types must stay in step.
 */
public class TemperatureFragment_ViewBinding extends SwitchDateFragment_ViewBinding {
    /**
     * The fragment whose fields are filled in and whose click handler is called.
     */
    private TemperatureFragment target;

    /**
     * The button view that carries the click listener, kept after binding.
     */
    private View view7f0a0214;

    @UiThread
    public TemperatureFragment_ViewBinding(TemperatureFragment target, View source) {
        // The parent binding runs first, on the same target and root.
        super(target, source);
        this.target = target;

        target.nsv_temperature = Utils.findRequiredViewAsType(source, R.id.nsv_temperature, "field 'nsv_temperature'", NestedScrollView.class);
        target.view_temp_histogram = Utils.findRequiredViewAsType(source, R.id.view_temp_histogram, "field 'view_temp_histogram'", TempHistogramView.class);
        target.rg_parent = Utils.findRequiredViewAsType(source, R.id.rg_parent, "field 'rg_parent'", RadioGroup.class);
        target.tvSwitchDateTime = Utils.findRequiredViewAsType(source, R.id.tv_switch_date_time, "field 'tvSwitchDateTime'", TextView.class);
        target.tvTotalData = Utils.findRequiredViewAsType(source, R.id.tv_total_data, "field 'tvTotalData'", TextView.class);
        target.tvCommonUnit = Utils.findRequiredViewAsType(source, R.id.tv_common_unit, "field 'tvCommonUnit'", TextView.class);
        target.tvCommonContent = Utils.findRequiredViewAsType(source, R.id.tv_common_content, "field 'tvCommonContent'", TextView.class);
        target.tvLess35 = Utils.findRequiredViewAsType(source, R.id.tv_less_35, "field 'tvLess35'", TextView.class);
        target.tvBetween35 = Utils.findRequiredViewAsType(source, R.id.tv_between_35, "field 'tvBetween35'", TextView.class);
        target.tvMore37 = Utils.findRequiredViewAsType(source, R.id.tv_more_37, "field 'tvMore37'", TextView.class);
        target.tvTemperatureLow = Utils.findRequiredViewAsType(source, R.id.tv_temperature_low, "field 'tvTemperatureLow'", TextView.class);
        target.tvTemperatureHigh = Utils.findRequiredViewAsType(source, R.id.tv_temperature_high, "field 'tvTemperatureHigh'", TextView.class);

        View view;
        // Looked up as a plain View first because it serves both a field and a click handler;
        // castView then checks that it is a Button.
        view = Utils.findRequiredView(source, R.id.btn_temperature_test, "field 'btnTemperatureTest' and method 'onViewClicked'");
        target.btnTemperatureTest = Utils.castView(view, R.id.btn_temperature_test, "field 'btnTemperatureTest'", Button.class);
        view7f0a0214 = view;
        // DebouncingOnClickListener drops a click that comes while an earlier one is still
        // pending, so a rapid double tap toggles measuring only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });

        target.tvTemperatureGone = Utils.findRequiredViewAsType(source, R.id.tv_temperature_gone, "field 'tvTemperatureGone'", TextView.class);
        target.rvTemperatureList = Utils.findRequiredViewAsType(source, R.id.rv_temperature_list, "field 'rvTemperatureList'", RecyclerView.class);
        target.tvTemper = Utils.findRequiredViewAsType(source, R.id.tv_temper, "field 'tvTemper'", TextView.class);
    }

}
