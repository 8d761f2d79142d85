/*
 * Wires the steps fragment's view fields to views by id, after the superclass constructor has
 * bound the base switch-date fields.
 */
package com.calvoza.vastfit.ui.module.main.health.steps;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.module.main.health.SwitchDateFragment_ViewBinding;
import com.calvoza.vastfit.views.histogram.StepHistogramView;

public class StepsFragment_ViewBinding extends SwitchDateFragment_ViewBinding {
    private StepsFragment target;

    @UiThread
    public StepsFragment_ViewBinding(StepsFragment target, View source) {
        // The superclass binds its own fields first, so the base views are ready before these are
        // looked up.
        super(target, source);

        this.target = target;

        // Each lookup finds the id under source and casts the view. A missing view or one of
        // another type makes ButterKnife throw an IllegalStateException that names the field from
        // the description string, so every id here must exist in the layout that source comes
        // from.
        target.tvTotalData = Utils.findRequiredViewAsType(source, R.id.tv_total_data, "field 'tvTotalData'", TextView.class);
        target.view_step_histogram = Utils.findRequiredViewAsType(source, R.id.view_step_histogram, "field 'view_step_histogram'", StepHistogramView.class);
        target.tvStepsSportTime = Utils.findRequiredViewAsType(source, R.id.tv_steps_sport_time, "field 'tvStepsSportTime'", TextView.class);
        target.tvStepsSportDistance = Utils.findRequiredViewAsType(source, R.id.tv_steps_sport_distance, "field 'tvStepsSportDistance'", TextView.class);
        target.tvStepsCalorie = Utils.findRequiredViewAsType(source, R.id.tv_steps_calorie, "field 'tvStepsCalorie'", TextView.class);
        target.tvCommonContent = Utils.findRequiredViewAsType(source, R.id.tv_common_content, "field 'tvCommonContent'", TextView.class);
        target.tvSportTime = Utils.findRequiredViewAsType(source, R.id.tv_sport_time, "field 'tvSportTime'", TextView.class);
        target.tvTotalSportDistance = Utils.findRequiredViewAsType(source, R.id.tv_total_sport_distance, "field 'tvTotalSportDistance'", TextView.class);
        target.tvTotalCalories = Utils.findRequiredViewAsType(source, R.id.tv_total_calories, "field 'tvTotalCalories'", TextView.class);
        // initData reads this view's text, so it has to be bound before that method runs.
        target.tv_switch_date_time = Utils.findRequiredViewAsType(source, R.id.tv_switch_date_time, "field 'tv_switch_date_time'", TextView.class);
        target.tvCommonUnit = Utils.findRequiredViewAsType(source, R.id.tv_common_unit, "field 'tvCommonUnit'", TextView.class);
    }
}
