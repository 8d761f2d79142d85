/*
 * Extends the SportFragment binding. After the parent binds the list, the icon and the buttons, it
 * looks up the required MapView by mv_sport_gaode and stores it in the fragment.
 */
package com.calvoza.vastfit.ui.module.main.sport;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.calvoza.vastfit.R;

public class SportGaoDeFragment_ViewBinding extends SportFragment_ViewBinding {
    private SportGaoDeFragment target;

    @UiThread
    public SportGaoDeFragment_ViewBinding(SportGaoDeFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mapView = Utils.findRequiredViewAsType(source, R.id.mv_sport_gaode, "field 'mapView'", MapView.class);
    }
}
