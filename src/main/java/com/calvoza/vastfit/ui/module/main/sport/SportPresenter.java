/*
 * Runs the sport screen's location flow on a Bluetooth-aware presenter base. startLocationUpdates
 * asks the shared map instance for fixes through a SportLocationCallback, and each fix returns
 * through onLocation to updateLocation, which moves the view's map and passes the fix on. It also
 * says which sport type ids need location and reads supported ids from a fixed bit string.
 */
package com.calvoza.vastfit.ui.module.main.sport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;

import com.calvoza.vastfit.map.Maps;
import com.calvoza.vastfit.ui.base.presenter.BluetoothPresenter;
import com.calvoza.vastfit.ui.module.application.Application;

import java.util.ArrayList;
import java.util.List;

public class SportPresenter extends BluetoothPresenter<SportContract.ISportView, SportModel> implements SportContract.ISportPresenter {
    private Context context;

    public SportPresenter(SportContract.ISportView view) {
        super(view);
        context = Application.getInstance().getApplicationContext();
    }

    @Override
    public SportModel createModel() {
        return new SportModel(this);
    }
    
    /**
     * Only these four ids return true; any other int, including zero or a negative value, returns
     * false.
     */
    public boolean needsLocation(int sportType) {
        return (sportType == 2 || sportType == 5 || sportType == 7 ||
                sportType == 15);
    }
    
    public void updateLocation(Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        getView().moveMapTo(latitude, longitude);
        getView().onLocationReceived(location);
    }

    @SuppressLint("MissingPermission")
    public void startLocationUpdates() {
        // When requestLocation returns false, the view is told to start locating on its own; when
        // it returns true, nothing more happens here.
        if (!Maps.getInstance().requestLocation(context, new SportLocationCallback(this))) {
            getView().startLocating();
        }
    }

    @Override
    public void onDestroy() {
        
        super.onDestroy();
    }

    public void onLocation(Location location) {
        updateLocation(location);
    }

    public List<Integer> getSportTypeIds(){
        List<Integer> list = new ArrayList<>();
        // Each '1', counted from the right starting at 1, marks a supported sport type id.
        String featureString = "0000000000000000000100000001010010";
        char[] c = featureString.toCharArray();
        for (int i = c.length - 1; i >= 0; i--) {
            if (c[i] == '1') {
                // Index i maps to id length - i, so the last character gives id 1 and the one
                // before it gives id 2. Because the loop walks right to left, ids are added in
                // ascending order.
                list.add(c.length - i);
            }
        }
        return list;
    }
}
