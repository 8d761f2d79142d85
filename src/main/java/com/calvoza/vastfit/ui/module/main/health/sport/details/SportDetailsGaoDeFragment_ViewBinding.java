/*
 * Extends the base binding: the super constructor binds every shared view, then the map view with
 * id mv_sport_details_gaode is bound into mv_sport_details as a MyMapViewGaoDe.
 */
package com.calvoza.vastfit.ui.module.main.health.sport.details;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.views.MyMapViewGaoDe;

public class SportDetailsGaoDeFragment_ViewBinding extends SportDetailsFragment_ViewBinding {
    private SportDetailsGaoDeFragment target;

    @UiThread
    public SportDetailsGaoDeFragment_ViewBinding(SportDetailsGaoDeFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mv_sport_details= Utils.findRequiredViewAsType(source, R.id.mv_sport_details_gaode, "field 'mv_sport_details'", MyMapViewGaoDe.class);
    }
}
