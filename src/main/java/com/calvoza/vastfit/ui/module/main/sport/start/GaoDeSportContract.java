/*
 * Extends the sport presenter contract so a map screen can read the route as AMap LatLng points.
 */
package com.calvoza.vastfit.ui.module.main.sport.start;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public interface GaoDeSportContract {

    public interface IStartSportGaoDePresenter extends StartSportContract.IStartSportPresenter{
        public List<LatLng> getRoutePoints();
    }
}
