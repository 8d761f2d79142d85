/*
 * Runs a timed workout session: a spoken countdown, a one-second timer that keeps elapsed seconds
 * across pauses, and start, pause, resume and stop commands sent to the connected device when one
 * is connected. For sport types 4, 5, 7 and 15 it also counts steps from the phone's accelerometer
 * and step counter. During the session, heart rate and per-minute step counts are collected into
 * maps keyed by elapsed seconds. On stop, it either saves a SportModeInfo record built from the
 * totals or, for a distance sport under 0.2, only completes the view. startTimer and cancelTimer
 * share pauseSportTime, and the pausing and resuming methods share the stopSport flag that gates
 * step detection.
 */
package com.calvoza.vastfit.ui.module.main.sport.start;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.api.BaseObserver;
import com.calvoza.vastfit.entity.device.UnitSetting;
import com.calvoza.vastfit.entity.health.heart.HeartRateInfo;
import com.calvoza.vastfit.entity.health.sport.SportModeInfo;
import com.calvoza.vastfit.entity.user.UserInfo;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.ui.base.presenter.BluetoothPresenter;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.ui.module.main.sport.voice.SportAudio;
import com.calvoza.vastfit.utils.DateUtils;
import com.calvoza.vastfit.utils.Utils;

import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class StartSportPresenter<M extends StartSportModel> extends BluetoothPresenter<StartSportContract.IStartSportView, M>
        implements StartSportContract.IStartSportPresenter {
    private SensorManager sensorManager;
    private SensorController sensorController;
    private StepController stepController;
    private long sportStartTime;
    /**
     * Elapsed seconds, written by the timer on every tick and frozen into pauseSportTime whenever
     * the timer is cancelled.
     */
    protected int sportTime;
    //这个用于运动暂停后开始
    private int pauseSportTime = 0;
    /**
     * Baseline for the system step counter, which reports a running total; 0 means no baseline has
     * been taken yet.
     */
    private int startStepNumber = 0;
    private int currentStepNumber;
    /**
     * Value of currentStepNumber at the last whole minute, so the step callback can count only the
     * steps of the current minute.
     */
    private int lastMinuteStepNumber;
    protected int sportType;
    private SportAudio sportAudio;
    /**
     * The maps below are keyed by elapsed seconds; the getters hand out these same instances.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, Integer> mapHeartRate = new HashMap<>();
    @SuppressLint("UseSparseArrays")
    Map<Integer, Integer> mapPace = new HashMap<>();
    @SuppressLint("UseSparseArrays")
    Map<Integer, Integer> mapPaceKilometer = new HashMap<>();
    @SuppressLint("UseSparseArrays")
    Map<Integer, Integer> mapPaceMile = new HashMap<>();
    @SuppressLint("UseSparseArrays")
    private Map<Integer, Integer> mapStepRate = new HashMap<>();
    @SuppressLint("UseSparseArrays")
    Map<Integer, Integer> mapAltitude = new HashMap<>();
    /**
     * Session state code: 1 started, 2 paused, 3 resumed, 0 and 4 stopped, and 5 asks for the
     * distance to be sent to the device.
     */
    private int sportState;
    /**
     * Set by pauseSportAudio and cleared by resumeSportAudio; while true, accelerometer samples
     * are ignored and isSporting is false.
     */
    private boolean stopSport = false;
    private float stepToDistanceProportion;
    private int weight;
    double paceMileLastDistance;
    int paceMileLastTime;
    double paceKilometerLastDistance;
    int paceKilometerLastTime;
    double currentDistance;
    int startSportTime;

    double minLongitude;
    double minLatitude;
    double maxLongitude;
    double maxLatitude;

    private UnitSetting unitSetting;


    private SensorController.SensorCallback sensorCallback = new SensorController.SensorCallback() {


        @Override
        public void onAccelerometerChanged(float[] event) {
            // Samples feed step detection in every state other than paused (2) and stopped (0, 4),
            // so states 1, 3 and 5 pass.
            if (sportState != 2 && sportState != 0 && sportState != 4 && !stopSport) {

                if (stepController != null) {
                    stepController.detectStep(event, System.currentTimeMillis());
                }
            }
        }

        @Override
        public void onStepsChanged(int step_count) {

            // The first non-zero reading becomes the baseline; if the sensor first reports 0, the
            // next reading becomes the baseline instead. Later readings are only logged for
            // comparison with the algorithm's count.
            if (startStepNumber == 0) {

                startStepNumber = step_count;
            } else {
                Logger.d("系统计步器:" + (step_count - startStepNumber) + "\n" + "算法计步器:" + stepController.stepCount + "\n" + "T:" + stepController.value[0] + "\n" +
                        "H:" + stepController.value[1]);
            }
        }
    };
    private StepController.StepCallback stepCallback = new StepController.StepCallback() {
        //算法记步的回调
        @Override
        public void onStep(int CountStep, float DetectValue, float PeakValue) {
            currentStepNumber = CountStep;

            int StepCount = currentStepNumber - startStepNumber;
            int algorithm = stepController.stepCount;
            float[] value = stepController.value;
            Logger.d("系统计步器:" + StepCount + "\n" + "算法计步器:" + algorithm + "\n" + "T:" + value[0] + "\n" +
                    "H:" + stepController.value[1]);
            // Steps since the last whole-minute snapshot taken in startTimer.
            int currentSteps = currentStepNumber - lastMinuteStepNumber;
            // Buckets by the minute under way, stored under the key at that minute's end. For
            // example, at sportTime 75 the count is 2, so the steps since second 60 go under key
            // 120 and are overwritten until the next snapshot.
            int count = sportTime / 60 + 1;

            Logger.d("当前步数" + currentSteps + "---" + "上一分钟步数" + lastMinuteStepNumber + "总时间" + sportTime + "第几分钟" + count);
            mapStepRate.put(count * 60, currentSteps);

            // Adds a zero point at key 0 so the step-rate series starts from the origin.
            if (!mapStepRate.containsKey(0)) {
                mapStepRate.put(0, 0);
            }
        }

        @Override
        public void onSensorData(float[] values) {
        }

    };


    @SuppressLint("MissingPermission")
    public StartSportPresenter(StartSportContract.IStartSportView view, int sportType) {
        super(view);
        initSportAudio();
        this.sportType = sportType;
        // Defaults are used when there is no current user; weight then stays 0, which makes
        // calculateCalories return 0.
        float height = 0;
        int age = 25;
        int sex = 0;
        UserInfo userInfo = getModel().getCurrentUserInfo();
        if (userInfo != null) {
            // The profile fields are strings; a non-numeric value makes parseFloat or parseInt
            // throw, which aborts construction.
            height = Float.parseFloat(userInfo.getHeight());
            age = Integer.parseInt(userInfo.getAge());
            sex = Integer.parseInt(userInfo.getGender());
            weight = Integer.parseInt(userInfo.getWeight());
        }
        // Step length from height, age and sex (1 is passed as true), scaled down by 100.
        stepToDistanceProportion = Utils.calculateStepLength(height, age, sex == 1) / 100F;
        Context context = com.calvoza.vastfit.ui.module.application.Application.getInstance().getApplicationContext();

        // Sensors are registered only for phone-counted sport types, so sensorController and
        // stepController stay null for other types; onDestroy and the accelerometer callback check
        // for that.
        if (isSensorSportType()) {
            sensorManager = (SensorManager) context.getSystemService(context.SENSOR_SERVICE);
            sensorController = new SensorController(sensorManager, sensorCallback);

            //注册加速度传感器
            sensorController.registerSensor(Sensor.TYPE_ACCELEROMETER, sensorManager.SENSOR_DELAY_UI);
            //注册计步传感器
            sensorController.registerSensor(Sensor.TYPE_STEP_COUNTER, sensorManager.SENSOR_DELAY_UI);
            stepController = new StepController(stepCallback);

        }
    }

    public boolean isDistanceSportType() {
        return sportType == 2 || sportType == 5 || sportType == 7 || sportType == 15;
    }

    /**
     * 使用手机传感器计步的运动类型
     */
    public final boolean isSensorSportType() {
        return sportType == 4 || sportType == 5 || sportType == 7 || sportType == 15;
    }

    public boolean isVoicePromptEnabled() {
        return DeviceManager.getInstance().getSportVoice() == 1;
    }

    public void startCountdown() {
        Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Long>(this) {
            @Override
            public void accept(Long aLong) {
                // Tick values 0 to 3 map to 3, 2, 1 and 0: the first three are spoken as numbers
                // and 0 plays the start sound. The fifth tick (-1) starts the sport, so the sport
                // begins about five seconds after subscribing.
                int countdownNum = 3 - aLong.intValue();
                getView().updateCountDown(countdownNum);
                if (countdownNum == -1) {
                    // The countdown interval is cleared before startSport subscribes the session
                    // timer; in the other order, the clear would also cancel the new timer.
                    getSubscriptionManager().clearSubscriptions();
                    startSport();
                }
                if (countdownNum > 0) {
                    if (sportAudio != null) {
                        sportAudio.speak(countdownNum + "");
                    }
                } else if (countdownNum == 0) {
                    if (sportAudio != null) {
                        sportAudio.playStart();
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                getSubscriptionManager().addSubscription(disposable);
            }
        });
    }

    public final void startSport() {
        sportState = 1;
        sportStartTime = DateUtils.getCurrentTimeMillis();
        startTimer();
        if (bleManager.isConnected(getConnectedDevice())) {
            // Elapsed time is sent as 0 at start; pause, resume and stop send the current
            // sportTime.
            getModel().sendSportCommand(sportType, sportState, 0, 0);
        }
    }

    public void pauseSport() {
        sportState = 2;
        cancelTimer();
        if (bleManager.isConnected(getConnectedDevice())) {
            // cancelTimer runs first, so sportTime is already frozen when it is sent.
            getModel().sendSportCommand(sportType, sportState, sportTime, 0);
        }
        pauseSportAudio();
    }

    public void resumeSport() {
        sportState = 3;
        startTimer();
        if (bleManager.isConnected(getConnectedDevice())) {
            getModel().sendSportCommand(sportType, sportState, sportTime, 0);
        }
        resumeSportAudio();
    }

    public void stopSport() {
        sportState = 0;
        cancelTimer();

        if (bleManager.isConnected(getConnectedDevice())) {
            getModel().sendSportCommand(sportType, sportState, sportTime, 0);
        }
        stopSportAudio();
        // Short distance sports skip saving, so no record is stored for them.
        if (isDistanceSportType() && (currentDistance == 0 || currentDistance < 0.2)) {
            getView().completeSport();
        } else {
            saveSportRecord();
        }
    }

    @Override
    public void setUnitSetting(UnitSetting obj) {
        if (obj == null) {
            unitSetting = new UnitSetting();
        } else {
            unitSetting = obj;
        }
    }

    public final void saveSportRecord() {
        // All values come from state collected during the session, and the loading dialog is
        // dismissed only after the view has been given the record.
        getView().showLoadingDialogRes(R.string.loading);
        int heartRateSum = 0;
        int heartRateMax = 0;
        Collection<Integer> heartRateCollection = mapHeartRate.values();
        for (Integer heartRate : heartRateCollection) {
            heartRateSum += heartRate;
            // The maximum starts at 0, so a session with no readings saves a maximum of 0 and
            // leaves the average unset.
            if (heartRate > heartRateMax) {
                heartRateMax = heartRate;
            }
        }
        // Calories are scaled by 1000 and truncated. For example, weight 60, distance 5 and a
        // running ratio of 0.8214 give 246.42, which is stored as 246420.
        int calories = (int) (calculateCalories(currentDistance) * 1000);
        int pace = calculateAveragePace(currentDistance);

        SportModeInfo sportModeInfo = new SportModeInfo();
        sportModeInfo.setUserId(UserManager.getInstance().getUserId());
        sportModeInfo.setDeviceId(DeviceManager.getInstance().getDeviceId());
        sportModeInfo.setSportType(sportType);
//        真正的开始时间
        sportModeInfo.setStartTime((int) (sportStartTime / 1000));
        sportModeInfo.setEndTime((int) (DateUtils.getCurrentTimeMillis() / 1000));
        // Distance is stored in thousandths of the unit held by currentDistance, truncated.
        sportModeInfo.setDistance((int) (currentDistance * 1000));
        if (mapHeartRate.size() != 0) {
            // Integer division, so the average is truncated.
            sportModeInfo.setAvgHeartRate(heartRateSum / mapHeartRate.size());
        }

        sportModeInfo.setMaxHeartRate(heartRateMax);
        // The step-sensor value from the last onStep callback, not a difference from
        // startStepNumber.
        sportModeInfo.setStepNumber(currentStepNumber);
        sportModeInfo.setCalories(calories);
        sportModeInfo.setAvgPace(pace);
        sportModeInfo.setDuration(sportTime);
        File track = getModel().exportSportDataToJson();
        sportModeInfo.setTrack(track == null ? null : track.getPath());
        getModel().saveSportModeInfo(sportModeInfo);
        getView().showSportMode(sportModeInfo);
        getView().dismissLoadingDialog();

    }

    public final double calculateCalories(double distance) {
        double ratio = 1.036;
        // Types 2, 7 and 13 use the lower ratio; all other types use 1.036.
        if (sportType == 2 || sportType == 7 || sportType == 13) {
            //跑步的消耗
            ratio = 0.8214;
        }
        return weight * distance * ratio;
    }

    //计算平均配速
    public final int calculateAveragePace(double distance) {
        if (distance == 0) {
            return 0;

        }


        // Converts seconds to hours, divides by distance, then multiplies by 60 to get minutes per
        // unit of distance. For example, 1650 s over 5 gives 5.5, and the next steps return 5*60 +
        // 30 = 330 seconds.
        double averagePace = (sportTime / 60F / 60F) / distance * 60;

        int averageIntegerHours = (int) (averagePace);
        int averageDecimalHours = (int) ((averagePace - averageIntegerHours) * 60);
        return averageIntegerHours * 60 + averageDecimalHours;
    }

    /**
     * True while the sport runs: started or resumed, and neither paused nor stopped.
     */
    public boolean isSporting() {
        return (sportState == 1 || sportState == 3) && !stopSport;
    }

    public int getUnitType() {
        return unitSetting.getDistanceUnit();
    }

    //转化成分秒
    public String formatPace(int currentTime, double distance) {
        if (distance == 0) {
            return "0'00''";
        }
        // Same computation as calculateAveragePace, rendered as two-digit minute and second
        // fields; for example, 1650 s over 5 gives "05'30''".
        double averagePace = (currentTime / 60F / 60F) / distance * 60;

        int averageIntegerHours = (int) (averagePace);
        int averageDecimalHours = (int) ((averagePace - averageIntegerHours) * 60);
        Logger.d("实时时间" + currentTime + "实时配速" + averageIntegerHours + "'" + averageDecimalHours + "''" + "实时距离" + distance + "\n");
        String minute = averageIntegerHours < 10 ? "0" + averageIntegerHours : averageIntegerHours + "";
        String second = averageDecimalHours < 10 ? "0" + averageDecimalHours : averageDecimalHours + "";
        return minute + "'" + second + "''";
    }

    public int calculateCurrentPace(int currentTime, double distance) {
        if (distance == 0) {
            return 0;
        }
        // Minutes per unit of distance measured from startSportTime, rounded half-up to two
        // decimals before conversion to whole seconds. For example, a difference of 1650 over 5
        // gives 5.50, which returns 330.
        double v = (currentTime - startSportTime) / 60F / distance;
        BigDecimal bigDecimal = new BigDecimal(v);
        BigDecimal v1 = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        double v2 = v1.doubleValue();

        //转化为秒
        return (int) (v2 * 60);
    }

    public void initSportAudio() {
        // The shared SportAudio instance is obtained and initialised only when the device's
        // sport-voice setting is 1; otherwise every audio call below is skipped by its null check.
        if (sportAudio == null && isVoicePromptEnabled()) {
            sportAudio = SportAudio.getInstance();
            sportAudio.init(Application.getInstance());
        } else {
            sportAudio = null;
        }
    }

    public void startTimer() {
        Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Long>(this) {
            @Override
            public void accept(Long aLong) {
                // pauseSportTime starts at 0, so the first tick after start shows 1. After a pause
                // it holds the paused time, and counting continues from the next second.
                sportTime = pauseSportTime + aLong.intValue() + 1;
                getView().showTime(sportTime);
                // Snapshot at each whole minute, which starts the next per-minute step bucket in
                // onStep.
                if (sportTime % 60 == 0) {
                    lastMinuteStepNumber = currentStepNumber;
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                getSubscriptionManager().addSubscription(disposable);
            }
        });
    }

    public void cancelTimer() {
        // Keeps the elapsed time so the next startTimer continues from it. The clear removes every
        // subscription held by the manager, not only the timer.
        pauseSportTime = sportTime;
        getSubscriptionManager().clearSubscriptions();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Null for sport types that do not use phone sensors.
        if (sensorController != null) {
            sensorController.unregisterSensor(Sensor.TYPE_ACCELEROMETER);
            sensorController.unregisterSensor(Sensor.TYPE_STEP_COUNTER);
        }
        releaseSportAudio();
    }

    @Override
    public Map<Integer, Integer> getHeartRateMap() {
        return mapHeartRate;
    }

    @Override
    public Map<Integer, Integer> getPaceMap() {
        return mapPace;
    }

    @Override
    public Map<Integer, Integer> getStepRateMap() {
        return mapStepRate;
    }

    @Override
    public Map<Integer, Integer> getPaceMileMap() {
        return mapPaceMile;
    }

    @Override
    public Map<Integer, Integer> getPaceKilometerMap() {
        return mapPaceKilometer;
    }

    @Override
    public Map<Integer, Integer> getAltitudeMap() {
        return mapAltitude;
    }

    @Override
    public void updateHeartRate(HeartRateInfo heartRateInfo) {
        // Keyed by elapsed second, so a second reading within the same second replaces the first,
        // and readings before the first tick go under the key sportTime then holds.
        mapHeartRate.put(sportTime, heartRateInfo.getHeartRate());
        getView().showHeartRate(heartRateInfo.getHeartRate());
    }

    public final void resumeSportAudio() {
        // The flag is changed even when voice prompts are off, since step detection and isSporting
        // depend on it.
        stopSport = false;
        if (sportAudio != null && isVoicePromptEnabled()) {
            sportAudio.playResume();
        }
    }

    public final void pauseSportAudio() {
        stopSport = true;
        if (sportAudio != null && isVoicePromptEnabled()) {
            sportAudio.playPause();
        }
    }

    public final void stopSportAudio() {
        if (sportAudio != null && isVoicePromptEnabled()) {
            sportAudio.playStop();
        }
    }

    public final void releaseSportAudio() {
        if (sportAudio != null) {
            sportAudio.release();
        }
    }

    /**
     * Uses the same threshold as stopSport and updateSportState, so all three must change
     * together.
     */
    public boolean isDistanceTooShort() {
        return isDistanceSportType() && (currentDistance == 0 || currentDistance < 0.2);
    }

    //动画缩放
    public AnimationSet createScaleAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        // Grows from 1.5x to 2x around the view's centre over 500 ms, and fillAfter keeps the view
        // at 2x afterwards.
        ScaleAnimation scaleAnimationBig = new ScaleAnimation(1.5f, 2f, 1.5f, 2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimationBig.setDuration(500);
        animationSet.addAnimation(scaleAnimationBig);
        animationSet.setFillAfter(true);
        return animationSet;
    }

    @Override
    public void updateSportState(int state) {
        // The state is stored before dispatching, so isSporting and the accelerometer gate see the
        // new value; unknown codes are only stored.
        sportState = state;

        switch (state) {
            case 2:
                // Unlike pauseSport, no command is sent back to the device here.
                cancelTimer();
                getView().onSportPaused();
                pauseSportAudio();
                break;
            case 0:
            case 4:
                cancelTimer();
                stopSportAudio();
                if (isDistanceSportType() && (currentDistance == 0 || currentDistance < 0.2)) {
                    // Unlike stopSport, this path also shows a toast explaining that the distance
                    // was too short.
                    getView().showToastRes(R.string.toast_sport_distance_short);
                    getView().completeSport();
                } else {
                    saveSportRecord();
                }
                break;
            case 3:

                startTimer();
                getView().showPauseButton();
                resumeSportAudio();
                break;
            case 5:
                // Sends the distance in thousandths, truncated, without changing the timer or the
                // audio.
                int distance = (int) (currentDistance * 1000);
                getModel().sendSportCommand(sportType, 5, sportTime, distance);
                break;
            default:
                break;
        }
    }
}
