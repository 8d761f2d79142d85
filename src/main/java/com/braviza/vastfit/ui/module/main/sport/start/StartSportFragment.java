/*
 * Abstract screen that runs one workout session. It reads the sport type from its arguments,
 * starts the presenter's countdown, and then shows whatever the presenter pushes through the view
 * callbacks, copying each value to both the plain panel and the map panel. Subclasses supply
 * initMap, which runs only for GPS-based sport types. Pause, continue and long-press stop are
 * forwarded to the presenter, and a stop on too short a distance asks the user first. Location
 * permissions and the GPS switch are checked before the map opens; the sporting flag and
 * keep-screen-on flag are set on resume and cleared when the view is destroyed.
 */
package com.braviza.vastfit.ui.module.main.sport.start;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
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

import com.google.android.gms.maps.MapView;
import com.braviza.vastfit.R;
import com.braviza.vastfit.dialog.BaseDialog;
import com.braviza.vastfit.dialog.ConfirmDialog;
import com.braviza.vastfit.entity.health.sport.SportModeInfo;
import com.braviza.vastfit.manager.ActivityManager;
import com.braviza.vastfit.manager.DeviceManager;
import com.braviza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.braviza.vastfit.ui.module.main.health.sport.details.SportDetailsFragment;
import com.braviza.vastfit.ui.module.main.health.sport.details.SportDetailsGaoDeFragment;
import com.braviza.vastfit.ui.module.main.health.sport.details.SportDetailsGaoDePresenter;
import com.braviza.vastfit.ui.module.main.sport.SportActivity;
import com.braviza.vastfit.ui.module.main.sport.setting.SportSettingFragment;
import com.braviza.vastfit.utils.PermissionsUtil;
import com.braviza.vastfit.utils.PrefUtil;
import com.braviza.vastfit.utils.Utils;
import com.braviza.vastfit.views.LongPressButton;
import com.braviza.vastfit.views.SlideLockView;

/**
 * T is bound to StartSportPresenter so that getPresenter() offers the countdown, pause, continue,
 * stop and distance checks used below; the long-press listener is how a session is ended.
 */
