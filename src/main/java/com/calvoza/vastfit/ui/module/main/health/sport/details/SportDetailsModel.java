/*
 * Loads the data behind a sport details screen and hands it to the presenter. Construction looks
 * up the unit setting stored for the current device and passes it to the presenter straight away,
 * even when it is null. loadLocusFile then streams a JSON array of objects. It collects points
 * from "locus" arrays and from objects that carry coordinates, and it fills up to six histograms
 * through readMetricMap. The histograms reach the presenter in one call once the file is closed,
 * and the points are returned to the caller.
 */
package com.calvoza.vastfit.ui.module.main.health.sport.details;

import android.annotation.SuppressLint;
import android.util.JsonReader;

import com.calvoza.vastfit.data.greendao.UnitSettingDao;
import com.calvoza.vastfit.entity.SportLocus;
import com.calvoza.vastfit.entity.device.UnitSetting;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.ui.base.model.BaseModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;

import org.greenrobot.greendao.query.WhereCondition;

public class SportDetailsModel extends BaseModel<SportDetailsContract.ISportDetailsPresenter> {



    public SportDetailsModel(SportDetailsContract.ISportDetailsPresenter presenter) {
        super(presenter);
        // greenDAO's unique() gives null when no row matches this device and throws when more than
        // one does; a null is passed on as it is.
        AbstractDao unitSettingDao = daoSession.getUnitSettingDao();
        long deviceId = DeviceManager.getInstance().getDeviceId();
        WhereCondition c = UnitSettingDao.Properties.DeviceId.eq(deviceId);
        UnitSetting unitSetting = (UnitSetting) unitSettingDao.queryBuilder().where(c).unique();
        getPresenter().applyUnitSetting(unitSetting);
    }

    /**
     * Returns null without notifying the presenter when the file is missing. Otherwise each
     * histogram whose key never appeared stays null, and after an IOException the returned list
     * holds only the points read before the failure.
     */
    public List<SportLocus> loadLocusFile(String path) {
        List<SportLocus> list = new ArrayList<>();
        Map<Integer, Integer> heartRateHistogram = null;
        Map<Integer, Integer> paceHistogram = null;
        Map<Integer, Integer> paceKilometerHistogram = null;
        Map<Integer, Integer> paceMileHistogram = null;
        Map<Integer, Integer> stepRateHistogram = null;
        Map<Integer, Integer> altitudeHistogram = null;

        FileInputStream fileInputStream = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                return null;
            }
            fileInputStream = new FileInputStream(file);
            JsonReader jsonReader = new JsonReader(new InputStreamReader(fileInputStream, StandardCharsets.UTF_8));
            jsonReader.beginArray();
            while (jsonReader.hasNext()) {
                SportLocus locus = new SportLocus();

                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String name = jsonReader.nextName();
                    if ("locus".equals(name)) {
                        // Each "locus" array replaces the whole list built so far: points added
                        // from earlier objects are dropped, and later objects append to the new
                        // list.
                        list = readLocusArray(jsonReader);
                    } else if ("heart_rate".equals(name)) {
                        // The last two arguments name the JSON field used as map key and the one
                        // used as value, so an entry {"time": 30, "heart_rate": 120} becomes key
                        // 30 with value 120.
                        heartRateHistogram = readMetricMap(jsonReader, "time", "heart_rate");
                    } else if ("pace".equals(name)) {
                        paceHistogram = readMetricMap(jsonReader, "time", "pace");
                    } else if ("pace_kilometer".equals(name)) {
                        paceKilometerHistogram = readMetricMap(jsonReader, "kilometer", "pace");
                    } else if ("pace_mile".equals(name)) {
                        paceMileHistogram = readMetricMap(jsonReader, "mile", "pace");
                    } else if ("step_rate".equals(name)) {
                        stepRateHistogram = readMetricMap(jsonReader, "time", "step_rate");
                    } else if ("altitude".equals(name)) {
                        altitudeHistogram = readMetricMap(jsonReader, "time", "altitude");
                    } else if ("latitude".equals(name)) {
                        locus.setLatitude(jsonReader.nextDouble());
                    } else if ("longitude".equals(name)) {
                        locus.setLongitude(jsonReader.nextDouble());
                    } else {
                        jsonReader.skipValue();
                    }
                }
                jsonReader.endObject();
                // A point is added only if neither coordinate equals 0, so an object holding
                // latitude 22.5 and longitude 0 is dropped.
                if (!(locus.getLatitude() == 0 || locus.getLongitude() == 0)) {
                    list.add(locus);
                }

            }
            jsonReader.endArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs after the stream is closed, also when reading stopped early on an IOException, so
        // the view gets whatever histograms were read by then.
        getPresenter().loadHistograms(
                heartRateHistogram,
                paceHistogram,
                paceKilometerHistogram,
                paceMileHistogram,
                stepRateHistogram,
                altitudeHistogram);
        return list;
    }

    /**
     * Returns every point of one array in file order, including points whose coordinates are 0,
     * unlike the check in loadLocusFile. Each value is read with nextDouble before its name is
     * checked, so every field of a point must hold a number; keys other than latitude and
     * longitude are read and ignored.
     */
    public final List<SportLocus> readLocusArray(JsonReader reader) throws IOException {
        List<SportLocus> result = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            SportLocus locus = new SportLocus();
            reader.beginObject();
            while (reader.hasNext()) {
                String fieldName = reader.nextName();
                double value = reader.nextDouble();
                if ("latitude".equals(fieldName)) {
                    locus.setLatitude(value);
                } else if ("longitude".equals(fieldName)) {
                    locus.setLongitude(value);
                }
            }
            reader.endObject();
            result.add(locus);
        }
        reader.endArray();
        return result;
    }

    /**
     * Both named fields are read as ints. A missing field stays 0, so an object without the key
     * field lands under key 0, and a repeated key keeps the last value read. The lint suppression
     * keeps a HashMap where Android lint would suggest a SparseArray.
     */
    @SuppressLint("UseSparseArrays")
    public final Map<Integer, Integer> readMetricMap(
            JsonReader reader,
            String keyName,
            String valueName) throws IOException {
        Map<Integer, Integer> histogram = new HashMap<>();
        reader.beginArray();
        while (reader.hasNext()) {
            reader.beginObject();
            int key = 0;
            int value = 0;

            while (reader.hasNext()) {
                String fieldName = reader.nextName();
                if (keyName.equals(fieldName)) {
                    key = reader.nextInt();
                } else if (valueName.equals(fieldName)) {
                    value = reader.nextInt();
                } else {
                    reader.skipValue();
                }
            }

            reader.endObject();
            histogram.put(key, value);
        }
        reader.endArray();
        return histogram;
    }

}
