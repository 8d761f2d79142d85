/*
 * Binds the five target rows of DailyTargetFragment, routes their clicks to onViewClicked, and
 * undoes both on unbind. Each row is looked up by id and cast to LeftRightTextView into the
 * fragment's field. It is also kept in a private field of its own, so its click listener can be
 * removed later. The constructor must run on the UI thread after the layout is inflated, and
 * unbind may run once per binding.
 */
package com.calvoza.vastfit.ui.module.main.mine.target;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.views.LeftRightTextView;

public class DailyTargetFragment_ViewBinding implements Unbinder {
    private DailyTargetFragment target;

    /**
     * Kept apart from the fragment fields because unbind nulls those first and still needs these
     * views to clear their listeners.
     */
    private View sleepTargetView;
    private View stepsTargetView;
    private View distanceTargetView;
    private View sportTimeTargetView;
    private View calorieTargetView;

    @UiThread
    public DailyTargetFragment_ViewBinding(final DailyTargetFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing; the message names both the field and the
        // method, so the failing binding is clear.
        view = Utils.findRequiredView(source, R.id.lrtv_daily_sleep_target, "field 'lrtvDailySleepTarget' and method 'onViewClicked'");
        // castView throws if the found view is not a LeftRightTextView.
        target.lrtvDailySleepTarget = Utils.castView(view, R.id.lrtv_daily_sleep_target, "field 'lrtvDailySleepTarget'", LeftRightTextView.class);
        sleepTargetView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap opens one picker.
        // All five rows forward to the same onViewClicked, which branches on the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lrtv_daily_daily_steps_target, "field 'lrtvDailyDailyStepsTarget' and method 'onViewClicked'");
        target.lrtvDailyDailyStepsTarget = Utils.castView(view, R.id.lrtv_daily_daily_steps_target, "field 'lrtvDailyDailyStepsTarget'", LeftRightTextView.class);
        stepsTargetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lrtv_daily_sport_distance_target, "field 'lrtvDailySportDistanceTarget' and method 'onViewClicked'");
        target.lrtvDailySportDistanceTarget = Utils.castView(view, R.id.lrtv_daily_sport_distance_target, "field 'lrtvDailySportDistanceTarget'", LeftRightTextView.class);
        distanceTargetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lrtv_daily_sport_time_target, "field 'lrtvDailySportTimeTarget' and method 'onViewClicked'");
        target.lrtvDailySportTimeTarget = Utils.castView(view, R.id.lrtv_daily_sport_time_target, "field 'lrtvDailySportTimeTarget'", LeftRightTextView.class);
        sportTimeTargetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lrtv_daily_calorie_target, "field 'lrtvDailyCalorieTarget' and method 'onViewClicked'");
        target.lrtvDailyCalorieTarget = Utils.castView(view, R.id.lrtv_daily_calorie_target, "field 'lrtvDailyCalorieTarget'", LeftRightTextView.class);
        calorieTargetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        DailyTargetFragment target = this.target;
        // A second unbind throws instead of running again, since the saved views are already null
        // by then.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.lrtvDailySleepTarget = null;
        target.lrtvDailyDailyStepsTarget = null;
        target.lrtvDailySportDistanceTarget = null;
        target.lrtvDailySportTimeTarget = null;
        target.lrtvDailyCalorieTarget = null;

        // Removing the listeners drops the anonymous classes' references to the fragment, so the
        // views no longer keep it reachable.
        sleepTargetView.setOnClickListener(null);
        sleepTargetView = null;
        stepsTargetView.setOnClickListener(null);
        stepsTargetView = null;
        distanceTargetView.setOnClickListener(null);
        distanceTargetView = null;
        sportTimeTargetView.setOnClickListener(null);
        sportTimeTargetView = null;
        calorieTargetView.setOnClickListener(null);
        calorieTargetView = null;
    }
}
