/*
 * Runs the live workout screen. The presenter drives it through the view callbacks: a countdown,
 * then distance, speed, duration and heart rate, each written to both the main panel and the map
 * panel. The user gets pause, continue and long-press stop controls, and a slide lock that appears
 * when the screen turns off. onAttach reads the sport type that initData uses to label the screen
 * and to decide whether subclasses set up GPS data through initGpsSportData. initData also starts
 * and binds RunningService and registers the screen receiver, and onDestroyView undoes both.
 * showTime pushes the shown values into the service notification on each tick.
 */
package com.calvoza.vastfit.ui.module.main.sport.start;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.dialog.BaseDialog;
import com.calvoza.vastfit.dialog.ConfirmDialog;
import com.calvoza.vastfit.entity.health.sport.SportModeInfo;
import com.calvoza.vastfit.manager.ActivityManager;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.map.Maps;
import com.calvoza.vastfit.service.RunningService;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.health.sport.details.SportDetailsFragment;
import com.calvoza.vastfit.ui.module.main.sport.SportActivity;
import com.calvoza.vastfit.ui.module.main.sport.setting.SportSettingFragment;
import com.calvoza.vastfit.utils.AlarmUtil;
import com.calvoza.vastfit.utils.PermissionsUtil;
import com.calvoza.vastfit.utils.PrefUtil;
import com.calvoza.vastfit.utils.RunPermissionUtil;
import com.calvoza.vastfit.utils.Utils;
import com.calvoza.vastfit.views.LongPressButton;
import com.calvoza.vastfit.views.SlideLockView;

import com.orhanobut.logger.Logger;

/**
 * 开始运动
 */
public abstract class StartSportFragment<T extends StartSportPresenter> extends BaseImmersiveFragment<T> implements StartSportContract.IStartSportView, LongPressButton.OnLongPressButtonListener {


    @BindView(R.id.tv_start_sport_count_down)
    TextView tv_start_sport_count_down;
    @BindView(R.id.view_start_sport)
    View view_start_sport;
    @BindView(R.id.rl_start_sport_head)
    RelativeLayout rl_start_sport_head;
    @BindView(R.id.tv_start_sport_gps)
    TextView tv_start_sport_gps;
    @BindView(R.id.tv_start_sport_type)
    TextView tv_start_sport_type;
    @BindView(R.id.iv_start_sport_map)
    ImageView iv_start_sport_map;
    @BindView(R.id.tv_start_sport_km)
    TextView tv_start_sport_km;
    @BindView(R.id.tv_start_sport_distance_unit)
    TextView tv_start_sport_distance_unit;
    @BindView(R.id.tv_start_sport_duration)
    TextView tv_start_sport_duration;
    @BindView(R.id.tv_start_sport_speed)
    TextView tv_start_sport_speed;
    @BindView(R.id.tv_start_sport_heart_rate)
    TextView tv_start_sport_heart_rate;
    @BindView(R.id.linear_start_sport_pause)
    LinearLayout linear_start_sport_pause;
    @BindView(R.id.iv_start_sport_pause)
    ImageView iv_start_sport_pause;
    @BindView(R.id.linear_start_sport_continue)
    LinearLayout linear_start_sport_continue;
    @BindView(R.id.view_start_sport_stop)
    LongPressButton view_start_sport_stop;

    @BindView(R.id.view_start_sport_map)
            View view_start_sport_map;

    @BindView(R.id.fl_start_sporting)
    FrameLayout fl_start_sporting;
    /**
     * Map-panel copies of the main readouts. showSportData, showTime and showHeartRate write every
     * value to both the main and the map TextView, and initData sets the same distance unit on
     * both.
     */
    @BindView(R.id.tv_start_sport_map_km)
   TextView tv_start_sport_map_km;
    @BindView(R.id.tv_start_sport_map_distance_unit)
    TextView tv_start_sport_map_distance_unit;
    @BindView(R.id.tv_start_sport_map_duration)
    TextView tv_start_sport_map_duration;
    @BindView(R.id.tv_start_sport_map_speed)
    TextView tv_start_sport_map_speed;

    @BindView(R.id.tv_start_sport_map_heart_rate)
            TextView tv_start_sport_map_heart_rate;

    @BindView(R.id.ll_sport_detail)
    LinearLayout llSportDetail;

    @BindView(R.id.tv_slide_lock)
    SlideLockView tv_slide_lock;

    @BindView(R.id.view_slide_lock)
    View view_slide_lock;

