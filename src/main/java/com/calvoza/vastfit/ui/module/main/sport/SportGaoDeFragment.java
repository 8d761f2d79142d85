/*
 * Supplies the map and a single location fix for the sport home page, using an AMap MapView and
 * the platform LocationManager. initMap styles the my-location marker and turns off the map's own
 * buttons. startLocating asks the GPS provider, or the network provider if GPS is off, for a fix
 * and arms a 15-second timeout. A fix goes to the presenter and ends locating. A timeout switches
 * to a network retry with its own 15-second limit, after which locating gives up. A non-null
 * locationManager marks a locate in progress, and the MapView is driven through the fragment's
 * lifecycle calls.
 */
package com.calvoza.vastfit.ui.module.main.sport;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.calvoza.vastfit.R;

import com.orhanobut.logger.Logger;

public class SportGaoDeFragment extends SportFragment implements LocationListener {

    /**
     * In milliseconds. It is used for both the first attempt and the network retry, so a failed
     * locate gives up after about 30 seconds in all.
     */
    private static final int LOCATION_TIMEOUT = 15000;
    @BindView(R.id.mv_sport_gaode)
    MapView mapView;
    private AMap aMap;

    private MyLocationStyle myLocationStyle;
    private LocationManager locationManager;
    /**
     * The handler is tied to the looper of the thread that creates the fragment, so the timeout
     * callbacks run on that thread.
     */
    private Handler timeoutHandler = new Handler();

    @Override
    public void moveMapTo(double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        // The marker style is applied again before the camera jumps to the point at zoom level 18.
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18f));
    }

    @Override
    public void startLocating() {
        // Repeat calls do nothing while locationManager is set. It is cleared after a fix, after
        // the retry times out, when locating cannot start, or when the view is destroyed.
        if (locationManager == null) {
            locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            // Without fine or coarse permission, nothing is requested.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                locationManager = null;
                return;
            }
            // With both providers off, the system location settings screen opens and no updates
            // are requested.
            if (!isLocationEnabled()) {
                Logger.d("定位服务未开启");
                openLocationSettings();
                locationManager = null;
            } else {
                // The timeout is armed before a provider is chosen. GPS gets every update (0 ms, 0
                // m); the network provider is limited to one update per second and per 10 m, the
                // same as the retry.
                timeoutHandler.postDelayed(() -> onLocationTimeout(), LOCATION_TIMEOUT);
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    Logger.d("定位GPS");
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
                } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    Logger.d("定位网络");
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 10, this);
                }
            }
        }
    }

    public final void onLocationTimeout() {
        // Stops the first attempt before switching to the network retry.
        locationManager.removeUpdates(this);
        Logger.d("定位超时");
        retryLocation();
    }

    public final void onRetryTimeout() {
        // Ends locating without a fix; clearing the manager lets the next startLocating begin
        // afresh.
        locationManager.removeUpdates(this);
        Logger.d("重试定位超时");
        locationManager = null;
    }

    public final boolean isLocationEnabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public final void openLocationSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
    }

    public final void retryLocation() {
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The retry always uses the network provider, even when the first attempt used GPS.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 10, this);
        timeoutHandler.postDelayed(() -> onRetryTimeout(), LOCATION_TIMEOUT);
    }


    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initViews() {
        super.initViews();
        mapView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initMap() {
        aMap = mapView.getMap();
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_locate_point));
        myLocationStyle.myLocationType(2);
        // A transparent stroke and fill hide the accuracy circle around the location marker.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.showMyLocation(true);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        UiSettings uiSettings = aMap.getUiSettings();
        // The map's own location button and zoom controls are switched off.
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, parent, savedInstanceState);
        // MapView needs its own onCreate with the saved state, and it is only used after
        // super.onCreateView has returned the page.
        mapView.onCreate(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancels both timeouts and any active request before teardown, so no location callback
        // arrives after the view is gone.
        timeoutHandler.removeCallbacksAndMessages(null);
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager = null;
        }
        super.onDestroyView();
        getPresenter().onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden fragment receives no onPause or onResume, so the map is paused and resumed here
        // by hand.
        if (hidden) {
            if (mapView != null)
                mapView.onPause();
        } else {
            if (mapView != null)
                mapView.onResume();
        }
    }


    @Override
    public void onLocationChanged(@NonNull Location location) {
        Logger.d("定位获取成功");
        // The fix goes to the presenter, then updates stop and pending timeouts are dropped, so
        // each startLocating takes at most one fix.
        getPresenter().onLocation(location);
        locationManager.removeUpdates(this);
        timeoutHandler.removeCallbacksAndMessages(null);
        locationManager = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView keeps its own state in the same bundle.
        mapView.onSaveInstanceState(outState);
    }

}
