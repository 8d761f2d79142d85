package com.calvoza.vastfit.map;

import android.content.Context;
import android.location.Location;

import com.calvoza.vastfit.ui.module.main.health.sport.details.SportDetailsFragment;
import com.calvoza.vastfit.ui.module.main.sport.SportFragment;
import com.calvoza.vastfit.ui.module.main.sport.start.StartSportFragment;

/**
 * What a map variant offers the sport screens: its fragments and a location request.
 */
public interface MapChannel {

    /**
     * Receives location fixes requested through requestLocation.
     */
    interface LocationCallback {
        void onLocation(Location location);
    }

    SportFragment getSportFragment();

    String getStartSportFragmentName();

    StartSportFragment createStartSportFragment();

    SportDetailsFragment getSportDetailsFragment();

    /**
     * @return false when no fix could be handed over; the caller then locates on its own
     */
    boolean requestLocation(Context context, LocationCallback callback);
}
