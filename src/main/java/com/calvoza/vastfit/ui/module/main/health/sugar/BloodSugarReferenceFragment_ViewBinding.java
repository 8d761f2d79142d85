/*
 * Binds the reference screen's buttons and its time and value text views into the fragment's
 * fields, and clears them again in unbind. unbind nulls each field the constructor set and may run
 * only once; a second call throws. No click listeners are attached here, so this class only makes
 * the buttons reachable from the fragment.
 */
package com.calvoza.vastfit.ui.module.main.health.sugar;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;

public class BloodSugarReferenceFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it as the sign that the bindings are
     * still live.
     */
    private BloodSugarReferenceFragment target;

    @UiThread
    public BloodSugarReferenceFragment_ViewBinding(final BloodSugarReferenceFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is of another class,
        // so the layout must contain all 21 of these views.
        target.btnOne = Utils.findRequiredViewAsType(source, R.id.btn_one, "field 'btnOne'", Button.class);
        target.btnTwo = Utils.findRequiredViewAsType(source, R.id.btn_two, "field 'btnTwo'", Button.class);
        target.btnThree = Utils.findRequiredViewAsType(source, R.id.btn_three, "field 'btnThree'", Button.class);
        target.btnDeleteOne = Utils.findRequiredViewAsType(source, R.id.btn_delete_one, "field 'btnDeleteOne'", Button.class);
        target.btnDeleteALL = Utils.findRequiredViewAsType(source, R.id.btn_delete_all, "field 'btnDeleteALL'", Button.class);
        // The text views come in time and value pairs for each period: before and after breakfast,
        // lunch and dinner, then sleep and wee hours.
        target.tvBreakfastBeforeTime = Utils.findRequiredViewAsType(source, R.id.tv_breakfast_before_time, "field 'tvBreakfastBeforeTime'", TextView.class);
        target.tvBreakfastBeforeValue = Utils.findRequiredViewAsType(source, R.id.tv_breakfast_before_value, "field 'tvBreakfastBeforeValue'", TextView.class);
        target.tvBreakfastAfterTime = Utils.findRequiredViewAsType(source, R.id.tv_breakfast_after_time, "field 'tvBreakfastAfterTime'", TextView.class);
        target.tvBreakfastAfterValue = Utils.findRequiredViewAsType(source, R.id.tv_breakfast_after_value, "field 'tvBreakfastAfterValue'", TextView.class);
        target.tvLunchBeforeTime = Utils.findRequiredViewAsType(source, R.id.tv_lunch_before_time, "field 'tvLunchBeforeTime'", TextView.class);
        target.tvLunchBeforeValue = Utils.findRequiredViewAsType(source, R.id.tv_lunch_before_value, "field 'tvLunchBeforeValue'", TextView.class);
        target.tvLunchAfterTime = Utils.findRequiredViewAsType(source, R.id.tv_lunch_after_time, "field 'tvLunchAfterTime'", TextView.class);
        target.tvLunchAfterValue = Utils.findRequiredViewAsType(source, R.id.tv_lunch_after_value, "field 'tvLunchAfterValue'", TextView.class);
        target.tvDinnerBeforeTime = Utils.findRequiredViewAsType(source, R.id.tv_dinner_before_time, "field 'tvDinnerBeforeTime'", TextView.class);
        target.tvDinnerBeforeValue = Utils.findRequiredViewAsType(source, R.id.tv_dinner_before_value, "field 'tvDinnerBeforeValue'", TextView.class);
        target.tvDinnerAfterTime = Utils.findRequiredViewAsType(source, R.id.tv_dinner_after_time, "field 'tvDinnerAfterTime'", TextView.class);
        target.tvDinnerAfterValue = Utils.findRequiredViewAsType(source, R.id.tv_dinner_after_value, "field 'tvDinnerAfterValue'", TextView.class);
        target.tvSleepTime = Utils.findRequiredViewAsType(source, R.id.tv_sleep_time, "field 'tvSleepTime'", TextView.class);
        target.tvSleepValue = Utils.findRequiredViewAsType(source, R.id.tv_sleep_value, "field 'tvSleepValue'", TextView.class);
        target.tvWeeHoursTime = Utils.findRequiredViewAsType(source, R.id.tv_wee_hours_time, "field 'tvWeeHoursTime'", TextView.class);
        target.tvWeeHoursValue = Utils.findRequiredViewAsType(source, R.id.tv_wee_hours_value, "field 'tvWeeHoursValue'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is cleared, so the nulling below can
        // still reach the fragment.
        BloodSugarReferenceFragment target = this.target;
        // A second unbind finds the field already null and fails here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the fragment's hold on the views of a layout that is being
        // torn down. The set cleared here matches the set bound in the constructor one for one.
        target.btnOne = null;
        target.btnTwo = null;
        target.btnThree = null;
        target.btnDeleteOne = null;
        target.btnDeleteALL = null;
        target.tvBreakfastBeforeTime = null;
        target.tvBreakfastBeforeValue = null;
        target.tvBreakfastAfterTime = null;
        target.tvBreakfastAfterValue = null;
        target.tvLunchBeforeTime = null;
        target.tvLunchBeforeValue = null;
        target.tvLunchAfterTime = null;
        target.tvLunchAfterValue = null;
        target.tvDinnerBeforeTime = null;
        target.tvDinnerBeforeValue = null;
        target.tvDinnerAfterTime = null;
        target.tvDinnerAfterValue = null;
        target.tvSleepTime = null;
        target.tvSleepValue = null;
        target.tvWeeHoursTime = null;
        target.tvWeeHoursValue = null;
    }
}
