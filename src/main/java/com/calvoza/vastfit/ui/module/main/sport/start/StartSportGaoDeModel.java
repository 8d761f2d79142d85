package com.calvoza.vastfit.ui.module.main.sport.start;

import android.util.JsonWriter;

import com.amap.api.maps.model.LatLng;

import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Model of the AMap sport page: adds the recorded route to the exported sport file.
 */
public class StartSportGaoDeModel extends StartSportModel<GaoDeSportContract.IStartSportGaoDePresenter> {

    public StartSportGaoDeModel(GaoDeSportContract.IStartSportGaoDePresenter presenter) {
        super(presenter);
    }

    /**
     * Writes {"locus":[{"latitude":..,"longitude":..},...]} as one element of the file's array,
     * the form the sport details page reads.
     */
    @Override
    public void writeSportExtras(JsonWriter writer) {
        List<LatLng> points = getPresenter() == null ? new ArrayList<>() : new ArrayList<>(getPresenter().getRoutePoints());
        try {
            writer.beginObject().name("locus");
            writer.beginArray();
            for (LatLng point : points) {
                writer.beginObject();
                writer.name("latitude").value(point.latitude);
                writer.name("longitude").value(point.longitude);
                writer.endObject();
            }
            writer.endArray();
            writer.endObject();
        } catch (IOException e) {
            Logger.e("write locus failed: " + e.getMessage());
        }
    }
}
