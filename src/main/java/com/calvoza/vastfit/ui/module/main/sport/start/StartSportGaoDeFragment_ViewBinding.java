/*
 * Binds the map view of the AMap sport page after the base bindings and releases it before them.
 */
package com.calvoza.vastfit.ui.module.main.sport.start;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.calvoza.vastfit.R;

/**
 * Adds the route map on top of the base sport bindings; binding throws if the layout lacks
 * mv_start_sport_gaode.
 */
public class StartSportGaoDeFragment_ViewBinding extends StartSportFragment_ViewBinding {
    private StartSportGaoDeFragment target;

    @UiThread
    public StartSportGaoDeFragment_ViewBinding(StartSportGaoDeFragment target, View source) {
        // The base constructor runs first, so the base fields are bound before the map is looked
        // up.
        super(target, source);

        this.target = target;

        target.mapView = Utils.findRequiredViewAsType(source, R.id.mv_start_sport_gaode, "field 'mapView'", MapView.class);
    }

    @Override
    public void unbind() {
        StartSportGaoDeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mapView = null;

        // The map field is cleared first. The base class then clears its own fields, with its own
        // check against a second unbind.
        super.unbind();
    }
}
