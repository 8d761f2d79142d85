package com.calvoza.vastfit.ui.module.main.sport.start;

import android.location.Location;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Outdoor sport on the AMap map: each location fix while the sport runs extends the route, the
 * distance and the pace series, and the view gets the new distance, pace and GPS quality.
 */
public class StartSportGaoDePresenter extends StartSportPresenter<StartSportGaoDeModel>
        implements GaoDeSportContract.IStartSportGaoDePresenter {

    /** A fix less accurate than this (metres) does not add to the route. */
    private static final float MAX_ACCURACY = 50f;
    /** Above this accuracy (metres) the GPS signal counts as bad. */
    private static final float GOOD_ACCURACY = 30f;
    /** Faster than this (m/s) between two fixes is a jump of the fix, not movement. */
    private static final float MAX_SPEED = 20f;
    /** Length of one pace sample of the time series, in seconds. */
    private static final int PACE_SAMPLE_SECONDS = 60;
    private static final double METRES_PER_KILOMETRE = 1000d;
    private static final double METRES_PER_MILE = 1609.344d;

    private final List<LatLng> routePoints = new ArrayList<>();
    private Location lastLocation;
    private int lastLocationTime;
    /** Whole distance in metres; currentDistance holds it in the user's unit. */
    private double distanceMetres;
    /** Distance at the start of the current pace sample, in the user's unit. */
    private double paceSampleStartDistance;

    public StartSportGaoDePresenter(StartSportContract.IStartSportView view, int sportType) {
        super(view, sportType);
    }

    @Override
    public StartSportGaoDeModel createModel() {
        return new StartSportGaoDeModel(this);
    }

    @Override
    public List<LatLng> getRoutePoints() {
        return routePoints;
    }

    /**
     * Handles one fix. Every fix updates the GPS quality; only fixes taken while the sport runs,
     * accurate enough and not a jump, move the route and the distance on.
     */
    public void onLocationChanged(Location location) {
        if (location == null || !hasView()) {
            return;
        }
        getView().updateGpsAccuracy(getGpsAccuracyLevel(location));
        if (!isSporting()) {
            return;
        }
        if (location.hasAccuracy() && location.getAccuracy() > MAX_ACCURACY) {
            return;
        }
        if (lastLocation != null) {
            float metres = lastLocation.distanceTo(location);
            int seconds = Math.max(1, sportTime - lastLocationTime);
            if (metres / seconds > MAX_SPEED) {
                return;
            }
            distanceMetres += metres;
        }
        lastLocation = location;
        lastLocationTime = sportTime;
        addRoutePoint(location);
        if (location.hasAltitude()) {
            mapAltitude.put(sportTime, (int) location.getAltitude());
        }
        currentDistance = getUnitType() == 0 ? distanceMetres / METRES_PER_KILOMETRE : distanceMetres / METRES_PER_MILE;
        recordPace();

        String distance = String.format(Locale.US, "%.2f", currentDistance);
        getView().showSportData(distance, formatPace(sportTime, currentDistance));
        getView().updateMap();
    }

    /**
     * -1 no accuracy known, 0 bad signal, 1 good signal.
     */
    public int getGpsAccuracyLevel(Location location) {
        if (!location.hasAccuracy()) {
            return -1;
        }
        return location.getAccuracy() > GOOD_ACCURACY ? 0 : 1;
    }

    private void addRoutePoint(Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        if (routePoints.isEmpty()) {
            minLatitude = maxLatitude = latitude;
            minLongitude = maxLongitude = longitude;
        } else {
            minLatitude = Math.min(minLatitude, latitude);
            maxLatitude = Math.max(maxLatitude, latitude);
            minLongitude = Math.min(minLongitude, longitude);
            maxLongitude = Math.max(maxLongitude, longitude);
        }
        routePoints.add(new LatLng(latitude, longitude));
    }

    /**
     * The pace series: one sample a minute (seconds per unit over that minute), and one split per
     * whole kilometre and per whole mile (seconds that kilometre or mile took).
     */
    private void recordPace() {
        if (sportTime - startSportTime >= PACE_SAMPLE_SECONDS) {
            mapPace.put(sportTime, calculateCurrentPace(sportTime, currentDistance - paceSampleStartDistance));
            startSportTime = sportTime;
            paceSampleStartDistance = currentDistance;
        }
        double kilometres = distanceMetres / METRES_PER_KILOMETRE;
        if ((int) kilometres > (int) paceKilometerLastDistance) {
            mapPaceKilometer.put((int) kilometres, splitSeconds(kilometres - paceKilometerLastDistance, sportTime - paceKilometerLastTime));
            paceKilometerLastDistance = kilometres;
            paceKilometerLastTime = sportTime;
        }
        double miles = distanceMetres / METRES_PER_MILE;
        if ((int) miles > (int) paceMileLastDistance) {
            mapPaceMile.put((int) miles, splitSeconds(miles - paceMileLastDistance, sportTime - paceMileLastTime));
            paceMileLastDistance = miles;
            paceMileLastTime = sportTime;
        }
    }

    /** Seconds per one unit, from a distance covered in the given seconds. */
    private int splitSeconds(double distance, int seconds) {
        if (distance <= 0) {
            return 0;
        }
        return (int) Math.round(seconds / distance);
    }
}
