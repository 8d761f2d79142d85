/*
 * Adapts the map channel's location callback to a sport presenter, so each fix that reaches
 * onLocation ends up in the presenter this instance was built with.
 */
package com.calvoza.vastfit.ui.module.main.sport;

import android.location.Location;

import com.calvoza.vastfit.map.MapChannel;

public final class SportLocationCallback implements MapChannel.LocationCallback {

    public final SportPresenter presenter;

    public SportLocationCallback(SportPresenter presenter) {
        this.presenter = presenter;
    }

    // Forwards location fixes to the presenter.
    @Override
    public final void onLocation(
            Location location) {
        presenter.onLocation(location);
    }
}