    @BindView(R.id.rl_control)
    RelativeLayout rlControl;




    /**
     * Set from the "sport_type" argument in onAttach and left at 0 without arguments. initData
     * reads R.array.SportType at sportType - 1, so type 1 shows the first entry.
     */
    int sportType;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;

    @BindView(R.id.iv_run_permissions)
    ImageView ivRunPermissions;


    SportActivity sportActivity;

    /**
     * True only for sport types 2, 5, 7 and 15, as set in onAttach. It decides whether initData
     * calls initGpsSportData or hides the GPS and map icons.
     */
    boolean isGPSSportData;




    /**
     * Set true on screen off and false on screen on or unlock by the receiver built in initData.
     * While true, showTime asks for location refreshes.
     */
    private boolean isLock ;

    /**
     * These static setters let the anonymous receiver and service connection write this instance's
     * private fields.
     */
    public static void setLock(StartSportFragment startSportFragment, boolean isLock) {
        startSportFragment.isLock = isLock;
    }

    public static void setServiceBound(StartSportFragment startSportFragment, boolean isServiceBound) {
        startSportFragment.isServiceBound = isServiceBound;
    }

    /**
     * Becomes true in onServiceConnected rather than at bindService, and false on disconnect or in
     * stopRunningService. stopRunningService unbinds only while it is true.
     */
    private boolean isServiceBound = false;
    /**
     * Created and registered in initData on getContext(), and unregistered in onDestroyView when
     * non-null.
     */
    private BroadcastReceiver screenLockReceiver;
    /**
     * Non-null only between onServiceConnected and onServiceDisconnected; showTime calls it
     * on every tick.
     */
    private RunningService runningService;

    /**
     * Accuracy codes matched by updateGpsAccuracy. Any other value leaves the current GPS icon in
     * place.
     */
    int GPS_ACCURACY_UNKNOWN = -1, GPS_ACCURACY_BAD = 0, GPS_ACCURACY_GOOD = 1;





    public static void setRunningService(StartSportFragment startSportFragment, RunningService runningService) {
        startSportFragment.runningService = runningService;
    }

    public static boolean checkSportPrerequisitesFor(StartSportFragment startSportFragment) {
        return startSportFragment.checkSportPrerequisites();
    }

    /**
     * Shared callback for every permission request made by checkSportPrerequisites. "Never ask
     * again" is handled like a denial and shows the permission dialog. A grant reruns the whole
     * check, so the next missing prerequisite is requested in turn.
     */
    private PermissionsUtil.OnRequestListener onGPSRequestListener = new PermissionsUtil.OnRequestListener() {
        @Override
        public void onNeverAskAgain() {
            onDenied();
        }

        @Override
        public void onDenied() {
            String content = getString(R.string.permissions_gps);
            BaseDialog.showPermissionDialog(sportActivity,content);

        }

        @Override
        public void onGranted() {
            checkSportPrerequisitesFor(StartSportFragment.this);
        }
    };

    /**
     * Checks three things in order: location permission, activity recognition on API 29 and up,
     * and location services switched on. The first one missing triggers a request or dialog and
     * returns false, so the method returns true only when all three pass. Example: on API 29 with
     * location granted but activity recognition missing, it requests ACTIVITY_RECOGNITION and
     * returns false. The grant callback then runs the check again, which reaches the location
     * services test.
     */
    private boolean checkSportPrerequisites() {
        if (!hasLocationPermission()) {
            PermissionsUtil.requestPermissions(this, onGPSRequestListener, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
            return false;
        } else if (Build.VERSION.SDK_INT >= 29 && !PermissionsUtil.hasPermissions(this, Manifest.permission.ACTIVITY_RECOGNITION)) {
            PermissionsUtil.requestPermissions(this, onGPSRequestListener, Manifest.permission.ACTIVITY_RECOGNITION);

            return false;
        } else if (!Utils.isLocationEnabled(sportActivity)) {
            showOpenGpsDialog();
            return false;
        }
        return true;
    }

    private boolean hasLocationPermission() {

        return PermissionsUtil.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

    }


    /**
     * 提示打开GPS
     */
    private void showOpenGpsDialog() {
        // Shows a dialog with an empty title. Only the first button, "open immediately", gets a
        // listener, and that listener opens the location settings.
        BaseDialog.showTwoButtonDialog(sportActivity,"",
                getString(R.string.dialog_search_device_open_gps_message),R.string.open_immediately,R.string.cancel,
                (dialog, which) -> openLocationSettings(dialog, which),null);

    }


    /**
     * Opens the system location source settings with request code 2. onActivityResult reruns
     * checkSportPrerequisites when the user comes back, whatever the result code.
     */
    private void openLocationSettings(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 2);
    }




