/*
 * Hosts the four bottom-tab pages (health, sport, device, mine) in a pager and acts as the view
 * for MainPresenter, which initialize() starts after the notification-listener prompt and the
 * Wi-Fi permission check. Tab clicks tell the outgoing page it is hidden and the incoming page it
 * is shown, and onResume repeats the shown call for the current page. Location access is gathered
 * step by step by checkLocationPermissions: each call handles at most one missing piece and is
 * re-entered from permission callbacks and activity results. Camera requests arriving through
 * onCameraData open a camera screen once camera permission is held. The app update dialog and the
 * firmware update dialog keep each other from showing at the same time.
 */
package com.calvoza.vastfit.ui.module.main;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ble.BleManager;
import com.calvoza.vastfit.dialog.BaseDialog;
import com.calvoza.vastfit.entity.AppVersionInfo;
import com.calvoza.vastfit.entity.device.HardwareVersion;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.map.Maps;
import com.calvoza.vastfit.service.NewsNotificationListenerService;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveActivity;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.camera.CameraActivity;
import com.calvoza.vastfit.ui.module.main.camera.CameraFragment;
import com.calvoza.vastfit.ui.module.main.device.DeviceActivity;
import com.calvoza.vastfit.ui.module.main.device.DeviceFragment;
import com.calvoza.vastfit.ui.module.main.device.update.HardwareUpdateFragment;
import com.calvoza.vastfit.ui.module.main.health.HealthFragment;
import com.calvoza.vastfit.ui.module.main.mine.MineFragment;
import com.calvoza.vastfit.ui.module.main.sport.SportFragment;
import com.calvoza.vastfit.utils.DateUtils;
import com.calvoza.vastfit.utils.HandlerManager;
import com.calvoza.vastfit.utils.PermissionsUtil;
import com.calvoza.vastfit.utils.Utils;
import com.calvoza.vastfit.views.MyViewPage;

