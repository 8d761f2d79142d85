/*
 * Binds the sport details views onto the fragment's package-visible fields. The constructor looks
 * up each id in the inflated source view, checks its type and stores it in the field of the same
 * name. unbind clears the fields again so the fragment no longer holds its views.
 */
package com.calvoza.vastfit.ui.module.main.health.sport.details;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.views.SportDetailsHistogramView;

public class SportDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Held only so unbind knows which fragment to clear; null once unbind has run.
     */
    private SportDetailsFragment target;

    @UiThread
    public SportDetailsFragment_ViewBinding(SportDetailsFragment target, View source) {
        this.target = target;

        // Each lookup is required, so a layout without one of these ids, or with the wrong view
        // type, fails here with the quoted field name in the error.
        target.nsv_sport_details = Utils.findRequiredViewAsType(source, R.id.nsv_sport_details, "field 'nsv_sport_details'", NestedScrollView.class);

        target.tv_sport_details_date = Utils.findRequiredViewAsType(source, R.id.tv_sport_details_date, "field 'tv_sport_details_date'", TextView.class);
        target.tv_sport_details_speed = Utils.findRequiredViewAsType(source, R.id.tv_sport_details_speed, "field 'tv_sport_details_speed'", TextView.class);
        target.tv_sport_details_time = Utils.findRequiredViewAsType(source, R.id.tv_sport_details_time, "field 'tv_sport_details_time'", TextView.class);
        target.tv_sport_details_kcal = Utils.findRequiredViewAsType(source, R.id.tv_sport_details_kcal, "field 'tv_sport_details_kcal'", TextView.class);
        target.tv_sport_details_heart_rate = Utils.findRequiredViewAsType(source, R.id.tv_sport_details_heart_rate, "field 'tv_sport_details_heart_rate'", TextView.class);
        target.tv_sport_details_step_rate = Utils.findRequiredViewAsType(source, R.id.tv_sport_details_step_rate, "field 'tv_sport_details_step_rate'", TextView.class);
        target.tv_sport_details_step = Utils.findRequiredViewAsType(source, R.id.tv_sport_details_step, "field 'tv_sport_details_step'", TextView.class);
        target.tv_sport_details_km = Utils.findRequiredViewAsType(source, R.id.tv_sport_details_km, "field 'tv_sport_details_km'", TextView.class);

        target.view_sport_details_heart_rate = Utils.findRequiredViewAsType(source, R.id.view_sport_details_heart_rate, "field 'view_sport_details_heart_rate'", SportDetailsHistogramView.class);
        target.view_sport_details_pace = Utils.findRequiredViewAsType(source, R.id.view_sport_details_pace, "field 'view_sport_details_pace'", SportDetailsHistogramView.class);
        target.view_sport_details_step_rate = Utils.findRequiredViewAsType(source, R.id.view_sport_details_step_rate, "field 'view_sport_details_step_rate'", SportDetailsHistogramView.class);
        target.view_sport_details_altitude = Utils.findRequiredViewAsType(source, R.id.view_sport_details_altitude, "field 'view_sport_details_altitude'", SportDetailsHistogramView.class);
    }
    @Override
    public void unbind() {
        SportDetailsFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped before the fields are cleared, so the binding itself keeps no reference to the
        // fragment.
        this.target = null;

        // Every field assigned in the constructor is reset to null here.
        target.nsv_sport_details = null;
        target.tv_sport_details_date = null;
        target.tv_sport_details_speed = null;
        target.tv_sport_details_time = null;
        target.tv_sport_details_kcal = null;
        target.tv_sport_details_heart_rate = null;
        target.tv_sport_details_step_rate = null;
        target.tv_sport_details_step = null;
        target.tv_sport_details_km = null;
        target.view_sport_details_heart_rate = null;
        target.view_sport_details_pace = null;
        target.view_sport_details_step_rate = null;
        target.view_sport_details_altitude = null;
    }
}
