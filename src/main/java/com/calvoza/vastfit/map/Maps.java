/*
 * Eagerly created singleton MapChannel that returns a new GaoDe fragment on every getter call.
 * requestLocation reads the platform LocationManager's cached fixes rather than the AMap client
 * and registers no updates. The callback runs on the caller's thread before true is returned, so
 * each call delivers at most one fix.
 */
package com.calvoza.vastfit.map;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.calvoza.vastfit.ui.module.main.health.sport.details.SportDetailsFragment;
import com.calvoza.vastfit.ui.module.main.health.sport.details.SportDetailsGaoDeFragment;
import com.calvoza.vastfit.ui.module.main.sport.SportFragment;
import com.calvoza.vastfit.ui.module.main.sport.SportGaoDeFragment;
import com.calvoza.vastfit.ui.module.main.sport.start.StartSportFragment;
import com.calvoza.vastfit.ui.module.main.sport.start.StartSportGaoDeFragment;

/**
 * The map variant of this build (BuildConfig.GAODE_MAP): the GaoDe (AMap) fragments.
 */
public class Maps implements MapChannel {

    /**
     * The class keeps no state, so one shared instance serves all callers.
     */
    private static final Maps INSTANCE = new Maps();

    public static Maps getInstance() {
        return INSTANCE;
    }

    private Maps() {
    }

    @Override
    public SportFragment getSportFragment() {
        return new SportGaoDeFragment();
    }

    @Override
    public String getStartSportFragmentName() {
        return StartSportGaoDeFragment.class.getSimpleName();
    }

    @Override
    public StartSportFragment createStartSportFragment() {
        return new StartSportGaoDeFragment();
    }

    @Override
    public SportDetailsFragment getSportDetailsFragment() {
        return new SportDetailsGaoDeFragment();
    }

    /**
     * Hands over the newest last-known fix of the GPS or network provider. Returns false without a
     * location permission or without any fix, so the GaoDe view starts its own location updates.
     */
    @Override
    public boolean requestLocation(Context context, LocationCallback callback) {
        // Either permission is enough, and the method gives up only when fine and coarse location
        // are both denied.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        Location best = null;
        // GPS is read first, but order does not decide the result: the later getTime wins. For
        // example, a network fix at 5000 ms beats a GPS fix at 3000 ms, and on equal times the GPS
        // fix stays because the test is strictly greater.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location;
            try {
                location = locationManager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                continue;
            }
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        // Both providers returned null, for example when neither has a cached fix.
        if (best == null) {
            return false;
        }
        callback.onLocation(best);
        return true;
    }
}