import com.orhanobut.logger.Logger;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends BaseImmersiveActivity<MainPresenter> implements MainContract.IMainView {

    @BindView(R.id.vp_main)
    MyViewPage vp_main;
    @BindView(R.id.rb_main_health)
    RadioButton rbMainHealth;
    /**
     * Holds the pages in the fixed order set in initViews (0 health, 1 sport, 2 device, 3 mine);
     * several methods index or cast pages by these positions.
     */
    private MainFragmentPageAdapter fragmentPageAdapter;
    /**
     * Page last tracked by onClick; onActivityResult forwards results to it, and it stays null
     * until a tab is tapped.
     */
    private Fragment fragment;
    /**
     * Time of the last back press that showed the quit toast; it starts at 0, so the first press
     * never counts as a double press.
     */
    private long firstPressedTime;
    /**
     * Shared by several prompts; each new prompt overwrites the reference, and onDestroy dismisses
     * only the one held last.
     */
    private Dialog dialog;
    /**
     * Becomes true once the user confirms the location explanation dialog, after which
     * checkLocationPermissions goes straight to the system request.
     */
    private boolean isGpsPermission;
    private boolean isPhonePermission;
    /**
     * 用户被带去通知监听设置页面后置为 true
     */
    private boolean isGoNotification;
    /**
     * Update prompts; each one's show method checks the other, so the app prompt wins over the
     * firmware prompt.
     */
    private Dialog appUploadDialog;
    private Dialog deviceUploadDialog;
    /**
     * Holds the camera permission request started in onCameraData; it is cleared in onDestroy so
     * the request is disposed with the activity.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    @NonNull
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * 快速双击的间隔 ms
     */
    private static final short QUICK_PRESSED_TIME_INTERVAL = 2000;

    /**
     * Marks the current page hidden, moves the pager to the tapped tab, then marks the new page
     * shown; tapping the tab that is already open sends hidden and then shown to the same page.
     */
    @OnClick({R.id.rb_main_health, R.id.rb_main_sport, R.id.rb_main_device, R.id.rb_main_mine})
    public void onClick(View view) {
        int index = vp_main.getCurrentItem();
        List<Fragment> fragmentList = fragmentPageAdapter.getFragments();
        fragment = fragmentList.get(index);
        fragment.onHiddenChanged(true);
        switch (view.getId()) {

            case R.id.rb_main_health:
                vp_main.setCurrentItem(0);
                break;
            case R.id.rb_main_sport:
                // Guards against a pager with fewer pages than the tab needs: the health button is
                // re-checked and the pager stays where it was.
                if (fragmentList.size() < 2) {
                    rbMainHealth.setChecked(true);
                    return;
                }
                vp_main.setCurrentItem(1);
                break;
            case R.id.rb_main_device:
                if (fragmentList.size() < 3) {
                    rbMainHealth.setChecked(true);
                    return;
                }
                vp_main.setCurrentItem(2);
                break;
            case R.id.rb_main_mine:
                if (fragmentList.size() < 4) {
                    rbMainHealth.setChecked(true);
                    return;
                }
                vp_main.setCurrentItem(3);
                break;
        }
        // Re-read from the pager so the shown call goes to the page actually displayed.
        fragment = fragmentList.get(vp_main.getCurrentItem());
        fragment.onHiddenChanged(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any prompt still on screen is dismissed, since a dialog outliving its activity leaks its
        // window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (appUploadDialog != null && appUploadDialog.isShowing()) {
            appUploadDialog.dismiss();
        }
        if (deviceUploadDialog != null && deviceUploadDialog.isShowing()) {
            deviceUploadDialog.dismiss();
        }
        // Pending permission subscriptions are dropped, then the presenter sends its
        // end-of-AI-text message before it tears itself down.
        compositeDisposable.clear();
        getPresenter().sendEndOfAiText();
        getPresenter().onDestroy();
    }

    /**
     * Passes location updates to the health page, which initViews places at position 0.
     */
    public void onLocationChanged(Location location) {
        ((HealthFragment) fragmentPageAdapter.getItem(0)).onLocationChanged(location);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Read by isCurrentFragment, so a page counts as in front only while the activity is
        // resumed.
        isActivityShow = false;
    }

    private boolean isActivityShow;

    @Override
    public void onResume() {
        super.onResume();
        isActivityShow = true;
        // back from a camera page: the watch's camera request comes here again
        getPresenter().startSameScreenReceive();
        // Cleared on the next resume after onNotificationDialogConfirmed opened the listener
        // settings.
        if (isGoNotification) {
            isGoNotification = false;
        }
        List<Fragment> fragmentList = fragmentPageAdapter.getFragments();
        // The pages are added in initViews; the check keeps an empty adapter from throwing on the
        // lookup.
        if (!fragmentList.isEmpty()) {
            fragmentList.get(vp_main.getCurrentItem()).onHiddenChanged(false);
        }
    }

    /**
     * Returns true only when the activity is resumed and the given page is the one the pager
     * shows, compared by identity.
     */
    public boolean isCurrentFragment(BaseImmersiveFragment fragmentObj) {
        if (!isActivityShow) return false;
        int index = vp_main.getCurrentItem();
        List<Fragment> fragmentList = fragmentPageAdapter.getFragments();
        return fragmentObj == fragmentList.get(index);

    }

    @Override
    public void initViews() {
        super.initViews();

        // The sport page comes from the Maps singleton instead of being constructed here.
        SportFragment sportFragment = Maps.getInstance().getSportFragment();
        HealthFragment healthFragment = new HealthFragment();
        DeviceFragment deviceFragment = new DeviceFragment();
        MineFragment mineFragment = new MineFragment();
        // List order fixes the pager positions that onClick, onLocationChanged and
        // onGpsPermissionGranted rely on.
        List<BaseImmersiveFragment> fragmentList = Arrays.asList(healthFragment,
                sportFragment, deviceFragment, mineFragment);
        FragmentManager fm = getSupportFragmentManager();
        fragmentPageAdapter = new MainFragmentPageAdapter(fm);
        for (Fragment fragment : fragmentList) {
            fragmentPageAdapter.addFragment(fragment);
        }
        fragmentPageAdapter.notifyDataSetChanged();
        // A limit equal to the page count (4) keeps every page's view alive while other tabs are
        // shown.
        vp_main.setOffscreenPageLimit(fragmentList.size());
        vp_main.setAdapter(fragmentPageAdapter);

    }


    @Override
    public void initPresenter() {
        super.initPresenter();
        // An optional is_login extra records the login type; without extras, the stored value is
        // left unchanged.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            boolean isLogin = bundle.getBoolean("is_login");
            UserManager.getInstance().setLoginType(isLogin);
        }
        // The prompt appears only when the listener is off and the user has never answered it;
        // both buttons set the notification flag, so the question is asked only once.
        if (Utils.isNotificationListenerEnabled(this) || UserManager.getInstance().isNotification()) {
            //启用监听服务
            Utils.toggleComponentEnabled(this, NewsNotificationListenerService.class);
        } else {
            dialog = BaseDialog.showTwoButtonDialog(this, getString(R.string.dialog_notification_title), getString(R.string.dialog_notification_message)
                    , R.string.confirm, R.string.cancel, this::onNotificationDialogConfirmed, (dialog, which) -> {
                        UserManager.getInstance().setNotification(true);
                        dialog.dismiss();
                    });

        }
        // Its return value is ignored, so initialize runs whether or not the Wi-Fi permission is
        // held.
        checkWifiPermission();
        getPresenter().initialize(this);
    }

    /**
     * Opens the system listener settings and records both that the user was sent there and that
     * the prompt has been answered.
     */
    public final void onNotificationDialogConfirmed(DialogInterface dialogInterface, int i) {
        Utils.openNotificationListenerSettings(MainActivity.this);
        isGoNotification = true;
        UserManager.getInstance().setNotification(true);
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(this, this);
    }

    @Override
    public void onBackPressed() {
        // Two presses less than 2000 ms apart leave the app. For example, a press at 10,000 ms
        // shows the toast and stores that time, and a second press at 11,500 ms (1,500 < 2,000)
        // proceeds.
        if (System.currentTimeMillis() - firstPressedTime < QUICK_PRESSED_TIME_INTERVAL) {
            // Before leaving, the paired device's connection is closed if a MAC is stored, that
            // MAC resolves to a device, and the device is connected.
            BleManager bleManager = BleManager.getInstance();
            String mac = DeviceManager.getInstance().getDeviceMac();
            if (mac != null) {
                BluetoothDevice bluetoothDevice = bleManager.getBluetoothDevice(mac);
                if (bluetoothDevice != null) {
                    if (bleManager.isConnected(bluetoothDevice)) {
                        bleManager.disconnect(bluetoothDevice);
                    }
                }

            }
            // Sends the task to the background instead of finishing the activity; passing false
            // means this takes effect only when this activity is the task's root.
            moveTaskToBack(false);
        } else {
            showToastRes(R.string.toast_app_quit);
            firstPressedTime = System.currentTimeMillis();
        }
    }

    private PermissionsUtil.OnRequestListener onPhoneStateRequestListener = new PermissionsUtil.OnRequestListener() {
        @Override
        public void onGranted() {

        }

        @Override
        public void onDenied() {

        }

        @Override
        public void onNeverAskAgain() {

        }
    };


    /**
     * Handles location request results: a grant refreshes the sport page, and a permanent denial
     * shows a dialog naming the location permission.
     */
    private PermissionsUtil.OnRequestListener onGPSRequestListener = new PermissionsUtil.OnRequestListener() {
        @Override
        public void onGranted() {
            onGpsPermissionGranted();
        }

        @Override
        public void onDenied() {

        }

        @Override
        public void onNeverAskAgain() {
            String gpsPermission = getString(R.string.permissions_gps);
            dialog = BaseDialog.showPermissionDialog(MainActivity.this, gpsPermission);
        }
    };

    private PermissionsUtil.OnRequestListener onActivityRecognitionRequestListener = new PermissionsUtil.OnRequestListener() {
        @Override
        public void onGranted() {

        }

        @Override
        public void onDenied() {

        }

        @Override
        public void onNeverAskAgain() {

        }
    };

    /**
     * Both coarse and fine location must be held.
     */
    public final boolean hasLocationPermission() {
        return PermissionsUtil.hasPermissions(this,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public final boolean hasActivityRecognitionPermission() {
        // Activity recognition became a runtime permission in Android 10 (API 29); older systems
        // count it as granted.
        if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
            return PermissionsUtil.hasPermissions(this,
                    android.Manifest.permission.ACTIVITY_RECOGNITION);
        } else {
            return true;
        }
    }

    /**
     * True only when both permissions are held and the device's location service is switched on.
     */
    public boolean isLocationReady() {
        return hasLocationPermission()
                && hasActivityRecognitionPermission()
                && Utils.isLocationEnabled(this);
    }

    /**
     * Refreshes the sport page (its location reaches the health tab's weather) when location is
     * granted. Relies on position 1 being the SportFragment.
     */
    public void onGpsPermissionGranted() {
        SportFragment sportFragment = (SportFragment) fragmentPageAdapter.getItem(1);
        // a permission granted before this start needs no explanation dialog first
        if (hasLocationPermission()) {
            sportFragment.refreshData();
        }
    }

    /**
     * Marks the explanation as seen, so the re-entered checkLocationPermissions skips it and goes
     * on to the system request.
     */
    public final void onGpsDialogConfirmed(DialogInterface dialogInterface, int i) {
        isGpsPermission = true;
        checkLocationPermissions();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 comes from openLocationSettings; returning from there re-runs the
        // location checks to reach the next missing step.
        switch (requestCode) {
            case 2:
            case 3:
                checkLocationPermissions();
                break;
        }
        // Only successful results reach the mine page, and only if it was the page last tracked by
        // onClick; while fragment is still null, instanceof is false and nothing is forwarded.
        if (resultCode == RESULT_OK) {
            BaseImmersiveFragment fragment = (BaseImmersiveFragment) this.fragment;
            if (fragment instanceof MineFragment) {
                ((MineFragment) fragment).onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    public void sendHandlerMessage() {
        HandlerManager.getInstance().sendEmptyMessage(6);
    }

    /**
     * Asks for the phone permissions in three rounds (phone state, call log, contacts and numbers,
     * then answering calls, then SMS). It requests only the first round still missing and returns
     * false; true means every checked permission is held.
     */
    public boolean checkPhonePermissions() {

        if (!PermissionsUtil.hasPermissions(this, android.Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.READ_PHONE_NUMBERS)) {

            String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_CALL_LOG,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_PHONE_NUMBERS};
            PermissionsUtil.requestPermissions(this,
                    onPhoneStateRequestListener, permissions);
            return false;
        }

        if (!PermissionsUtil.hasPermissions(this, android.Manifest.permission.ANSWER_PHONE_CALLS)) {
            PermissionsUtil.requestPermissions(this,
                    onPhoneStateRequestListener, android.Manifest.permission.ANSWER_PHONE_CALLS);
            return false;
        }

        if (!PermissionsUtil.hasPermissions(this, android.Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS)) {
            PermissionsUtil.requestPermissions(this,
                    onPhoneStateRequestListener, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS);
            return false;
        }
        return true;
    }

    /**
     * Walks the location prerequisites in order and stops at the first gap, showing one prompt and
     * returning false: explanation dialog, system location request, activity recognition on
     * Android 10+, then the location service switch. For example, with location granted but
     * activity recognition missing on Android 12, the call requests it and returns false, and the
     * service switch is checked on a later call.
     */
    public boolean checkLocationPermissions() {
        //没有GPS或者网络定位权限
        if (!isGpsPermission && !hasLocationPermission()) {
            dialog = BaseDialog.showSingleButtonDialog(MainActivity.this, getString(R.string.dialog_location_permission_hint_title), getString(R.string.dialog_location_permission_hint_message),
                    getString(R.string.confirm), this::onGpsDialogConfirmed);
            return false;
        }

        if (!hasLocationPermission()) {
            String[] permissions = new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
            PermissionsUtil.requestPermissions(this, onGPSRequestListener, permissions);
            return false;
        }
        if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT && !PermissionsUtil.hasPermissions(this, Manifest.permission.ACTIVITY_RECOGNITION)) {
            PermissionsUtil.requestPermissions(this, onActivityRecognitionRequestListener, Manifest.permission.ACTIVITY_RECOGNITION);
            return false;
        }
        if (!Utils.isLocationEnabled(MainActivity.this)) {
            showOpenGpsDialog();
            return false;
        }
        return true;
    }

    /**
     * Confirm opens the location settings; cancel passes no listener.
     */
    public final void showOpenGpsDialog() {
        dialog = BaseDialog.showTwoButtonDialog(MainActivity.this, "", getString(R.string.dialog_search_device_open_gps_message),
                R.string.open_immediately, R.string.cancel, (dialog1, which) -> openLocationSettings(dialog1, which), null);
    }

    public final void openLocationSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Request code 2 makes onActivityResult re-run checkLocationPermissions when the user
        // returns.
        startActivityForResult(intent, 2);
    }


    @Override
    public void onCameraData(byte[] bytes) {

        // The request is parsed only for logging, and the raw bytes go unchanged to the camera
        // screen. The little-endian layout read here is: byte 0 skipped, bytes 1–2 width and 3–4
        // height as signed 16-bit values, byte 5 a code the presenter turns into an angle, and
        // bytes 6–9 a buffer size. An array shorter than 10 bytes makes the reads throw
        // BufferUnderflowException.
        if (PermissionsUtil.hasPermissions(this, Manifest.permission.CAMERA)) {
            ByteBuffer buf = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            buf.position(1);
            int width = buf.getShort();
            int height = buf.getShort();
            float rotationAngle = getPresenter().getRotationAngle(buf.get());
            int bufferSize = buf.getInt();
            Logger.d("width: %d, height: %d, rotation: %f, bufferSize: %d", width, height, rotationAngle, bufferSize);
            String cameraFragmentName = CameraFragment.class.getSimpleName();
            Bundle bundle = new Bundle();
            // CameraActivity receives the whole request under camera_parameter, and fragment_name
            // carries CameraFragment's simple name.
            bundle.putByteArray("camera_parameter", bytes);
            bundle.putString("fragment_name", cameraFragmentName);
            startActivityWithBundle(CameraActivity.class, bundle);
        } else {
            // Without camera permission, the permission is requested first and the same
            // parse-and-open runs on grant; on denial, this camera request is dropped.
            Disposable disposable = PermissionsUtil.requestPermissions(this, new PermissionsUtil.OnRequestListener() {
                @Override
                public void onGranted() {
                    ByteBuffer buf = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
                    buf.position(1);
                    int width = buf.getShort();
                    int height = buf.getShort();
                    float rotationAngle = getPresenter().getRotationAngle(buf.get());
                    int bufferSize = buf.getInt();
                    Logger.d("width: %d, height: %d, rotation: %f, bufferSize: %d", width, height, rotationAngle, bufferSize);
                    String cameraFragmentName = CameraFragment.class.getSimpleName();
                    Bundle bundle = new Bundle();
                    bundle.putByteArray("camera_parameter", bytes);
                    bundle.putString("fragment_name", cameraFragmentName);
                    startActivityWithBundle(CameraActivity.class, bundle);
                }

                @Override
                public void onDenied() {

                }

                @Override
                public void onNeverAskAgain() {

                }
            }, Manifest.permission.CAMERA);
            compositeDisposable.add(disposable);
        }

    }

    /**
     * Returns true at once if CHANGE_WIFI_STATE is held; otherwise it starts a request whose
     * outcome is not acted on and returns false.
     */
    public final boolean checkWifiPermission() {
        String[] permission = new String[]{Manifest.permission.CHANGE_WIFI_STATE};
        if (PermissionsUtil.hasPermissions(this, permission)) {
            return true;
        }
        PermissionsUtil.requestPermissions(this, new PermissionsUtil.OnRequestListener() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied() {

            }

            @Override
            public void onNeverAskAgain() {
            }
        }, permission);

        return false;
    }

    /**
     * Decides whether to show the app update prompt. isForce or flag 1 always shows it, and flag 1
     * is also passed as the selective option. Otherwise the last cancel, stored as "version date",
     * can suppress it: flag 3 skips a version cancelled on any day, and flag 2 skips only one
     * cancelled today. For example, after cancelling version X today, flag 2 with X is skipped
     * until tomorrow, flag 3 with X stays skipped, and any other version shows.
     */
    public void showAppUpdateDialog(AppVersionInfo versionInfo, boolean isForce) {
        String versionName = null;
        String versionLastShowTime = null;
        String apkDownloadVersion;
        int flag = versionInfo.getFlag();
        boolean isSelective = false;
        if (!isForce && flag != 1) {
            // 保存格式为 "版本号 日期"，记录上次取消提示的版本和日期
            apkDownloadVersion = UserManager.getInstance().getAppVersion();
            if (!TextUtils.isEmpty(apkDownloadVersion)) {
                String[] split = apkDownloadVersion.split(" ");
                versionName = split[0];
                versionLastShowTime = split[1];
            }
            if (flag == 3 && versionInfo.getVersion().equals(versionName)) {
                return;
            }
            if (flag == 2 && versionInfo.getVersion().equals(versionName)
                    && DateUtils.getCurrentDate("yyyy-MM-dd").equals(versionLastShowTime)) {
                return;
            }
        }
        if (flag == 1) isSelective = true;
        // The app prompt takes over from an open firmware prompt.
        if (deviceUploadDialog != null && deviceUploadDialog.isShowing()) {
            deviceUploadDialog.dismiss();
        }
        appUploadDialog = BaseDialog.showAppUpdateDialog(this, versionInfo.getVersion(), versionInfo.getDescribe(),
                isSelective, new BaseDialog.OnUpdateListener() {
                    @Override
                    public void onConfirm() {
                        // Opens the app's listing in the Play Store app.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.calvoza.vastfit"));
                        intent.setPackage("com.android.vending");
                        startActivity(intent);
                    }

                    @Override
                    public void onCancel() {
                        // Records the cancelled version with today's date, in the format read back
                        // above.
                        String lastShowVersion = versionInfo.getVersion() + " " + DateUtils.getCurrentDate("yyyy-MM-dd");
                        UserManager.getInstance().setAppVersion(lastShowVersion);
                    }
                });
    }

    /**
     * Shows the firmware prompt only when no app prompt is open, the BLE device is connected, and
     * the offered version differs from the stored device version.
     */
    public void showDeviceUpdateDialog(HardwareVersion hardwareVersion) {
        if (appUploadDialog != null && appUploadDialog.isShowing()) return;

        if (!getPresenter().isBleConnected()) return;
        String devVersion = hardwareVersion.getVersion();
        if (devVersion.equals(DeviceManager.getInstance().getDeviceVersion())) {
            return;
        }
        deviceUploadDialog = BaseDialog.showDeviceUpdateDialog(this, devVersion, new BaseDialog.OnUpdateListener() {
            @Override
            public void onConfirm() {
                Bundle bundle = new Bundle();
                bundle.putString("fragment_name", HardwareUpdateFragment.class.getSimpleName());
                startActivityWithBundle(DeviceActivity.class, bundle);
            }

            @Override
            public void onCancel() {
                // Storing the offered version as the device version stops the same offer from
                // showing again, since the equality check above then matches.
                DeviceManager.getInstance().setDeviceVersion(devVersion);
            }
        });
    }
}
