/*
 * Adds a map track to the sport details for sport types flagged as GPS. Every map view lifecycle
 * call is forwarded only when isGPSSportData is set. initData draws the recorded track as a
 * polyline and fits the camera to it, using points that the presenter builds from the stored track
 * name. Sharing merges a map snapshot with the scrolled content whenever a map was obtained and
 * its view is not GONE.
 */
package com.calvoza.vastfit.ui.module.main.health.sport.details;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolylineOptions;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.module.main.health.share.ScreenShot;
import com.calvoza.vastfit.utils.Utils;
import com.calvoza.vastfit.views.MyMapViewGaoDe;

import java.util.List;

public class SportDetailsGaoDeFragment extends SportDetailsFragment<SportDetailsGaoDePresenter> {

    @BindView(R.id.mv_sport_details_gaode)
    MyMapViewGaoDe mv_sport_details;

    /**
     * Assigned only in initData and only for GPS sport types; it stays null otherwise, which sends
     * takeScreenshot to the plain share.
     */
    private AMap aMap;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The map view is used right after this call, so it must already be bound when
        // super.onCreateView returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if(isGPSSportData){
            mv_sport_details.onCreate(savedInstanceState);
        }
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        if(isGPSSportData){
            // Fetched before the track check, so a GPS sport without a track still has aMap set.
            aMap = mv_sport_details.getMap();
            if(sportModeInfo == null || TextUtils.isEmpty(sportModeInfo.getTrack())){
                return;
            }
            // The map view is made visible only when a track name exists.
            mv_sport_details.setVisibility(View.VISIBLE);
            // A null result means the track file held no points; the presenter has already shown a
            // toast.
            List<LatLng> latLngList = ((SportDetailsGaoDePresenter) getPresenter()).loadTrajectoryPoints(sportModeInfo.getTrack());
            if(latLngList == null || latLngList.isEmpty()){
                return;
            }

            // The track is drawn as a 10-wide geodesic line in the color_FF674D color.
            aMap.addPolyline(new PolylineOptions()
                    .addAll(latLngList)
                    .width(10)
                    .geodesic(true)
                    .color(getResources().getColor(R.color.color_FF674D)));

            ((SportDetailsGaoDePresenter) getPresenter()).getCenter();
            ((SportDetailsGaoDePresenter) getPresenter()).calculateZoomLevel();
            // Bounds cover every track point, and the camera is animated to fit them with 10 dp of
            // padding.
            LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
            for (LatLng p : latLngList) {
                boundsBuilder.include(p);
            }
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(),Utils.dpToPx(baseImmersiveActivity,10)));

        }

    }

    @Override
    public void takeScreenshot(NestedScrollView nsv_sport_details) {
        // A map snapshot is taken only when a map exists and its view is not GONE; otherwise the
        // scroll view alone is shared.
        if(aMap != null && mv_sport_details.getVisibility() != View.GONE){
            aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                @Override
                public void onMapScreenShot(Bitmap bitmap) {

                }
                @Override
                public void onMapScreenShot(Bitmap bitmap, int i) {
                    ScreenShot.shareScrollBitmap(baseImmersiveActivity,nsv_sport_details,bitmap);
                }
            });
        }else{
            ScreenShot.shareView(baseImmersiveActivity,nsv_sport_details);
        }
    }

    @Override
    public SportDetailsGaoDePresenter createPresenter() {
        return new SportDetailsGaoDePresenter(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment pauses the map and showing it resumes it, matching onPause and
        // onResume.
        if(isGPSSportData){
            if(hidden){
                mv_sport_details.onPause();
            }else {
                mv_sport_details.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(isGPSSportData){
            mv_sport_details.onPause();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if(isGPSSportData){
            mv_sport_details.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if(isGPSSportData){
            mv_sport_details.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map view is destroyed together with the fragment's view.
        if(isGPSSportData){
            mv_sport_details.onDestroy();
        }
    }
}
