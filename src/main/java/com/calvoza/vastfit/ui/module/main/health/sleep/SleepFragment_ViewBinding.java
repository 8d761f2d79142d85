/*
 * Connects each view field of SleepFragment to its view in the inflated layout by id, after the
 * parent binding has filled the fields inherited from SwitchDateFragment.
 */
package com.calvoza.vastfit.ui.module.main.health.sleep;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.module.main.health.SwitchDateFragment_ViewBinding;
import com.calvoza.vastfit.views.histogram.SleepHistogramView;

public class SleepFragment_ViewBinding extends SwitchDateFragment_ViewBinding {
    private SleepFragment target;

    @UiThread
    public SleepFragment_ViewBinding(SleepFragment target, View source) {
        // The parent constructor runs first, so the inherited date controls are bound before this
        // class's fields.
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the given class, and the quoted field name goes into that error message; every id listed
        // here must therefore exist in the fragment's layout.
        target.nsv_sleep = Utils.findRequiredViewAsType(source, R.id.nsv_sleep, "field 'nsv_sleep'", NestedScrollView.class);
        target.view_sleep_histogram = Utils.findRequiredViewAsType(source, R.id.view_sleep_histogram, "field 'view_sleep_histogram'", SleepHistogramView.class);
        target.tvSleepHour = Utils.findRequiredViewAsType(source, R.id.tv_sleep_hour, "field 'tvSleepHour'",
                TextView.class);
        target.tvSleepMinute = Utils.findRequiredViewAsType(source, R.id.tv_sleep_minute, "field 'tvSleepMinute'",
                TextView.class);
        target.tvCommonContent = Utils.findRequiredViewAsType(source, R.id.tv_common_content, "field 'tvCommonContent'",
                TextView.class);
        target.tvSleepDeepTime = Utils.findRequiredViewAsType(source, R.id.tv_sleep_deep_time, "field 'tvSleepDeepTime'",
                TextView.class);
        target.tvSleepLightTime = Utils.findRequiredViewAsType(source, R.id.tv_sleep_light_time, "field " +
                        "'tvSleepLightTime'",
                TextView.class);
        target.tvSleepWakingTime = Utils.findRequiredViewAsType(source, R.id.tv_sleep_waking_time, "field " +
                        "'tvSleepWakingTime'",
                TextView.class);
        // The fragment writes and reads this field in initViews and initData, so those can only
        // work once this binding has run.
        target.tv_switch_date_time = Utils.findRequiredViewAsType(source, R.id.tv_switch_date_time, "field 'tv_switch_date_time'", TextView.class);
    }
}