public abstract class StartSportFragment<T extends StartSportPresenter> extends
        BaseImmersiveFragment<T> implements StartSportContract.IStartSportView, LongPressButton.OnLongPressButtonListener {

    @BindView(R.id.iv_start_sport_map)
    ImageView iv_start_sport_map;
    @BindView(R.id.tv_start_sport_km)
    TextView tv_start_sport_km;
    @BindView(R.id.tv_start_sport_speed)
    TextView tv_start_sport_speed;
    @BindView(R.id.tv_start_sport_distance_unit)
    TextView tv_start_sport_distance_unit;
    @BindView(R.id.tv_start_sport_duration)
    TextView tv_start_sport_duration;
    @BindView(R.id.tv_start_sport_gps)
    TextView tv_start_sport_gps;
    @BindView(R.id.fl_start_sporting)
    FrameLayout fl_start_sporting;
    @BindView(R.id.tv_start_sport_count_down)
    TextView tv_start_sport_count_down;
    @BindView(R.id.tv_start_sport_type)
    TextView tv_start_sport_type;
    @BindView(R.id.rl_start_sport_head)
    RelativeLayout rl_start_sport_head;
    @BindView(R.id.rl_control)
    RelativeLayout rlControl;
    @BindView(R.id.view_start_sport)
    View view_start_sport;
    @BindView(R.id.ll_sport_detail)
    LinearLayout llSportDetail;
    @BindView(R.id.tv_start_sport_heart_rate)
    TextView tv_start_sport_heart_rate;
    @BindView(R.id.view_start_sport_stop)
    LongPressButton view_start_sport_stop;
    @BindView(R.id.linear_start_sport_pause)
    LinearLayout linear_start_sport_pause;
    @BindView(R.id.linear_start_sport_continue)
    LinearLayout linear_start_sport_continue;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.tv_slide_lock)
    SlideLockView tv_slide_lock;
    @BindView(R.id.view_slide_lock)
    View view_slide_lock;

    /**
     * GoogleMap
     */
    @BindView(R.id.mv_start_sport_google)
    MapView mv_start_sport_google;
    @BindView(R.id.view_start_sport_map)
    View view_start_sport_map;
    @BindView(R.id.tv_start_sport_map_duration)
    TextView tv_start_sport_map_duration;
    @BindView(R.id.tv_start_sport_map_heart_rate)
    TextView tv_start_sport_map_heart_rate;
    @BindView(R.id.tv_start_sport_map_km)
    TextView tv_start_sport_map_km;
    @BindView(R.id.tv_start_sport_map_speed)
    TextView tv_start_sport_map_speed;
    @BindView(R.id.tv_start_sport_map_distance_unit)
    TextView tv_start_sport_map_distance_unit;
    @BindView(R.id.iv_start_sport_pause)
    ImageView iv_start_sport_pause;


    /**
     * Set in initUI by casting the host activity, so this fragment must be hosted by a
     * SportActivity or the cast throws ClassCastException.
     */
    SportActivity sportActivity;
    /**
     * One-based index into the R.array.SportType names; stays 0 when no arguments were given,
     * because Bundle.getInt returns 0 for a missing key.
     */
    int sportType;
    /**
     * True only for sport types 2, 5, 7 and 15; it decides in initData whether the map is set up
     * or the GPS views are hidden.
     */
    boolean isGPSSportData;

    @Override
    @NonNull
    public String getFragmentName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            sportType = bundle.getInt("sport_type");
        }
        // Computed even without arguments, in which case sportType is 0 and the flag is false.
        isGPSSportData = sportType == 2
                || sportType == 5 || sportType == 7 || sportType == 15;
    }

    @Override
    @NonNull
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_start_run, container, false);
    }

    protected abstract void initMap();

    @Override
    protected void initUI() {
        this.sportActivity = (SportActivity) getActivity();
        setToolbarVisibility(false);
        if (sportActivity != null) {
            sportActivity.isFinishing();
        }
        view_start_sport_stop.setOnLongPressButtonListener(this);
        // Unlocking by sliding restores the control row and hides the lock overlay, reversing what
        // the iv_slide_lock click does.
        tv_slide_lock.setLockListener(new SlideLockView.OnLockListener() {
            @Override
            public void onOpenLockSuccess() {
                rlControl.setVisibility(View.VISIBLE);
                view_slide_lock.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initData() {
        String[] typeNames = getResources().getStringArray(R.array.SportType);
        // Precondition: sportType must be between 1 and the array length; type 1 maps to the first
        // name, while 0 would index -1 and throw.
        String typeName = typeNames[sportType - 1];
        tv_start_sport_type.setText(typeName);

        //开始运动
        getPresenter().startCountDownTime();
        //是否显示GPS
        if (isGPSSportData) {
            // Only GPS sport types get a map from the subclass; the others lose the GPS indicator
            // and the map button entirely.
            initMap();
        } else {
            tv_start_sport_gps.setVisibility(View.GONE);
            iv_start_sport_map.setVisibility(View.GONE);
        }
        //distance单位
        String distanceUnit;
        // A distance unit of 0 means kilometres and any other value means miles; the same label is
        // set on both panels so they agree.
        if (getPresenter().getDistanceUnit() == 0) {
            distanceUnit = getString(R.string.unit_km);
        } else {
            distanceUnit = getString(R.string.mile);
        }
        tv_start_sport_distance_unit.setText(distanceUnit);
        tv_start_sport_map_distance_unit.setText(distanceUnit);

        // A stored voice value of 0 shows the muted icon and any other value the speaker icon; the
        // iv_voice click toggles it.
        int voiceType = DeviceManager.getInstance().getSportVoice();
        if (voiceType == 0) {
            ivVoice.setImageResource(R.mipmap.close_voice);
        } else {
            ivVoice.setImageResource(R.mipmap.open_voice);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //是否常亮
        int isOn = PrefUtil.getIntValue(getContext(), "SCREEN_LIGHT", 0);
        // Runs on every resume, so a SCREEN_LIGHT change made on the settings screen takes effect
        // on return; only the value 1 keeps the screen on.
        if (isOn == 1) {
            sportActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            sportActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // The sporting flag raised here is lowered in onDestroyView.
        ActivityManager.getInstance().setSporting(true);
    }

    @Override
    public void showGpsAccuracyStatus(int gpsAccuracy) {
        int id;
        // Accuracy -1, 0 and 1 pick the three signal icons; any other value leaves id at 0, so the
        // current icon stays unchanged.
        if (gpsAccuracy == -1) {
            id = R.mipmap.ic_gps_one;
        } else if (gpsAccuracy == 0) {
            id = R.mipmap.ic_gps_two;
        } else if (gpsAccuracy == 1) {
            id = R.mipmap.ic_gps_three;
        } else {
            id = 0;
        }
        if (id != 0) {
            Drawable drawable = getResources().getDrawable(id);
            // setCompoundDrawables draws nothing sensible unless bounds are set first, so the
            // drawable is sized to its own minimum dimensions.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            tv_start_sport_gps.setCompoundDrawables(null, null, drawable, null);
        }
    }

    @Override
    public void showCountDownTime(int countDownTime) {
        // The presenter counts down, for example 3, 2, 1, 0, -1: positive numbers are shown as
        // they are, 0 shows "GO!", and -1 hides the countdown and reveals the sport view.
        if (countDownTime == -1) {
            tv_start_sport_count_down.setVisibility(View.GONE);
            view_start_sport.setVisibility(View.VISIBLE);
        } else {
            if (countDownTime == 0) {
                tv_start_sport_count_down.setText("GO!");
            } else {
                tv_start_sport_count_down.setText(String.valueOf(countDownTime));
            }
        }
    }

    @Override
    public void showSportTiming(int time) {
        StringBuilder builder = new StringBuilder();
        // Example: time 3725 gives hour 1, minute (3725 - 3600) / 60 = 2 and second 5, shown as
        // "01:02:05"; hours are not wrapped, so 100 hours or more shows three digits.
        int hour = time / 3600;
        if (hour < 10) builder.append("0");
        builder.append(hour).append(":");
        int minute = (time - hour * 3600) / 60;
        if (minute < 10) builder.append("0");
        builder.append(minute).append(":");
        int second = time - hour * 3600 - minute * 60;
        if (second < 10) builder.append("0");
        builder.append(second);
        tv_start_sport_duration.setText(builder.toString());
        tv_start_sport_map_duration.setText(builder.toString());
    }

    @Override
    public void showSportData(String distance, String speed) {
        // Both panels are written each time, so switching to the map never shows stale figures.
        tv_start_sport_km.setText(distance);
        tv_start_sport_speed.setText(speed);
        tv_start_sport_map_km.setText(distance);
        tv_start_sport_map_speed.setText(speed);
    }

    @OnClick({R.id.iv_start_sport_close, R.id.bt_start_sport_complete, R.id.iv_sport_setting, R.id.iv_slide_lock, R.id.iv_start_sport_map, R.id.iv_start_sport_pause, R.id.iv_voice, R.id.iv_start_sport_continue})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_start_sport_complete:
                onBackPressed();
                break;
            case R.id.iv_start_sport_map:
                // The map opens only when checkGPS passes; otherwise the check starts a permission
                // request or the GPS dialog, and the later re-checks ignore the result, so the
                // user has to tap again.
                if (checkGPS()) sportActivity.setStatusBarColor(true);
                break;
            case R.id.iv_voice:
                // Toggles the stored voice setting between 0 and 1 and updates the icon to match;
                // any non-zero value counts as on.
                int voiceType = DeviceManager.getInstance().getSportVoice();
                if (voiceType == 0) {
                    DeviceManager.getInstance().setSportVoice(1);
                    ivVoice.setImageResource(R.mipmap.open_voice);
                } else {
                    DeviceManager.getInstance().setSportVoice(0);
                    ivVoice.setImageResource(R.mipmap.close_voice);
                }
                break;
            case R.id.iv_sport_setting:
                Bundle bundle = new Bundle();
                bundle.putString("fragment_name", SportSettingFragment.class.getSimpleName());
                // Settings open in a new SportActivity that is told which fragment to show through
                // the fragment_name entry.
                sportActivity.readyGo(SportActivity.class, bundle);
                break;
            case R.id.iv_slide_lock:
                // Locking hides the controls behind the slide overlay; only the slide listener set
                // in initUI brings them back.
                rlControl.setVisibility(View.GONE);
                view_slide_lock.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_start_sport_close:
                sportActivity.initToolbar();
                break;
            case R.id.iv_start_sport_pause:
                // The presenter changes state first, then the view swaps the pause row for the
                // continue row.
                getPresenter().pauseMotion();
                showPauseSport();
                break;
            case R.id.iv_start_sport_continue:
                getPresenter().continueMotion();
                showContinueMotion();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLongPressEnd(View view) {
        // A session ends only when a long press on the stop button completes; if the distance is
        // too short, a dialog offers to resume the session or to stop anyway.
        if (view.getId() == R.id.view_start_sport_stop) {
            if (getPresenter().isDistanceTooShort()) {
                ConfirmDialog.showDistanceTooShortDialog(sportActivity, () -> {
                    getPresenter().continueMotion();
                    showContinueMotion();
                }, () -> getPresenter().stopMotion());
            } else {
                getPresenter().stopMotion();
            }
        }
    }

    @Override
    public void showRealHeartRate(int realTimeHeartRate) {
        tv_start_sport_heart_rate.setText(String.valueOf(realTimeHeartRate));
        tv_start_sport_map_heart_rate.setText(String.valueOf(realTimeHeartRate));
    }

    @Override
    public void showPauseSport() {
        // The pause and continue rows are mutually exclusive; exactly one of them is visible after
        // either call.
        linear_start_sport_pause.setVisibility(View.GONE);
        linear_start_sport_continue.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContinueMotion() {
        linear_start_sport_pause.setVisibility(View.VISIBLE);
        linear_start_sport_continue.setVisibility(View.GONE);
    }

    @Override
    public void showSportEnd(SportModeInfo sportModeInfo) {
        SportDetailsFragment<SportDetailsGaoDePresenter> fragment;
        // For every subclass the details screen is built from the GaoDe variant; the session views
        // are hidden and the record is passed under sport_mode_info to the fragment that is added
        // to the activity's container.
        fragment = new SportDetailsGaoDeFragment();
        fl_start_sporting.setVisibility(View.GONE);
        llSportDetail.setVisibility(View.GONE);
        Bundle bundle = new Bundle();
        bundle.putParcelable("sport_mode_info", sportModeInfo);
        fragment.setArguments(bundle);
        readyGoAdd(sportActivity.getFragmentId(), this, fragment);
    }

    @Override
    public void closeMap() {
        // Ends the map view by restoring the toolbar, the same action as the close button.
        sportActivity.initToolbar();
    }

    @Override
    public void finishPage() {
        onBackPressed();
    }

    /**
     * 检查GPS
     */
    private boolean checkGPS() {
        // 判断权限
        if (!isRegisterGPSPermissions()) {
            // The checks run in order: both location permissions, then activity recognition on
            // Android 10 and later, then the GPS switch. Each failing step starts its remedy and
            // returns false; true means every requirement is already met.
            String[] permissions = new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION
                    , Manifest.permission.ACCESS_FINE_LOCATION};
            PermissionsUtil.requestPermissions(this, onGPSRequestListener, permissions);
            return false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !PermissionsUtil.isPermissions(this, Manifest.permission.ACTIVITY_RECOGNITION)) {
            PermissionsUtil.requestPermissions(this, onGPSRequestListener, Manifest.permission.ACTIVITY_RECOGNITION);
            return false;
        } else if (!Utils.isOpenGPS(sportActivity)) {
            // 打开GPS
            openGPS();
            return false;
        }
        return true;
    }

    /**
     * 判断权限
     */
    private boolean isRegisterGPSPermissions() {
        // Both coarse and fine location must be granted for this to pass.
        return PermissionsUtil.isPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION
                , Manifest.permission.ACCESS_FINE_LOCATION);
    }

    // 权限回调
    private PermissionsUtil.OnRequestListener onGPSRequestListener = new PermissionsUtil.OnRequestListener() {
        // Re-running the check after a grant moves on to the next missing requirement, such as
        // activity recognition or the GPS switch.
        @Override
        public void onGranted() {
            checkGPS();
        }

        @Override
        public void onNoLongerAsk() {
            // When the user has chosen not to be asked again, the app can no longer request the
            // permission, so a hint dialog explains that location access is needed.
            String message = getString(R.string.permissions_gps);
            BaseDialog.showPermissionsHintDialog(sportActivity, message);
        }

        // A plain refusal does nothing, and the map stays closed.
        @Override
        public void onRefuse() {
        }
    };

    /**
     * 打开GPS
     */
    private void openGPS() {
        // Confirming opens the system location settings with request code 2, and onActivityResult
        // re-checks when the user returns.
        String message = getString(R.string.dialog_search_device_open_gps_message);
        BaseDialog.secondLevelConfirmDialog(sportActivity, "", message, R.string.open_immediately
                , R.string.cancel, (dialog, which) -> {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    StartSportFragment.this.startActivityForResult(intent, 2);
                }, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and data are not read; returning with code 2 or 3 simply re-runs
        // checkGPS, which reads the GPS state directly.
        switch (requestCode) {
            case 2:
                checkGPS();
                break;
            case 3:
                checkGPS();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes what onResume set, clearing the sporting flag and the keep-screen-on flag, and
        // then closes the presenter.
        ActivityManager.getInstance().setSporting(false);
        if (sportActivity != null) {
            sportActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        getPresenter().close();
    }
}