    @Override
    public void onCloseSport() {
        sportActivity.makeStatusBarTransparent();
    }

    @Override
    public void completeSport() {
        onBackPressedSafely();
    }

    @Override
    public void showSportMode(SportModeInfo sportModeInfo) {
        // Hides both live panels and switches this container to the shared details fragment from
        // Maps, passing the mode info under "sport_mode_info".
        SportDetailsFragment sportDetailsFragment = Maps.getInstance().getSportDetailsFragment();
        fl_start_sporting.setVisibility(View.GONE);
        llSportDetail.setVisibility(View.GONE);

        Bundle bundle = new Bundle();
        bundle.putParcelable("sport_mode_info",sportModeInfo);
        sportDetailsFragment.setArguments(bundle);
        switchFragment(sportActivity.getFragmentId(), this, sportDetailsFragment);

    }

    /**
     * Called from initData only when isGPSSportData is true.
     */
    public abstract void initGpsSportData();

    /**
     * Subclasses ask for a fresh location fix; showTime calls it every few seconds while the
     * screen is locked.
     */
    public abstract void refreshLocation();

    @Override
    public void updateGpsAccuracy(int accuracy) {
        // resId stays 0 when no code matches, which skips the icon update.
        int resId = 0;
        if (accuracy == GPS_ACCURACY_UNKNOWN) {
            resId = R.mipmap.ic_gps_one;
        } else if (accuracy == GPS_ACCURACY_BAD) {
            resId = R.mipmap.ic_gps_two;
        } else if (accuracy == GPS_ACCURACY_GOOD) {
            resId = R.mipmap.ic_gps_three;
        }
        if (resId != 0) {
            Drawable drawable = getResources().getDrawable(resId);
            // setCompoundDrawables draws with the drawable's own bounds, so they must be set first
            // or the icon is not shown at its size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_start_sport_gps.setCompoundDrawables(null, null, drawable, null);
        }
    }

    @Override
    public void onSportPaused() {
        linear_start_sport_pause.setVisibility(View.GONE);
        linear_start_sport_continue.setVisibility(View.VISIBLE);
    }

