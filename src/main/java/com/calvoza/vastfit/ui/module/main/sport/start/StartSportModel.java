/*
 * Backs the start-sport screen by linking its presenter to local storage, the connected device and
 * EventBus. The constructor looks up the unit setting for the current device and passes it to the
 * presenter. Later, exportSportDataToJson writes the presenter's recorded series into one JSON
 * file, and subclasses add their own leading entries through writeSportExtras. Commands go out
 * over Bluetooth via sendSportCommand, while heart-rate and state events from the bus are
 * forwarded back to the presenter. The presenter supplies the exported data and receives every
 * update.
 */
package com.calvoza.vastfit.ui.module.main.sport.start;

import android.util.JsonWriter;

import com.calvoza.vastfit.data.greendao.SportModeInfoDao;
import com.calvoza.vastfit.data.greendao.UnitSettingDao;
import com.calvoza.vastfit.data.greendao.UserInfoDao;
import com.calvoza.vastfit.entity.device.UnitSetting;
import com.calvoza.vastfit.entity.health.sport.SportModeInfo;
import com.calvoza.vastfit.entity.user.UserInfo;
import com.calvoza.vastfit.eventbus.SportHeartRateEvent;
import com.calvoza.vastfit.eventbus.SportStateEvent;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.ui.base.model.BluetoothModel;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.utils.DateUtils;
import com.calvoza.vastfit.utils.FileUtil;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Subclasses only decide what goes first in the exported array; everything else, including DAO
 * access through the inherited daoSession, is handled here.
 */
public abstract class StartSportModel<T extends StartSportContract.IStartSportPresenter> extends BluetoothModel<T> implements StartSportContract.IStartSportModel {

    /**
     * Obtained once in the constructor and reused by saveSportModeInfo.
     */
    private SportModeInfoDao sportModeInfoDao;

    public StartSportModel(T presenter) {
        super(presenter);

        sportModeInfoDao=daoSession.getSportModeInfoDao();

        AbstractDao unitSettingDao=daoSession.getUnitSettingDao();
        long deviceId = DeviceManager.getInstance().getDeviceId();

        WhereCondition whereCondition = UnitSettingDao.Properties.DeviceId.eq(deviceId) ;
        // greenDAO's unique() returns null when no row matches the device id, so the presenter can
        // receive null here; more than one matching row makes it throw instead.
        UnitSetting unitSetting =(UnitSetting) unitSettingDao.queryBuilder().where(whereCondition).unique();
        getPresenter().setUnitSetting(unitSetting);
    }

    @Override
    public File exportSportDataToJson() {
        // All six series are read from the presenter at call time, so the export reflects whatever
        // has been recorded up to this moment.
        Map<Integer, Integer> heartRateMap = getPresenter().getHeartRateMap();
        Map<Integer, Integer> paceMap = getPresenter().getPaceMap();

        Map<Integer, Integer> paceKmMap = getPresenter().getPaceKilometerMap();
        Map<Integer, Integer> paceMileMap = getPresenter().getPaceMileMap();

        Map<Integer, Integer> stepRateMap = getPresenter().getStepRateMap();
        Map<Integer, Integer> altitudeMap = getPresenter().getAltitudeMap();

        // The name is a yyyyMMddHHmmss timestamp, and FileUtil places the file under a gps folder
        // of the app context.
        String fileName = DateUtils.getCurrentDate("yyyyMMddHHmmss") + ".json";
        File file = FileUtil.createFile(Application.getInstance().getApplicationContext(), "gps", fileName);
        FileOutputStream out = null;
        JsonWriter writer = null;
        boolean written = false;
        try {
            out = new FileOutputStream(file);

            writer = new JsonWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8));
            // The root is an array: first the subclass extras, then one single-key object per
            // series, such as {"heart_rate":[{"time":10,"heart_rate":72}]}.
            writer.beginArray();

            // Runs before any series, so extras always come first; the subclass must leave the
            // writer back at root-array level with balanced begin and end calls, or the sections
            // below nest wrongly or make JsonWriter throw.
            writeSportExtras(writer);



            writer.beginObject().name("heart_rate");
            writer.beginArray();
            ArrayList<Integer> hrKeys = new ArrayList<>(heartRateMap.keySet());
            // Keys are sorted because map iteration order is not guaranteed; keys 30, 10 and 20
            // are written as 10, 20, 30. Each section below repeats this pattern with its own
            // field names.
            Collections.sort(hrKeys);
            for (Integer key : hrKeys) {
                writer.beginObject();
                writer.name("time").value(key);
                writer.name("heart_rate").value((Number) heartRateMap.get(key));
                writer.endObject();
            }
            writer.endArray();
            writer.endObject();

