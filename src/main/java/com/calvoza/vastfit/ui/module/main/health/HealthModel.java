/*
 * Gathers the health screen's data and weather for the presenter. Stored metrics come from
 * per-metric data singletons and greenDAO tables. refreshHealthData pushes them all at once, while
 * EventBus health, function-flag and device-answer events push one kind at a time; an RxBus
 * subscription forwards AI connection states. Weather runs as a chain: onLocationResult uses the
 * saved weatherTime to decide whether to refetch, reverseGeocode turns coordinates into an area
 * code and place names over OkHttp, and fetchWeatherByCode queries the backend API. An error code
 * 2001 sends the chain back through retryWeatherWithOffset, which shifts the original point north,
 * east, south, then west and geocodes again; retryCount is passed through every call to bound the
 * loop.
 */
package com.calvoza.vastfit.ui.module.main.health;

import android.content.pm.ApplicationInfo;
import android.location.Location;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calvoza.vastfit.api.ApiObserver;
import com.calvoza.vastfit.data.BloodOxygenData;
import com.calvoza.vastfit.data.BloodPressureData;
import com.calvoza.vastfit.data.BloodSugarData;
import com.calvoza.vastfit.data.HRVData;
import com.calvoza.vastfit.data.HeartRateData;
import com.calvoza.vastfit.data.SleepData;
import com.calvoza.vastfit.data.SportData;
import com.calvoza.vastfit.data.TempData;
import com.calvoza.vastfit.data.greendao.TargetInfoDao;
import com.calvoza.vastfit.data.greendao.UnitSettingDao;
import com.calvoza.vastfit.entity.GaoFengLocation;
import com.calvoza.vastfit.entity.device.TargetInfo;
import com.calvoza.vastfit.entity.device.UnitSetting;
import com.calvoza.vastfit.entity.device.WeatherInfo;
import com.calvoza.vastfit.entity.health.GPSBean;
import com.calvoza.vastfit.entity.health.WeatherBean;
import com.calvoza.vastfit.entity.health.WeatherDetails;
import com.calvoza.vastfit.entity.health.heart.HeartRateInfo;
import com.calvoza.vastfit.entity.health.hrv.HRVInfo;
import com.calvoza.vastfit.entity.health.oxygen.BloodOxygenInfo;
import com.calvoza.vastfit.entity.health.pressure.BloodPressureInfo;
import com.calvoza.vastfit.entity.health.sleep.SleepRecord;
import com.calvoza.vastfit.entity.health.sport.SportModeInfo;
import com.calvoza.vastfit.entity.health.sport.SportRecord;
import com.calvoza.vastfit.entity.health.sugar.BloodSugarInfo;
import com.calvoza.vastfit.entity.health.temp.TempInfo;
import com.calvoza.vastfit.eventbus.AIConnectStateEvent;
import com.calvoza.vastfit.eventbus.DeviceAnswerEvent;
import com.calvoza.vastfit.eventbus.FunctionControlEvent;
import com.calvoza.vastfit.eventbus.HealthDataEvent;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.protocol.ProtocolUtils;
import com.calvoza.vastfit.ui.base.model.BluetoothModel;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.utils.DateUtils;
import com.calvoza.vastfit.utils.JsonUtils;
import com.calvoza.vastfit.utils.RxBus;

import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * baseApi, bleManager and daoSession are used here without being declared, so they come from
 * BluetoothModel or its parents.
 */
public class HealthModel extends BluetoothModel<HealthContract.IHealthPresenter> implements HealthContract.IHealthModel {

    /**
     * Holds the RxBus subscriptions. subscribeEvents creates it; unsubscribeEvents disposes it and
     * sets it to null, so it is null between the two.
     */
    private CompositeDisposable disposables;

    /**
     * Data-access singletons. The constructor fetches them once, and every refresh or event reads
     * from them.
     */
    private HeartRateData heartRateData;
    private HRVData hrvData;
    private BloodOxygenData bloodOxygenData;
    private SleepData sleepData;
    private SportData sportData;
    private BloodPressureData bloodPressureData;
    private BloodSugarData bloodSugarData;
    private TempData tempData;

    /**
     * Used only by buildGetCall for the geocoding GETs.
     */
    private OkHttpClient okHttpClient;

    private UnitSettingDao unitSettingDao;