    @NonNull
    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void initData() {
        String[] sportTypes = getResources().getStringArray(R.array.SportType);
        tv_start_sport_type.setText(sportTypes[sportType - 1]);

        // The presenter's countdown arrives back through updateCountDown.
        getPresenter().startCountdown();

        if (isGPSSportData) {
            initGpsSportData();
        } else {
            tv_start_sport_gps.setVisibility(View.GONE);
            iv_start_sport_map.setVisibility(View.GONE);
        }

        String unit;
        // Unit type 0 shows kilometres; every other value shows miles.
        if (getPresenter().getUnitType() == 0) {
            unit = getString(R.string.unit_km);
        } else {
            unit = getString(R.string.mile);
        }
        tv_start_sport_distance_unit.setText(unit);
        tv_start_sport_map_distance_unit.setText(unit);

        if (getPresenter().isVoicePromptEnabled()) {
            ivVoice.setImageResource(R.mipmap.open_voice);
        } else {
            ivVoice.setImageResource(R.mipmap.close_voice);
        }
        // The service is started before the receiver is registered, so the notification exists
        // while the screen can still lock.
        startRunningService();
        // Shows the slide lock when the screen turns off
        screenLockReceiver=new BroadcastReceiver() {
            // Screen off hides the controls, shows the slide lock, starts the alarm and sets
            // isLock so showTime refreshes location. Screen on or unlock only stops the
            // alarm and clears isLock. The slide lock stays until the user slides it, which
            // restores the controls in onUnlock.
            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
                    rlControl.setVisibility(View.GONE);
                    view_slide_lock.setVisibility(View.VISIBLE);
                   AlarmUtil.startAlarm(getContext());
                    setLock(StartSportFragment.this, true);
                    Logger.d("锁屏了");
                }else if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)||intent.getAction().equals(Intent.ACTION_USER_PRESENT)){
                    AlarmUtil.stopAlarm();
                    setLock(StartSportFragment.this, false);
                    Logger.d("开屏了");

                }
            }
        };


        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        getContext().registerReceiver(screenLockReceiver, intentFilter);


    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_start_run, parent, false);
    }

    @Override
    public void initViews() {
        // The host activity must be a SportActivity, otherwise this cast throws. Many handlers use
        // this reference afterwards.
        sportActivity = (SportActivity) getActivity();
        setToolbarVisible(false);

        // The stop button reacts only to a completed long press, which lands in
        // onLongPressComplete.
        view_start_sport_stop.setOnLongPressButtonListener(this);

        tv_slide_lock.setLockListener(new SlideLockView.OnLockListener() {
            @Override
            public void onUnlock() {
                rlControl.setVisibility(View.VISIBLE);
                view_slide_lock.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onLongPressComplete(View view) {
        if (view.getId() == R.id.view_start_sport_stop) {
            // For a distance the presenter calls too short, a dialog lets the user resume or stop
            // anyway. Otherwise the workout stops at once.
            if (getPresenter().isDistanceTooShort()) {
                ConfirmDialog.showDistanceTooShortDialog(
                        sportActivity,
                        this::resumeSportFromDialog,
                        this::stopSportFromDialog);
            } else {
                getPresenter().stopSport();
            }
        }
    }

    private void resumeSportFromDialog() {
        getPresenter().resumeSport();
        // The pause button is restored here because the paused layout was showing the continue
        // controls.
        showPauseButton();
    }

    private void stopSportFromDialog() {
        getPresenter().stopSport();
    }

    @Override
    public void showSportData(String distance, String speed) {
        tv_start_sport_km.setText(distance);
        tv_start_sport_speed.setText(speed);


        tv_start_sport_map_km.setText(distance);
        tv_start_sport_map_speed.setText(speed);
    }

    @Override
    public void showTime(int second) {
        // Builds an hh:mm:ss string from the total seconds. Example: 3725 gives hour 1, minute
        // (3725 - 3600) / 60 = 2 and sec 5, which formats as "01:02:05". Hours are not capped, so
        // 100 hours or more print with three digits.
        StringBuilder strTime = new StringBuilder();
        int hour = second / 3600;
        if (hour < 10) {
            strTime.append("0");
        }
        strTime.append(hour)
                .append(":");

        int minute = (second - 3600 * hour) / 60;
        if (minute < 10) {
            strTime.append("0");
        }
        strTime.append(minute)
                .append(":");

        int sec = second - 3600 * hour - 60 * minute;
        if (sec < 10) {
            strTime.append("0");
        }
        strTime.append(sec);

        tv_start_sport_duration.setText(strTime.toString());

        tv_start_sport_map_duration.setText(strTime.toString());

        // The notification takes its text from the main TextViews, so it carries the last values
        // from showSportData. It is updated only while the service is connected.
        if (runningService != null)
            runningService.updateNotification(tv_start_sport_km.getText().toString(),tv_start_sport_duration.getText().toString(),tv_start_sport_speed.getText().toString());
        // While the screen is locked, refresh at most every 5 seconds
        if(isLock&&second-lastLocationTime>5){
            // lastLocationTime starts at 0 and is not reset on unlock. With the screen locked
            // throughout, refreshes fire at seconds 6, 12, 18 and so on, since the gap must exceed
            // 5.
            lastLocationTime=second;
            refreshLocation();
        }
    }

    /**
     * Value of second at the last locked-screen location refresh.
     */
    private int lastLocationTime;

    @Override
    public void showHeartRate(int heartRate) {
        tv_start_sport_heart_rate.setText(String.valueOf(heartRate));

        tv_start_sport_map_heart_rate.setText(String.valueOf(heartRate));

    }

    @Override
    public void updateCountDown(int countDown) {
        // A value of -1 ends the countdown: the countdown text is hidden and the sport view shown.
        // A value of 0 shows "GO!", and any other value shows the number. The scale animation runs
        // in all three cases.
        if (countDown == -1) {
            tv_start_sport_count_down.setVisibility(View.GONE);
            view_start_sport.setVisibility(View.VISIBLE);
        } else {
            if (countDown == 0) {
                tv_start_sport_count_down.setText("GO!");
            } else {
                tv_start_sport_count_down.setText(String.valueOf(countDown));
            }

        }
        tv_start_sport_count_down.startAnimation(getPresenter().createScaleAnimation());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 2 (location settings) and 3 both rerun the prerequisite checks, and the result
        // code is not read.
        switch (requestCode) {
            case 2:
                checkSportPrerequisites();
                break;
            case 3:
                checkSportPrerequisites();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            sportType = bundle.getInt("sport_type");
        }
        // Sport types that track a GPS route
        isGPSSportData = sportType == 2 || sportType == 5 || sportType == 7 || sportType == 15;
    }

    @OnClick({R.id.iv_start_sport_map, R.id.iv_start_sport_close, R.id.iv_start_sport_continue, R.id.bt_start_sport_complete, R.id.iv_start_sport_pause,R.id.iv_slide_lock,R.id.iv_voice,R.id.iv_sport_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_start_sport_map:
                // The map opens, here by darkening the status bar, only once every prerequisite
                // passes. A failed check has already prompted the user.
                if (checkSportPrerequisites()) {
                    sportActivity.setStatusBarDark(true);

                }
                break;
            case R.id.iv_start_sport_close:
                sportActivity.makeStatusBarTransparent();
                break;
            case R.id.iv_start_sport_continue:
                getPresenter().resumeSport();
                showPauseButton();
                break;
            case R.id.bt_start_sport_complete:
                onBackPressedSafely();
                break;
            case R.id.iv_start_sport_pause:
                getPresenter().pauseSport();
                onSportPaused();
                break;
            // Manual lock shows the same slide lock as a screen-off, but starts no alarm and
            // leaves isLock unchanged.
            case R.id.iv_slide_lock:

                rlControl.setVisibility(View.GONE);
                view_slide_lock.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_voice:
                // Stores the opposite of the current voice setting (0 off, 1 on), swaps the icon,
                // and has the presenter reinitialise its audio.
                if(getPresenter().isVoicePromptEnabled()){
                    DeviceManager.getInstance().setSportVoice(0);
                    ivVoice.setImageResource(R.mipmap.close_voice);
                }else{
                    DeviceManager.getInstance().setSportVoice(1);
                    ivVoice.setImageResource(R.mipmap.open_voice);
                }
                getPresenter().initSportAudio();
                break;

            case R.id.iv_sport_setting:
                switchFragment(sportActivity.getFragmentId(), this, new SportSettingFragment());
                break;

            default:
                break;
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Teardown mirrors onResume and initData: the sporting flag and keep-screen-on are
        // cleared, the presenter is destroyed, the service is stopped and unbound, and the
        // receiver is unregistered.
        ActivityManager.getInstance().setSporting(false);
        if (sportActivity != null) {
            sportActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        getPresenter().onDestroy();
        stopRunningService();
        if(screenLockReceiver!=null){
            getContext().unregisterReceiver(screenLockReceiver);
        }

    }

    @Override
    public void showPauseButton() {
        linear_start_sport_pause.setVisibility(View.VISIBLE);
        linear_start_sport_continue.setVisibility(View.GONE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The toolbar stays hidden while this fragment shows and is restored when another fragment
        // covers it.
        if (hidden) {
            setToolbarVisible(true);
        } else {
            setToolbarVisible(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // SCREEN_LIGHT 1 keeps the screen on; it defaults to 0. The flag is cleared otherwise and
        // when the view goes.
        int light = PrefUtil.getInt(getContext(), "SCREEN_LIGHT", 0);
        if(light==1){
            sportActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            sportActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Set on every resume and cleared only in onDestroyView.
        ActivityManager.getInstance().setSporting(true);

        // The run-permissions icon stays visible while any run permission is missing.
        if(RunPermissionUtil.hasAllRunPermissions(getContext())){
            ivRunPermissions.setVisibility(View.GONE);
        }else{
            ivRunPermissions.setVisibility(View.VISIBLE);

        }
    }

    public final void startRunningService() {
        // startService comes first so the service keeps running on its own terms, not only while
        // bound. bindService with BIND_AUTO_CREATE then supplies the binder that serviceConnection
        // stores.
        Intent intent = new Intent(getContext(), RunningService.class);
        getContext().startService(intent);
        if (!isServiceBound) {
            getContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public final void stopRunningService() {
        // Android ends a started and bound service only after it has been both stopped and
        // unbound, so both calls are needed.
        Intent intent = new Intent(getContext(), RunningService.class);
        getContext().stopService(intent);
        if (isServiceBound) {
            getContext().unbindService(serviceConnection);
            isServiceBound = false;
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // A null binder returns early, leaving runningService null and isServiceBound false.
            RunningService.RunningBinder binder = (RunningService.RunningBinder) iBinder;
            if (binder == null) {
                return;
            }
            setRunningService(StartSportFragment.this,binder.getService());
            setServiceBound(StartSportFragment.this,true);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            setServiceBound(StartSportFragment.this,false);
            setRunningService(StartSportFragment.this,null);
        }
    };



}