            writer.beginObject().name("pace");
            writer.beginArray();
            ArrayList<Integer> paceKeys = new ArrayList<>(paceMap.keySet());
            Collections.sort(paceKeys);
            for (Integer key : paceKeys) {
                writer.beginObject();
                writer.name("time").value(key);
                writer.name("pace").value((Number) paceMap.get(key));
                writer.endObject();
            }
            writer.endArray();
            writer.endObject();

            writer.beginObject().name("pace_kilometer");
            writer.beginArray();
            ArrayList<Integer> paceKmKeys = new ArrayList<>(paceKmMap.keySet());
            Collections.sort(paceKmKeys);
            for (Integer key : paceKmKeys) {
                writer.beginObject();
                // Here the key is written as a kilometer index rather than a time, and the mile
                // section below does the same with a mile index.
                writer.name("kilometer").value(key);
                writer.name("pace").value((Number) paceKmMap.get(key));
                writer.endObject();
            }
            writer.endArray();
            writer.endObject();

            writer.beginObject().name("pace_mile");
            writer.beginArray();
            ArrayList<Integer> paceMileKeys = new ArrayList<>(paceMileMap.keySet());
            Collections.sort(paceMileKeys);
            for (Integer key : paceMileKeys) {
                writer.beginObject();
                writer.name("mile").value(key);
                writer.name("pace").value((Number) paceMileMap.get(key));
                writer.endObject();
            }
            writer.endArray();
            writer.endObject();

            writer.beginObject().name("step_rate");
            writer.beginArray();
            ArrayList<Integer> stepRateKeys = new ArrayList<>(stepRateMap.keySet());
            Collections.sort(stepRateKeys);
            for (Integer key : stepRateKeys) {
                writer.beginObject();
                writer.name("time").value(key);
                writer.name("step_rate").value((Number) stepRateMap.get(key));
                writer.endObject();
            }
            writer.endArray();
            writer.endObject();

            writer.beginObject().name("altitude");
            writer.beginArray();
            ArrayList<Integer> altitudeKeys = new ArrayList<>(altitudeMap.keySet());
            Collections.sort(altitudeKeys);
            for (Integer key : altitudeKeys) {
                writer.beginObject();
                writer.name("time").value(key);
                writer.name("altitude").value((Number) altitudeMap.get(key));
                writer.endObject();
            }
            writer.endArray();
            writer.endObject();



            writer.endArray();
            // Closing the JsonWriter flushes and closes the wrapped streams; written is set only
            // after this succeeds, so a failure while flushing also counts as a failed export.
            writer.close();
            written = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Releases the file handle when an exception skipped writer.close(); on the success
            // path the stream was already closed through the writer.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // On a write error the incomplete file is removed and no file is returned.
        if (!written) {
            file.delete();
            return null;
        }
        return file;
    }

    @Override
    public void saveSportModeInfo(SportModeInfo info) {
        // Inserts the row, or overwrites the stored one with the same primary key, so saving the
        // same record twice leaves a single row.
        sportModeInfoDao.insertOrReplace(info);
    }

    @Override
    public UserInfo getCurrentUserInfo() {
        AbstractDao userInfoDao=daoSession.getUserInfoDao();
        // Queried on every call rather than cached, so it follows the user id current at that
        // moment; it yields null when that user has no stored row.
        WhereCondition whereCondition = UserInfoDao.Properties.UserId.eq(UserManager.getInstance().getUserId()) ;
        UserInfo userInfo = (UserInfo) userInfoDao.queryBuilder().where(whereCondition).unique();
        return userInfo;
    }

    /**
     * Called once per export with the writer positioned inside the root array, before any series
     * are written.
     */
    public abstract void writeSportExtras(JsonWriter writer);

    /**
     * 发送运动模式控制命令
     * @param deviceSportType 运动mode
     * @param command 当前运动操作命令
     * @param elapsedSeconds 运动时长（秒）
     * @param distance 运动距离（米 x 1000）
     */
    public void sendSportCommand(int deviceSportType, int command,int elapsedSeconds,int distance) {

        // 命令 5 为请求同步运动数据
        if (command==5){
            Logger.d("请求同步运动数据");
        }
        // Every command, including 5, is encoded by the protocol builder and sent to the device
        // returned by getConnectedDevice; the log line is the only special case.
        byte[] bytes = ProtocolAppToDevice.buildSportCommand(deviceSportType, command,elapsedSeconds,distance);
        bleManager.sendData(getConnectedDevice(), bytes);
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver on the Android main thread, so the presenter can
     * update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSportHeartRate(SportHeartRateEvent sportHeartRateEvent) {
        getPresenter().updateHeartRate(sportHeartRateEvent.getHeartRate());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSportState(SportStateEvent sportStateEvent) {
        getPresenter().updateSportState(sportStateEvent.getState());
    }
}