    /**
     * Looked up by user id in refreshHealthData and onHealthData; only syncTargetInfo writes to
     * it.
     */
    private TargetInfoDao targetInfoDao;

    /** 天气请求 2001 时的坐标偏移重试：北 → 东 → 南 → 西，最多 4 次 */
    private static final double WEATHER_RETRY_OFFSET_DEGREE = 0.1;
    /**
     * fetchWeatherByCode compares this with retryCount. Counts 0 to 3 may start another offset, so
     * that path makes at most four shifted requests before it reports the error.
     */
    private static final int WEATHER_RETRY_MAX = 4;

    public HealthModel(HealthContract.IHealthPresenter presenter) {
        super(presenter);
        // One client serves every geocoding GET. In debuggable builds, the logging interceptor at
        // BODY level writes whole requests and responses to the log.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.MINUTES)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new HttpLoggingInterceptor().setLevel((Application.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                        ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE))
                .build();
        // The two DAOs below come from the inherited daoSession.
        sportData = SportData.getInstance();
        heartRateData = HeartRateData.getInstance();
        sleepData = SleepData.getInstance();
        bloodPressureData = BloodPressureData.getInstance();
        bloodOxygenData = BloodOxygenData.getInstance();
        bloodSugarData = BloodSugarData.getInstance();
        tempData = TempData.getInstance();
        unitSettingDao = daoSession.getUnitSettingDao();
        targetInfoDao = daoSession.getTargetInfoDao();
        hrvData = HRVData.getInstance();

        // Every new HealthModel starts listening immediately, and only unsubscribeEvents stops it.
        subscribeEvents();
    }

    /*添加事件订阅*/
    private void subscribeEvents() {
        Logger.i("添加事件");
        Logger.i( "初始化订阅事件同屏数据HealthModel");
        // Clearing first means a repeated call does not stack a second subscription on the same
        // event.
        unsubscribeEvents();
        // unsubscribeEvents leaves the field null, which is the signal to build a fresh container
        // here.
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }

