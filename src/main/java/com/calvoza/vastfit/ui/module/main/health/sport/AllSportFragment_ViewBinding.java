/*
 * Extends the switch binding with the totals texts, the record header and the list of the
 * all-sport page. The parent constructor runs first, so the switch is bound before these views.
 * unbind clears this class's fields and then calls the parent, which also refuses a second call.
 */
package com.calvoza.vastfit.ui.module.main.health.sport;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.module.main.health.SwitchDateFragment_ViewBinding;

/**
 * Binds AllSportFragment's views after the day / week / month switch.
 */
public class AllSportFragment_ViewBinding extends SwitchDateFragment_ViewBinding {
    private AllSportFragment target;

    @UiThread
    public AllSportFragment_ViewBinding(AllSportFragment target, View source) {
        super(target, source);
        this.target = target;

        // This is the same view as the parent's tv_time, bound here to a second field.
        target.tvSwitchDateTime = Utils.findRequiredViewAsType(source, R.id.tv_switch_date_time, "field 'tvSwitchDateTime'", TextView.class);
        target.tvAllSportTotalDistance = Utils.findRequiredViewAsType(source, R.id.tv_all_sport_total_distance, "field 'tvAllSportTotalDistance'", TextView.class);
        target.tvAllSportTotalDuration = Utils.findRequiredViewAsType(source, R.id.tv_all_sport_total_duration, "field 'tvAllSportTotalDuration'", TextView.class);
        target.tvAllSportTotalCalories = Utils.findRequiredViewAsType(source, R.id.tv_all_sport_total_calories, "field 'tvAllSportTotalCalories'", TextView.class);
        target.tvAllSportRecord = Utils.findRequiredViewAsType(source, R.id.tv_all_sport_record, "field 'tvAllSportRecord'", TextView.class);
        target.rvAllSportList = Utils.findRequiredViewAsType(source, R.id.rv_all_sport_list, "field 'rvAllSportList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AllSportFragment target = this.target;
        // As in the parent, a repeated unbind fails here before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvSwitchDateTime = null;
        target.tvAllSportTotalDistance = null;
        target.tvAllSportTotalDuration = null;
        target.tvAllSportTotalCalories = null;
        target.tvAllSportRecord = null;
        target.rvAllSportList = null;
        // Called last, so the switch views and their click listeners are released after this
        // page's own fields.
        super.unbind();
    }
}
