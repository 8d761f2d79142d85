/*
 * Binds RunSettingFragment's four view fields and routes clicks on four setting entries to its
 * onViewClicked, then undoes both on unbind. The binding keeps its own reference to each clicked
 * view. That lets unbind remove every listener, even though only the GPS entry is also a field of
 * the fragment.
 */
package com.calvoza.vastfit.ui.module.main.sport.setting.run;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;

public class RunSettingFragment_ViewBinding implements Unbinder {

    private RunSettingFragment target;

    private View gpsSettingView;
    private View showUpperLayerSettingView;
    private View selfSettingView;
    private View allowedInformSettingView;

    @UiThread
    public RunSettingFragment_ViewBinding(RunSettingFragment target, View source) {
        this.target = target;

        // Bound without a click listener; RunSettingFragment sets or removes this one itself in
        // initData, depending on the power permission.
        target.tvUnlimitedSetting = Utils.findRequiredViewAsType(source, R.id.tv_unlimited_setting, "field 'tvUnlimitedSetting'",
                TextView.class);
        View view;
        // The GPS entry is both a field and a click source, so it is found once as a plain View,
        // then cast for the field, and the uncast view keeps the listener.
        view = Utils.findRequiredView(source, R.id.tv_gps_setting, "field 'tvGpsSetting' and method 'onViewClicked'");
        target.tvGpsSetting = Utils.castView(view, R.id.tv_gps_setting, "field 'tvGpsSetting'",
                TextView.class);
        gpsSettingView = view;
        // The debouncing wrapper keeps a quick burst of taps from each reaching onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlSelfStart = Utils.findRequiredViewAsType(source, R.id.rl_self_start, "field 'rlSelfStart'",
                RelativeLayout.class);
        target.rvSelfStart = Utils.findRequiredViewAsType(source, R.id.rv_self_start, "field 'rvSelfStart'",
                RecyclerView.class);
        // These three entries are only click sources, so they are kept in binding fields, not in
        // the fragment.
        view = Utils.findRequiredView(source, R.id.tv_show_upper_layer_setting, "method 'onViewClicked'");
        showUpperLayerSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_self_setting, "method 'onViewClicked'");
        selfSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_allowed_inform_setting, "method 'onViewClicked'");
        allowedInformSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        RunSettingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail fast with IllegalStateException.
        this.target = null;

        target.tvUnlimitedSetting = null;
        target.tvGpsSetting = null;
        target.rlSelfStart = null;
        target.rvSelfStart = null;

        // Each listener captures the fragment, so every stored view loses its listener before the
        // view is released, and neither then keeps the fragment reachable.
        gpsSettingView.setOnClickListener(null);
        gpsSettingView = null;
        showUpperLayerSettingView.setOnClickListener(null);
        showUpperLayerSettingView = null;
        selfSettingView.setOnClickListener(null);
        selfSettingView = null;
        allowedInformSettingView.setOnClickListener(null);
        allowedInformSettingView = null;
    }
}
