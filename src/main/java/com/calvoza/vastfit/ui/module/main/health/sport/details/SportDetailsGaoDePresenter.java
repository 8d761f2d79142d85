/*
 * Turns a stored GPS track into map points and records the track's bounding box in four fields.
 * getCenter and calculateZoomLevel read those fields, so they must be called after
 * loadTrajectoryPoints, or they see zeros or the bounds of an earlier track.
 */
package com.calvoza.vastfit.ui.module.main.health.sport.details;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.SportLocus;
import com.calvoza.vastfit.ui.module.application.Application;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class SportDetailsGaoDePresenter extends SportDetailsPresenter {

    private double maxLongitude;
    private double maxLatitude;
    private double minLongitude;
    private double minLatitude;
    /**
     * Distance thresholds in metres, in descending order; a diagonal in (level[i+1], level[i]]
     * maps to zoom i + 4.
     */
    private final int[] level = new int[]{1000000,500000,200000,100000,50000,20000,10000,5000,3000,2000,1000,500,200,100,50,25,10};

    public SportDetailsGaoDePresenter(SportDetailsContract.ISportDetailsView view) {
        super(view);
    }

    @Override
    public SportDetailsModel createModel() {
        return new SportDetailsModel(this);
    }

    public LatLng getCenter(){
        // Simple midpoint of the bounding box: latitudes 30 and 32 give a centre latitude of 31.
        return new LatLng((maxLatitude + minLatitude) / 2,(maxLongitude + minLongitude) / 2);
    }

    /**
     * Measures the bounding-box diagonal and walks the thresholds. For a diagonal of 1500 m,
     * level[9] = 2000 >= 1500 > level[10] = 1000, so zoom is 9 + 4 = 13.
     */
    public int calculateZoomLevel(){
        float lineDistance = AMapUtils.calculateLineDistance(new LatLng(maxLatitude, maxLongitude),
                new LatLng(minLatitude, minLongitude));
        Logger.d(lineDistance);
        // Stays 3 when the diagonal exceeds 500000 m, because the first pass breaks out
        // immediately.
        int zoom = 3;
        for (int i = 0; i < level.length; i++) {
            if(i == 0 ){
                if(lineDistance > level[i + 1]){
                    break;
                }
            }else if(i == level.length -1 ){
                // The last entry has no lower neighbour: any diagonal of 10 m or less gives 16 + 4
                // = 20.
                if(lineDistance <= level[i]){
                    zoom =  i + 4;
                }
            }else{
                if( lineDistance <= level[i]&& lineDistance >level[i + 1]){
                    Logger.d(lineDistance + "---" + level[i]);
                    zoom = i + 4;
                    break;
                }
            }
        }
        // Caps the result at 18, so the smallest ranges (indexes 15 and 16, zoom 19 and 20) both
        // give 18.
        if(zoom > 18){
            zoom = 18;
        }
        Logger.d(zoom);
        return zoom;
    }

    public List<LatLng> loadTrajectoryPoints(String name){

        List<SportLocus> locusList =  ((SportDetailsModel)getModel()).loadLocusFile(name);
        // A missing or empty track shows the gps_trajectory_clear toast and returns null, leaving
        // the bounds from any previous call.
        if(locusList == null || locusList.isEmpty()){
            Application.getInstance().getToastHelper().showShortToastRes(R.string.gps_trajectory_clear);
            return null;
        }
        List<LatLng> latLngList = new ArrayList<>();
        for (int i = 0; i < locusList.size(); i++) {
            SportLocus sportLocus = locusList.get(i);
            double latitude = sportLocus.latitude;
            double longitude = sportLocus.longitude;
            LatLng latLng = new LatLng(latitude, longitude);
            latLngList.add(latLng);
            // The first point seeds all four bounds; later points only widen them. Points are kept
            // in file order for the polyline.
            if(i == 0){
                minLatitude = maxLatitude = latitude;
                minLongitude = maxLongitude = longitude;
            }else{
                if(longitude>maxLongitude){
                    maxLongitude = longitude;
                }
                if( latitude>maxLatitude){
                    maxLatitude = latitude;
                }
                if(longitude<minLongitude){
                    minLongitude = longitude;
                }
                if(latitude<minLatitude){
                    minLatitude = latitude;
                }
            }
        }
        return latLngList;
    }
}
