package com.calvoza.vastfit.ui.module.main.sport.start;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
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
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.calvoza.vastfit.R;

import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * Outdoor sport page with the AMap map: the phone's location provider feeds the presenter, the
 * route is drawn on the map overlay, and the map overlay opens from the sport page.
 */
public class StartSportGaoDeFragment extends StartSportFragment<StartSportGaoDePresenter> implements LocationListener {

    /** Fix interval of the location provider, in milliseconds. */
    private static final long LOCATION_INTERVAL = 1000;

    @BindView(R.id.mv_start_sport_gaode)
    MapView mapView;

    private AMap aMap;
    private Polyline routeLine;
    private LocationManager locationManager;

    @Override
    public StartSportGaoDePresenter createPresenter() {
        return new StartSportGaoDePresenter(this, sportType);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, parent, savedInstanceState);
        // MapView needs its lifecycle forwarded by hand; the base has bound it by now.
        if (mapView != null) {
            mapView.onCreate(savedInstanceState);
        }
        return view;
    }

    /**
     * Sets up the map like the sport tab (own location icon, no buttons) and starts the location
     * updates of the sport.
     */
    @Override
    public void initGpsSportData() {
        aMap = mapView.getMap();
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_locate_point));
        myLocationStyle.myLocationType(2);
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.showMyLocation(true);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        updateGpsAccuracy(GPS_ACCURACY_UNKNOWN);
        requestLocationUpdates();
    }

    /**
     * Asks the provider again: while the screen is off some phones stop delivering fixes to a
     * listener that was registered before.
     */
    @Override
    public void refreshLocation() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        requestLocationUpdates();
    }

    @SuppressLint("MissingPermission")
    private void requestLocationUpdates() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Logger.d("运动定位无权限");
            return;
        }
        if (locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, LOCATION_INTERVAL, 0, this);
        } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, LOCATION_INTERVAL, 0, this);
        } else {
            Logger.d("定位服务未开启");
        }
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        if (getPresenter() != null) {
            getPresenter().onLocationChanged(location);
        }
    }

    /**
     * Draws the route recorded so far and centres the map on its newest point.
     */
    @Override
    public void updateMap() {
        if (aMap == null || getPresenter() == null) {
            return;
        }
        List<LatLng> points = getPresenter().getRoutePoints();
        if (points.isEmpty()) {
            return;
        }
        if (routeLine == null) {
            routeLine = aMap.addPolyline(new PolylineOptions()
                    .addAll(points)
                    .width(getResources().getDimension(R.dimen.sport_route_width))
                    .color(getResources().getColor(R.color.color_sport_route)));
        } else {
            routeLine.setPoints(points);
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(points.get(points.size() - 1), 17f));
    }

    /**
     * The map button opens the map overlay once the location prerequisites pass; the close button
     * hides it again. Every other click goes to the base page.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_start_sport_map) {
            if (checkSportPrerequisitesFor(this)) {
                sportActivity.setStatusBarDark(true);
                view_start_sport_map.setVisibility(View.VISIBLE);
                updateMap();
            }
        } else if (view.getId() == R.id.iv_start_sport_close) {
            view_start_sport_map.setVisibility(View.GONE);
            onCloseSport();
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager = null;
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroyView();
    }
}
