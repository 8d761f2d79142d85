/*
 * Binds HealthFragment's annotated fields to views under the given root and routes clicks on five
 * views to OnViewClick, following the ButterKnife Unbinder contract. Each clickable view is kept
 * in its own field so unbind can detach its listener later. unbind nulls every bound field on the
 * fragment and may run only once.
 */
package com.calvoza.vastfit.ui.module.main.health;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.views.CircularProgressView;

public class HealthFragment_ViewBinding implements Unbinder {
    /**
     * unbind clears this, and a null target there means the bindings were already released.
     */
    private HealthFragment target;

    /**
     * This and the four view fields below are held only so unbind can remove their click
     * listeners.
     */
    private View viewTvWeather;

    private View viewIvChatLogo;

    private View viewLlHealthHabit;

    private View viewLlSteps;

    private View viewLlLastSport;

    @UiThread
    public HealthFragment_ViewBinding(final HealthFragment target, View source) {
        this.target = target;

        View view;
        target.rv_status_list = Utils.findRequiredViewAsType(source, R.id.rv_status_list, "field 'rv_status_list'", RecyclerView.class);
        target.tv_mile = Utils.findRequiredViewAsType(source, R.id.tv_mile, "field 'tv_mile'", TextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tv_steps = Utils.findRequiredViewAsType(source, R.id.tv_steps, "field 'tv_steps'", TextView.class);
        target.tv_home_sport_time = Utils.findRequiredViewAsType(source, R.id.tv_home_sport_time, "field 'tv_home_sport_time'", TextView.class);
        target.tv_average_pace = Utils.findRequiredViewAsType(source, R.id.tv_sport_pace, "field 'tv_average_pace'", TextView.class);
        target.tv_sport_calorie = Utils.findRequiredViewAsType(source, R.id.tv_sport_calorie, "field 'tv_sport_calorie'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_weather, "field 'tv_weather' and method 'OnViewClick'");
        target.tv_weather = Utils.castView(view, R.id.tv_weather, "field 'tv_weather'", TextView.class);
        viewTvWeather = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself through a
        // post to the main thread, which limits double taps to one navigation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnViewClick(p0);
            }
        });
        target.tv_health_calories = Utils.findRequiredViewAsType(source, R.id.tv_health_calories, "field 'tv_health_calories'", TextView.class);
        target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_health_distance, "field 'tv_distance'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_health_time, "field 'tv_time'", TextView.class);
        target.iv_whether = Utils.findRequiredViewAsType(source, R.id.iv_whether, "field 'iv_whether'", ImageView.class);
        target.progress_circular = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'progress_circular'", CircularProgressView.class);
        view = Utils.findRequiredView(source, R.id.iv_chat_logo, "field 'iv_chat_logo' and method 'OnViewClick'");
        target.iv_chat_logo = Utils.castView(view, R.id.iv_chat_logo, "field 'iv_chat_logo'", ImageView.class);
        viewIvChatLogo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnViewClick(p0);
            }
        });
        target.ad_banner_view = Utils.findRequiredViewAsType(source, R.id.ad_banner_view, "field 'ad_banner_view'", RelativeLayout.class);
        // The three layout areas have no field on the fragment, so only their listeners are
        // attached.
        view = Utils.findRequiredView(source, R.id.ll_health_habit, "method 'OnViewClick'");
        viewLlHealthHabit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_steps, "method 'OnViewClick'");
        viewLlSteps = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_last_sport, "method 'OnViewClick'");
        viewLlLastSport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        final HealthFragment target = this.target;
        // target is nulled before the views are cleared, so a second unbind throws
        // IllegalStateException instead of touching a released fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_status_list = null;
        target.tv_mile = null;
        target.tv_date = null;
        target.tv_steps = null;
        target.tv_home_sport_time = null;
        target.tv_average_pace = null;
        target.tv_sport_calorie = null;
        target.tv_weather = null;
        target.tv_health_calories = null;
        target.tv_distance = null;
        target.tv_time = null;
        target.iv_whether = null;
        target.progress_circular = null;
        target.iv_chat_logo = null;
        target.ad_banner_view = null;

        // Clearing listeners removes the anonymous listeners' references to the fragment held by
        // these views.
        viewTvWeather.setOnClickListener(null);
        viewTvWeather = null;

        viewIvChatLogo.setOnClickListener(null);
        viewIvChatLogo = null;

        viewLlHealthHabit.setOnClickListener(null);
        viewLlHealthHabit = null;
        viewLlSteps.setOnClickListener(null);
        viewLlSteps = null;
        viewLlLastSport.setOnClickListener(null);
        viewLlLastSport = null;
    }
}