        // 监听 AI 连接状态（避免高频触发，使用 throttleLast 节流）
        disposables.add(RxBus.getInstance()
                .toObservable(AIConnectStateEvent.class)
                .distinctUntilChanged()
                .throttleLast(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAIConnectState,
                        e -> Logger.e("RxBus错误: " + e.getMessage()))
        );
    }


    /**
     * Fetches the user's targets from the API and stores them locally. The row kept is the server
     * object if there is one, else the existing row for this user, else a new default TargetInfo.
     * The user id is then set and the row written with insertOrReplace. Nothing goes to the
     * presenter, so a caller showing a default target sees the synced values only on a later read.
     */
    private void syncTargetInfo() {
        String session = UserManager.getInstance().getAccessToken();
        // The lambda captures the user id read here, so the write uses the user who was current
        // when the call was made.
        long userId = UserManager.getInstance().getUserId();
        baseApi.getTargetInfo(session)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<TargetInfo>(this) {
                    @Override
                    public void saveResult(TargetInfo targetInfo) {
                        WhereCondition where = TargetInfoDao.Properties.UserId.eq(userId);
                        TargetInfo db = targetInfoDao.queryBuilder().where(where).unique();
                        if (targetInfo == null && db == null) {
                            targetInfo = new TargetInfo();
                        } else if (targetInfo == null) {
                            targetInfo = db;
                        }
                        targetInfo.setUserId(userId);
                        targetInfoDao.insertOrReplace(targetInfo);
                    }
                });
    }

    /**
     * Pushes every stored metric for the current user and device to the presenter, in a fixed
     * order. Sport, sport mode, heart rate and sleep are always sent. Blood pressure, oxygen,
     * sugar, temperature and HRV are sent only when ProtocolUtils.hasFlag reports their mask in
     * the stored function-control flag.
     */
    public void refreshHealthData() {
        long userId = UserManager.getInstance().getUserId();
        long deviceId = DeviceManager.getInstance().getDeviceId();
        int flag = DeviceManager.getInstance().getFunctionControl();
        boolean isHasBloodPressureFlag = ProtocolUtils.hasFlag(flag, 1);
        boolean isHasBloodOxygenFlag = ProtocolUtils.hasFlag(flag, 2);
        boolean isHasBloodSugarFlag = ProtocolUtils.hasFlag(flag, 1024);
        boolean isHasTempFlag = ProtocolUtils.hasFlag(flag, 128);
        boolean isHasHrvFlag = ProtocolUtils.hasFlag(flag, 4194304);

        getPresenter().onFunctionFlags(flag);

        WhereCondition where = UnitSettingDao.Properties.DeviceId.eq(deviceId);
        // unique() gives null when the device has no setting, and that null is passed on
        // unchanged; greenDAO throws if more than one row matches.
        UnitSetting unitSetting = unitSettingDao.queryBuilder().where(where).unique();
        getPresenter().updateUnitSetting(unitSetting);

        WhereCondition queryTargetInfoWhere = TargetInfoDao.Properties.UserId.eq(userId);
        TargetInfo targetInfo = targetInfoDao.queryBuilder().where(queryTargetInfoWhere).unique();

        SportRecord sportRecord = sportData.getLatestRecord(deviceId);
        // With no stored target, a default object is used for this push and a sync is started. The
        // sync's result lands only in the database.
        if (targetInfo == null) {
            targetInfo = new TargetInfo();
            syncTargetInfo();
        }

        getPresenter().uploadSportRecord(targetInfo.getStepNumber(), sportRecord);
        SportModeInfo sportModeInfo = sportData.getSportModeInfo(userId, deviceId);
        getPresenter().uploadSportMode(sportModeInfo);
        HeartRateInfo heartRateInfo = heartRateData.getHeartRateInfo(deviceId);
        getPresenter().uploadHeartRate(heartRateInfo);
        SleepRecord sleepRecord = sleepData.getSleepRecord(deviceId);
        getPresenter().uploadSleepRecord(sleepRecord);
        if (isHasBloodPressureFlag) {
            BloodPressureInfo bloodPressureInfo = bloodPressureData.getBloodPressureInfo(deviceId);
            getPresenter().uploadBloodPressure(bloodPressureInfo);
        }

        if (isHasBloodOxygenFlag) {
            BloodOxygenInfo bloodOxygenInfo = bloodOxygenData.getBloodOxygenInfo(deviceId);
            getPresenter().uploadBloodOxygen(bloodOxygenInfo);
        }
        if (isHasBloodSugarFlag) {
            BloodSugarInfo bloodSugarInfo = bloodSugarData.getBloodSugarInfo(deviceId);
            getPresenter().uploadBloodSugar(bloodSugarInfo);
        }
        if (isHasTempFlag) {
            TempInfo tempInfo = tempData.getLatestInfo(deviceId);
            getPresenter().uploadTemperature(tempInfo);
        }
        if (isHasHrvFlag) {
            HRVInfo hrvInfo = hrvData.getHrvInfo(deviceId);
            getPresenter().uploadHrvInfo(hrvInfo);
        }
    }

    /**
     * 天气请求返回 2001 时，将原始坐标按以下顺序偏移后重试：
     * 北(lat+0.1)、东(lon+0.1)、南(lat-0.1)、西(lon-0.1)
     */
    public final void retryWeatherWithOffset(int retryCount, String failedLocationId,
                                        String originalLon, String originalLat) {
        // Offsets always apply to the original coordinates, not the last ones tried, so each
        // direction lies 0.1 degree from the starting point. Both strings must parse as doubles,
        // or NumberFormatException is thrown.
        double lon = Double.parseDouble(originalLon);
        double lat = Double.parseDouble(originalLat);
        double deltaLon = 0;
        double deltaLat = 0;

        // retryCount is the number of shifted requests already made, and it picks the direction.
        // For example, a first 2001 arrives with count 0, so latitude 39.9 is tried as about 40.0
        // with nextRetry 1; if that fails too, count 1 shifts longitude east instead.
        switch (retryCount) {
            case 0:
                // 北 lat=lat+0.1
                deltaLat = WEATHER_RETRY_OFFSET_DEGREE;
                break;
            case 1:
                // 东 lon=lon+0.1
                deltaLon = WEATHER_RETRY_OFFSET_DEGREE;
                break;
            case 2:
                // 南 lat=lat-0.1
                deltaLat = -WEATHER_RETRY_OFFSET_DEGREE;
                break;
            case 3:
                // 西 lon=lon-0.1
                deltaLon = -WEATHER_RETRY_OFFSET_DEGREE;
                break;
            // A count of 4 or more ends the chain here, with no request and no presenter call.
            default:
                return;
        }

        String newLon = String.valueOf(lon + deltaLon);
        String newLat = String.valueOf(lat + deltaLat);
        int nextRetry = retryCount + 1;
        Logger.i("天气: 2001 偏移重试第" + nextRetry + "次，偏移后坐标 lon=" + newLon + " lat=" + newLat
                + "（失败码 " + failedLocationId + "）");
        // failedLocationId and the original coordinates are passed on unchanged. This lets the
        // next geocode reject the same area and keeps later offsets anchored to the start.
        reverseGeocode(newLon, newLat, nextRetry, failedLocationId, originalLon, originalLat);
    }

    /** 将云端天气 code 转换为设备协议天气类型 */
    public final String toDeviceWeatherType(String code) {
        // A code that matches no group falls through to the default type "100"; for example, "302"
        // maps to "19" and "99" gives "100". The code must not be null, because every test calls
        // equals on it.
        String dstWeatherType = "100";
        if (code.equals("00")) {
            dstWeatherType = "10";
        } else if (code.equals("01")) {
            dstWeatherType = "11";
        } else if (code.equals("02")) {
            dstWeatherType = "12";
        } else if (code.equals("03")) {
            dstWeatherType = "13";
        } else if (code.equals("04") || code.equals("05")) {
            dstWeatherType = "14";
        } else if (code.equals("07") || code.equals("21") || code.equals("301")) {
            dstWeatherType = "15";
        } else if (code.equals("08") || code.equals("22")) {
            dstWeatherType = "16";
        } else if (code.equals("09") || code.equals("10") || code.equals("11") || code.equals("12")
                || code.equals("23") || code.equals("24") || code.equals("25")) {
            dstWeatherType = "17";
        } else if (code.equals("06") || code.equals("13") || code.equals("19")) {
            dstWeatherType = "18";
        } else if (code.equals("14") || code.equals("26") || code.equals("34") || code.equals("302")) {
            dstWeatherType = "19";
        } else if (code.equals("15") || code.equals("27")) {
            dstWeatherType = "20";
        } else if (code.equals("16") || code.equals("17") || code.equals("28")) {
            dstWeatherType = "21";
        } else if (code.equals("53") || code.equals("32") || code.equals("18") || code.equals("35")
                || code.equals("49") || code.equals("54") || code.equals("55") || code.equals("56")
                || code.equals("57") || code.equals("58")) {
            dstWeatherType = "22";
        } else if (code.equals("29") || code.equals("30") || code.equals("31") || code.equals("20")
                || code.equals("33")) {
            dstWeatherType = "23";
        }
        return dstWeatherType;
    }

    /** 和风天气 code 转为与云端一致的 code */
    public final String convertWeatherCode(String hefengCode) {
        // Null or empty input is returned as is, and so is any text that does not parse as an
        // integer.
        if (TextUtils.isEmpty(hefengCode)) return hefengCode;
        try {
            // Spaces are trimmed before parsing, but a code that falls to the default comes back
            // as the untrimmed original.
            int code = Integer.parseInt(hefengCode.trim());
            // The 150 range folds onto 100; for example, "151" becomes 101 and yields "01". Only
            // 100 to 104 have cases, so "155" to "157" reach the default and are returned
            // unchanged.
            if (code >= 150 && code <= 157) {
                code -= 50; // 150~157 → 100~107
            }
            switch (code) {
                case 100: return "00";
                case 101: case 102: case 103: return "01";
                case 104: return "02";
                case 300: case 301: return "03";
                case 302: case 303: return "04";
                case 304: return "05";
                case 399: return "07";
                case 499: return "13";
                case 305: case 309: return "07";
                case 306: return "08";
                case 307: return "09";
                case 308: case 310: return "10";
                case 311: return "11";
                case 312: return "12";
                case 313: return "19";
                case 314: return "21";
                case 315: return "22";
                case 316: return "23";
                case 317: return "24";
                case 318: return "25";
                case 400: return "14";
                case 401: return "15";
                case 402: return "16";
                case 403: return "17";
                case 404: case 405: case 406: return "06";
                case 407: return "13";
                case 500: case 501: return "18";
                case 502: return "53";
                case 509: case 510: case 514: case 515: return "18";
                case 511: case 512: case 513: return "53";
                case 503: return "30";
                case 504: return "29";
                case 507: return "31";
                case 508: return "33";
                default: return hefengCode;
            }
        } catch (NumberFormatException e) {
            return hefengCode;
        }
    }

    /** 将天气 bean 及 details 中的和风 code 转为与云端一致 */
    public final void convertWeatherCodes(WeatherBean bean) {
        // Converts in place, so every holder of this bean sees the new codes. A null details list
        // or a null entry is skipped.
        if (bean == null) return;
        bean.setCode(convertWeatherCode(bean.getCode()));
        if (bean.getDetails() != null) {
            for (WeatherDetails d : bean.getDetails()) {
                if (d != null) {
                    d.setDayCode(convertWeatherCode(d.getDayCode()));
                    d.setNightCode(convertWeatherCode(d.getNightCode()));
                }
            }
        }
    }

    /** 向设备发送天气数据 */
    public void sendWeatherToDevice(WeatherBean weatherBean) {
        // Builds one WeatherInfo per forecast day. Both weatherBean and its details must be
        // non-null. The codes are expected in the two-digit form that convertWeatherCode produces.
        List<WeatherDetails> details = weatherBean.getDetails();
        List<WeatherInfo> infoList = new ArrayList<>();
        for (int i = 0; i < details.size(); i++) {
            WeatherInfo weatherInfo = new WeatherInfo();
            // Slot 0 takes the bean's current code rather than the first day's day code, so the
            // device's first day carries the present condition.
            if (i == 0) {
                weatherInfo.setWeatherCode(Integer.valueOf(toDeviceWeatherType(weatherBean.getCode())));
            } else {
                weatherInfo.setWeatherCode(Integer.valueOf(toDeviceWeatherType(details.get(i).getDayCode())));
            }
            // Temperatures must be integer strings. A value such as "21.5" makes Integer.valueOf
            // throw, and nothing is sent.
            weatherInfo.setMaxTemp(Integer.valueOf(details.get(i).getMaxTemp()));
            weatherInfo.setMinTemp(Integer.valueOf(details.get(i).getMinTemp()));
            infoList.add(weatherInfo);
        }
        // Milliseconds are divided down to whole seconds and narrowed to int for the protocol
        // builder.
        int currentTime = (int) (DateUtils.getCurrentTimeMillis() / 1000L);
        byte[] weatherData = ProtocolAppToDevice.buildWeatherData(currentTime, infoList);
        bleManager.sendData(getConnectedDevice(), weatherData);
    }

    public void unsubscribeEvents() {
        Logger.i("取消事件订阅");
        // Drops the RxBus registration for this event class as well as the local subscriptions.
        RxBus.getInstance().unregister(AIConnectStateEvent.class);

        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }
        // After disposal the field is set to null, and subscribeEvents checks for that to build a
        // new container.
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }

    /**
     * 设备激活
     */
    public void activateDevice(String timeZoneString, double latitude, double longitude, String macString, String watchCodeString) {
        // A missing time zone stops activation before any request is made.
        if (TextUtils.isEmpty(timeZoneString)) {
            return;
        }
        String session = UserManager.getInstance().getAccessToken();
        Map<String, Object> map = new HashMap<>();
        map.put("area", timeZoneString);
        // The firmware field is sent empty, and the coordinates are sent as strings.
        map.put("currentFirmware", "");
        map.put("lat", String.valueOf(latitude));
        map.put("lng", String.valueOf(longitude));
        map.put("macAddress", macString);
        map.put("watchId", watchCodeString);
        String params = JsonUtils.toJson(map);

        baseApi.activeDevice(session, createJsonBody(params))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(this) {
                    @Override
                    public void errorCode(int code) {
                        HealthModel.this.getPresenter().onStatusUpdated(code, false);
                    }

                    @Override
                    public void saveResult(Object baseResult) {
                        // Only a successful reply marks the device active; an error code goes to
                        // the presenter as a failed status.
                        DeviceManager.getInstance().setActiveState(true);
                    }
                });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
        // Only a successful answer to command 105 triggers onViewReady; other commands and failed
        // answers are ignored.
        if (event.getCommand() == 105) {
            if (event.isSuccess()) {
                getPresenter().onViewReady();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFunctionControl(FunctionControlEvent event) {
        // Uses the flags carried by the event, not the stored ones, and pushes only the four
        // metrics tested below. HRV and the always-present metrics are not refreshed here.
        long deviceId = DeviceManager.getInstance().getDeviceId();
        int functionFlags = event.getFunctionFlags();
        boolean hasBp = ProtocolUtils.hasFlag(functionFlags, 1);
        boolean hasSpo2 = ProtocolUtils.hasFlag(functionFlags, 2);
        boolean hasGlu = ProtocolUtils.hasFlag(functionFlags, 1024);
        boolean hasTemp = ProtocolUtils.hasFlag(functionFlags, 128);
        // 结果未使用
        ProtocolUtils.hasFlag(functionFlags, 131072);

        getPresenter().onFunctionFlags(functionFlags);

        if (hasBp) {
            BloodPressureInfo bloodPressureInfo = bloodPressureData.getBloodPressureInfo(deviceId);
            getPresenter().uploadBloodPressure(bloodPressureInfo);
        }

        if (hasSpo2) {
            BloodOxygenInfo bloodOxygenInfo = bloodOxygenData.getBloodOxygenInfo(deviceId);
            getPresenter().uploadBloodOxygen(bloodOxygenInfo);
        }

        if (hasGlu) {
            BloodSugarInfo bloodSugarInfo = bloodSugarData.getBloodSugarInfo(deviceId);
            getPresenter().uploadBloodSugar(bloodSugarInfo);
        }


        if (hasTemp) {
            TempInfo tempInfo = tempData.getLatestInfo(deviceId);
            getPresenter().uploadTemperature(tempInfo);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHealthData(HealthDataEvent event) {
        long deviceId = DeviceManager.getInstance().getDeviceId();
        // The event type picks the single metric to reload and push; types outside 0 to 8 do
        // nothing. Unlike refreshHealthData, these branches never check the function flags.
        switch (event.getType()) {
            case 0:
                // 运动
                WhereCondition where = TargetInfoDao.Properties.UserId.eq(UserManager.getInstance().getUserId());
                TargetInfo targetInfo = targetInfoDao.queryBuilder().where(where).unique();

                SportRecord sportRecord = sportData.getLatestRecord(deviceId);
                // Same default-and-sync fallback as in refreshHealthData.
                if (targetInfo == null) {
                    targetInfo = new TargetInfo();
                    syncTargetInfo();
                }
                getPresenter().uploadSportRecord(targetInfo.getStepNumber(), sportRecord);
                break;
            case 1:
                // 运动模式
                long userId = UserManager.getInstance().getUserId();
                SportModeInfo sportModeInfo = sportData.getSportModeInfo(userId, deviceId);
                getPresenter().uploadSportMode(sportModeInfo);
                break;
            case 2:
                // 心率数据
                HeartRateInfo heartRateInfo = heartRateData.getHeartRateInfo(deviceId);
                getPresenter().uploadHeartRate(heartRateInfo);
                break;
            case 3:
                // 睡眠数据
                SleepRecord sleepRecord = sleepData.getSleepRecord(deviceId);
                getPresenter().uploadSleepRecord(sleepRecord);
                break;
            case 4:
                //血压数据
                BloodPressureInfo bloodPressureInfo = bloodPressureData.getBloodPressureInfo(deviceId);
                getPresenter().uploadBloodPressure(bloodPressureInfo);
                break;
            case 5:
                //血氧
                BloodOxygenInfo bloodOxygenInfo = bloodOxygenData.getBloodOxygenInfo(deviceId);
                getPresenter().uploadBloodOxygen(bloodOxygenInfo);
                break;
            case 6:
                //血糖
                BloodSugarInfo bloodSugarInfo = bloodSugarData.getBloodSugarInfo(deviceId);
                getPresenter().uploadBloodSugar(bloodSugarInfo);
                break;
            case 7:
                //体温
                TempInfo tempInfo = tempData.getLatestInfo(deviceId);
                getPresenter().uploadTemperature(tempInfo);
                break;
            case 8:
                HRVInfo hrv = hrvData.getHrvInfo(deviceId);
                getPresenter().uploadHrvInfo(hrv);

                break;
        }
    }

    public final Call buildGetCall(String url) {
        // Only builds the call; the caller decides to enqueue or execute it.
        Request request = new Request
                .Builder()
                .url(url)
                .get()
                .build();
        return okHttpClient.newCall(request);
    }

    /*获取天气*/
    public void requestLocationWeather(String lon, String lat) {
        // Starts a chain with retry count 0 and no failed code, with the given point as the origin
        // for any later offsets.
        reverseGeocode(lon, lat, 0, null, lon, lat);
    }

    /**
     * 高分地理逆编码获取行政区编码。
     * retryCount=0 时为正常坐标请求，>0 时为偏移后的重试请求。
     */
    public final void reverseGeocode(String lon, String lat, int retryCount,
                                String failedLocationId, String originalLon, String originalLat) {
        Logger.i("天气: 开始高分逆地理编码请求 lon=" + lon + " lat=" + lat
                + (retryCount > 0 ? "（偏移重试第" + retryCount + "次）" : ""));
        // the geocode host is a setting, so a local server can stand in for it
        String url = System.getProperty("vastfit.geocode.url", "https://gfapi.mlogcn.com/") + "function/v001/poi?lonlat="+lon+","+lat+"&language=CHN&withTz=false&withPoi=false&key=YOUR_API_KEY";
        // The reply is handled on an OkHttp worker thread. Transport failures are only logged, so
        // the presenter hears nothing and weatherTime stays unchanged.
        buildGetCall(url).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Logger.e("天气: 高分逆地理编码请求失败: " + e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    Logger.i("天气: 高分逆地理编码响应 HTTP " + response.code());
                    ResponseBody body = response.body();
                    if (body == null) {
                        Logger.e("天气: 高分逆地理编码响应体为空");
                        return;
                    }
                    String requestString = body.string();
                    // The body maps straight onto GaoFengLocation. A null result, or one without a
                    // location, is logged with the raw text.
                    GaoFengLocation location = JsonUtils.fromJson(requestString,GaoFengLocation.class);
                    if (location != null && location.getLocation() != null) {
                        // The path must split into at least four comma parts, read as district,
                        // city, province, country; for example, "A,B,C,D" gives city B, province C
                        // and country D. A null path throws and is caught below.
                        String[] addrSection = location.getLocation().getPath().split(",");
                        if (addrSection.length < 4) {
                            Logger.e("天气: 高分位置 path 段数不足(" + addrSection.length
                                    + "), path=" + location.getLocation().getPath());
                            return;
                        }
                        Logger.i("天气: 高分解析成功 areacode=" + location.getLocation().getAreacode()
                                + " path=" + location.getLocation().getPath());
                        String locationID = location.getLocation().getAreacode();
                        // 偏移后仍命中失败时的区级码，视为无效
                        if (retryCount > 0 && locationID.equals(failedLocationId)) {
                            Logger.i("天气: 偏移重试第" + retryCount + "次仍为相同区级码 " + locationID + "，换下一个方向");
                            retryWeatherWithOffset(retryCount, failedLocationId, originalLon, originalLat);
                            return;
                        }
                        // The cached location stores the coordinates actually queried, which may
                        // be offset from the device's position.
                        location.getLocation().setLat(lat);
                        location.getLocation().setLon(lon);
                        String location_Json = JsonUtils.toJson(location);
                        DeviceManager.getInstance().setLocation(location_Json);
                        // Path index 0 is unused. The retry state goes along so that a 2001 from
                        // the weather API can continue the chain.
                        fetchWeatherByCode(locationID, addrSection[3], addrSection[2], addrSection[1], lon, lat, retryCount, originalLon, originalLat);
                    } else {
                        Logger.e("天气: 高分逆地理编码未解析到位置信息, 原始报文=" + requestString);
                    }
                } catch (IOException ioException) {
                    Logger.e("天气: 高分逆地理编码响应读取异常: " + ioException.getMessage());
                } catch (Exception e) {
                    Logger.e("天气: 高分逆地理编码处理异常: " + e.getMessage());
                }
            }

        });

    }

    /**
     * 计算两个时间戳之间的小时差
     */
    public long hoursBetween(long time1, long time2) {
        // The order of the arguments does not matter, and the result is truncated; 90 minutes
        // gives 1, and 59 minutes gives 0.
        long diffMillis = Math.abs(time1 - time2);
        return diffMillis / (60L * 60L * 1000L);
    }
    /*定位结果回调*/
    public void onLocationResult(Location location) {
        Logger.i("天气: 收到定位结果 lat=" + location.getLatitude()
                + " lon=" + location.getLongitude()
                + " isUpdate=" + needsLocationUpdate()
                + " weatherTime=" + DeviceManager.getInstance().getWeatherTime());
        // When fresh weather is due, the GPS point is cached and a new geocode-then-weather chain
        // starts. Otherwise the cached location JSON is parsed and passed to the presenter with no
        // network call.
        if (needsLocationUpdate()) {
            DeviceManager.getInstance().setGps(JsonUtils.toJson(new GPSBean(location.getLongitude(), location.getLatitude())));
            requestLocationWeather(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
        } else {
            Logger.i("天气: 距上次获取不足 23 小时，使用缓存位置信息");
            String locationJson = DeviceManager.getInstance().getLocation();
            GaoFengLocation gaoFengLocation = JsonUtils.fromJson(locationJson, GaoFengLocation.class);
            getPresenter().updateLocation(gaoFengLocation);
        }
    }
    /*请求天气数据,根据城市代码请求*/
    public void fetchWeather(String cityCode, String country, String province, String city, String lon, String lat) {
        // For callers that already have an area code: the given point is both the current point
        // and the origin for offsets.
        fetchWeatherByCode(cityCode, country, province, city, lon, lat, 0, lon, lat);
    }

    /**
     * 根据地区代码请求天气数据。
     * 返回 2001 且重试次数未达上限时，按北→东→南→西偏移重试。
     */
    public final void fetchWeatherByCode(String cityCode, String country, String province, String city,
                                    String lon, String lat, int retryCount,
                                    String originalLon, String originalLat) {
        String session = UserManager.getInstance().getAccessToken();
        Logger.i("天气: 发起天气请求 cityCode=" + cityCode
                + " country=" + country + " province=" + province
                + " city=" + city + " lon=" + lon + " lat=" + lat
                + " accessToken空=" + TextUtils.isEmpty(session));
        // Any default language containing "zh" selects "cn"; every other language selects "en".
        String lang = Locale.getDefault().getLanguage().contains("zh") ? "cn" : "en";
        // The API takes latitude before longitude, the reverse of this method's own parameter
        // order.
        baseApi.getWeatherInfo(session, lang, lat, lon, cityCode, city, country, province)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<WeatherBean>(this) {
                    @Override
                    public void saveResult(WeatherBean weatherBean) {
                        int detailCount = weatherBean == null || weatherBean.getDetails() == null
                                ? 0 : weatherBean.getDetails().size();
                        Logger.i("天气: 天气请求成功, 预报天数=" + detailCount);
                        // Codes are passed on as received; unlike HeWeatherObserver, this path
                        // makes no convertWeatherCodes call.
                        HealthModel.this.getPresenter().loadWeather(country, lat, lon, weatherBean);
                    }

                    @Override
                    public void errorCode(int code) {
                        Logger.e("天气: 天气请求失败 code=" + code + " cid=" + cityCode
                                + " city=" + city + " country=" + country
                                + " province=" + province);
                        // For example, a first 2001 at retryCount 0 shifts north. At retryCount 4
                        // this test fails and the error is reported like any other.
                        if (code == 2001 && retryCount < WEATHER_RETRY_MAX) {
                            retryWeatherWithOffset(retryCount, cityCode, originalLon, originalLat);
                            return;
                        }
                        // The time is recorded even on failure, so needsLocationUpdate stays false
                        // for the next 24 whole hours and a failing area is not requested on every
                        // location fix.
                        DeviceManager.getInstance().setWeatherTime(DateUtils.getCurrentTimeMillis());
                        HealthModel.this.getPresenter().onStatusUpdated(code, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.e("天气: 天气请求网络异常: " + e.getMessage());
                    }
                });
    }
    public boolean needsLocationUpdate() {
        // 距上次获取天气超过 23 小时,请求定位
        long lastRequestTimestamp = DeviceManager.getInstance().getWeatherTime();
        long hours = hoursBetween(DateUtils.getCurrentTimeMillis(), lastRequestTimestamp);
        if (hours > (26 - 3)) {
            return true;
        }
        return false;
    }

    /*AI 连接状态改变事件*/
    public final void onAIConnectState(AIConnectStateEvent event) throws Exception {
        // When there is no presenter, the state is dropped.
        if (getPresenter() != null) {
            getPresenter().onAiStateChanged(event.getState());
        }
    }
}
