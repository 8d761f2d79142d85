/*
 * Hosts the four-tab main screen: a paging view whose adapter is filled one fragment at a time,
 * radio buttons that switch pages and tell fragments when they are hidden or shown, and a chain of
 * permission checks started from initData. The chain asks for notification access, then phone,
 * call-log, contact and SMS permissions, then location and activity recognition, then the GPS
 * switch, and finally starts location in any SportFragment page. Permission listeners and activity
 * results call back into the chain, so each step repeats until it passes or the user declines. It
 * also shows firmware and app update dialogs, with the app dialog closing a firmware dialog and
 * the firmware dialog yielding to an app dialog on screen.
 */
package com.braviza.vastfit.ui.module.main;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.braviza.vastfit.R;
import com.braviza.vastfit.ble.BleManager;
import com.braviza.vastfit.dialog.BaseDialog;
import com.braviza.vastfit.entity.AppVersionInfo;
import com.braviza.vastfit.entity.device.HardwareVersion;
import com.braviza.vastfit.manager.DeviceManager;
import com.braviza.vastfit.manager.UserManager;
import com.braviza.vastfit.service.NewsNotificationListenerService;
import com.braviza.vastfit.ui.base.view.BaseImmersiveActivity;
import com.braviza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.braviza.vastfit.ui.module.main.device.DeviceActivity;
import com.braviza.vastfit.ui.module.main.device.DeviceFragment;
import com.braviza.vastfit.ui.module.main.device.update.HardwareUpdateFragment;
import com.braviza.vastfit.ui.module.main.health.HealthFragment;
import com.braviza.vastfit.ui.module.main.mine.MineFragment;
import com.braviza.vastfit.ui.module.main.sport.SportFragment;
import com.braviza.vastfit.ui.module.main.sport.SportGaoDeFragment;
import com.braviza.vastfit.utils.DateUtils;
import com.braviza.vastfit.utils.PermissionsUtil;
import com.braviza.vastfit.utils.Utils;
import com.braviza.vastfit.views.MyViewPage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述：MainActivity 主模块窗体
 **/
public class MainActivity extends BaseImmersiveActivity<MainPresenter> {
    /**
     * Checked again by onClick when a tab's page is not yet in the adapter.
     */
    @BindView(R.id.rb_main_health)
    RadioButton rbMainHealth;
    @BindView(R.id.vp_main)
    MyViewPage vp_main;

    private MainFragmentPageAdapter fragmentPageAdapter;
    /**
     * Read from the "is_login" extra in initData; false when the intent carries no extras.
     */
    private boolean isLogin;//是否登录的标志
    private Dialog deviceUploadDialog;//设备更新Dialog
    private Dialog appUploadDialog;//APP更新Dialog
    /**
     * Starts at 0, so the first back press always falls outside the 2-second window and only shows
     * the hint.
     */
    private long firstPressedTime;//第一次按退出键的时间
    /**
     * Holds the latest notification, permission or GPS dialog so onDestroy can dismiss it.
     */
    private Dialog dialog;
    /**
     * Set once the user confirms the location explanation, so that dialog appears at most once per
     * activity instance.
     */
    private boolean isGpsPermission;
    /**
     * Page last made current through onClick; null until the first tab click, and read by
     * onActivityResult.
     */
    private Fragment fragment;
    /**
     * Set when the user is sent to notification access settings, so onResume knows to continue the
     * permission chain.
     */
    private boolean isGoNotification;
    private Handler handler = new Handler();
    /**
     * True between onResume and onPause; isShow reports false outside that span.
     */
    private boolean isActivityShow;

    @NonNull
    @Override
    protected String getActivityName() {
        return getClass().getSimpleName();
    }

    @Override
    protected MainPresenter initPresenter() {
        return new MainPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initUI() {
        super.initUI();
        //创建健康Fragment,运动Fragment,设备Fragment,我的Fragment
        SportGaoDeFragment sportFragment = new SportGaoDeFragment();
        // Copied into an ArrayList because the list from Arrays.asList has a fixed size and
        // remove(0) below would throw.
        List<BaseImmersiveFragment> listFragment = new ArrayList<>(Arrays.asList(new HealthFragment(), sportFragment,
                new DeviceFragment(), new MineFragment()));

        fragmentPageAdapter = new MainFragmentPageAdapter(getSupportFragmentManager());

        //设置ViewPage相关
        vp_main.setOffscreenPageLimit(4);
        vp_main.setAdapter(fragmentPageAdapter);

        // Adds one fragment per pass, 100 ms apart: health at once, sport after about 100 ms,
        // device at 200 ms, mine at 300 ms; the fifth run finds the list empty and stops. Until
        // then the adapter holds fewer than four pages, which is why onClick checks the size.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listFragment.isEmpty()) {
                    handler.removeCallbacksAndMessages(null);
                    return;
                }
                fragmentPageAdapter.addFragment(listFragment.get(0));
                // Dropping the head makes get(0) yield the next fragment on the following run.
                listFragment.remove(0);
                handler.postDelayed(this, 100);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        // With no extras the login flag stays false.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isLogin = extras.getBoolean("is_login");
        }

        // Without notification-listener access, ask first: confirm opens the settings and flags
        // isGoNotification so onResume resumes with checkPhone, while cancel continues with
        // checkPhone at once.
        if (!Utils.isNotificationListenersEnabled(this)) {
            dialog = BaseDialog.secondLevelConfirmDialog(this, getString(R.string.dialog_notification_title), getString(R.string.dialog_notification_message),
                    R.string.confirm, R.string.cancel, (dialogInterface, i) -> {
                        Utils.readGoNotificationAccessSetting(MainActivity.this);
                        isGoNotification = true;
                    },
                    (dialog, which) -> checkPhone());
        } else {
            Utils.toggleNotificationListenerService(this, NewsNotificationListenerService.class);
            checkPhone();
        }
    }

    /**
     * 点击切换ViewPage页面
     */
    @OnClick({R.id.rb_main_health, R.id.rb_main_sport, R.id.rb_main_device, R.id.rb_main_mine})
    public void onClick(View view) {
        // The page being left is told it is hidden before the switch, and the page now current is
        // told it is shown at the end.
        int currentItem = vp_main.getCurrentItem();
        List<Fragment> listFragment = fragmentPageAdapter.getListFragment();
        fragment = listFragment.get(currentItem);
        fragment.onHiddenChanged(true);
        switch (view.getId()) {
            case R.id.rb_main_health:
                vp_main.setCurrentItem(0);
                break;
            case R.id.rb_main_sport:
                // Pages arrive progressively from initUI, so a tab whose fragment is not there yet
                // falls back to the health button and returns before any page change.
                if (listFragment.size() < 2) {
                    rbMainHealth.setChecked(true);
                    return;
                }
                vp_main.setCurrentItem(1);
                break;

            case R.id.rb_main_device:
                if (listFragment.size() < 3) {
                    rbMainHealth.setChecked(true);
                    return;
                }
                vp_main.setCurrentItem(2);
                break;

            case R.id.rb_main_mine:
                if (listFragment.size() < 4) {
                    rbMainHealth.setChecked(true);
                    return;
                }
                vp_main.setCurrentItem(3);
                break;
            default:
                break;
        }
        // Re-read after setCurrentItem; for the default branch this is the same page, which is
        // hidden and then shown again.
        fragment = listFragment.get(vp_main.getCurrentItem());
        fragment.onHiddenChanged(false);
    }

    //连按两次返回键退到后台
    @Override
    public void onBackPressed() {
        // A second press within 2000 ms disconnects the saved device if connected and sends the
        // task to the background without finishing the activity. Example: presses at 10,000 ms and
        // 11,500 ms differ by 1,500, under 2,000, so the app goes to the background.
        if (System.currentTimeMillis() - firstPressedTime < 2000) {
            BleManager bleManager = BleManager.getInstance();
            String deviceMac = DeviceManager.getInstance().getDeviceMac();
            // A null MAC means no device is saved, so there is nothing to disconnect.
            if (deviceMac != null) {
                BluetoothDevice bluetoothDevice = bleManager.getBluetoothDevice(deviceMac);
                if (bluetoothDevice != null && bleManager.isConnected(bluetoothDevice))
                    bleManager.disconnect(bluetoothDevice);
            }
            moveTaskToBack(false);
        } else {
            showShortToast(R.string.toast_app_quit);
            firstPressedTime = System.currentTimeMillis();
        }
    }

    /**
     * Compares by identity with the fragment at the pager's current position.
     */
    public boolean isShow(BaseImmersiveFragment fragment) {
        if (!isActivityShow) {
            return false;
        }
        int currentItem = vp_main.getCurrentItem();
        return fragment == fragmentPageAdapter.getListFragment().get(currentItem);
    }

    public boolean isLogin() {
        return isLogin;
    }

    //设置登录标志
    public void setLogin(boolean login) {
        isLogin = login;
    }

    /**
     * 更新设备固件
     */
    public void showDeviceNewVersionDialog(HardwareVersion hardwareVersion) {
        // Skips when an app update dialog is on screen, when no device is connected, or when the
        // offered version equals the stored device version.
        if (appUploadDialog != null && appUploadDialog.isShowing()) return;

        if (!getPresenter().bleIsConnected()) {
            return;
        }

        String version = hardwareVersion.getVersion();
        // onCancel writes the offered version into that same store, so a declined firmware version
        // is not offered again.
        if (version.equals(DeviceManager.getInstance().getDeviceVersion()))
            return;

        deviceUploadDialog = BaseDialog.showDeviceUpdateDialog(this, version,
                new BaseDialog.OnUpdateListener() {
                    @Override
                    public void onCancel() {
                        //更新本次记录
                        DeviceManager.getInstance().setDeviceVersion(version);
                    }

                    @Override
                    public void onUpdate() {
                        Bundle bundle = new Bundle();
                        // DeviceActivity receives the name of HardwareUpdateFragment under
                        // "fragment_name".
                        bundle.putString("fragment_name", HardwareUpdateFragment.class.getSimpleName());
                        readyGo(DeviceActivity.class, bundle);
                    }
                });
    }

    /**
     * 显示App更新Dialog
     *
     * @param appVersionInfo  版本数据
     * @param ignoreLastRecord 忽略记录
     */
    public void showAppNewVersionDialog(AppVersionInfo appVersionInfo, boolean ignoreLastRecord) {
        // Flag 1 always shows. For other flags the stored record is "version date" as written by
        // onCancel: flag 3 hides a version once declined, flag 2 hides it only on the day it was
        // declined, and other flags always show. Example: record "2.1 D" and offer 2.1 with flag
        // 2: on day D it returns, on the next day the dialog shows again.
        if (!ignoreLastRecord) {
            int flag = appVersionInfo.getFlag();
            if (flag != 1) {
                String appVersion = UserManager.getInstance().getAppVersion();
                String lastVersion = null, lastDate = null;
                //为空则表示未记录
                if (!TextUtils.isEmpty(appVersion)) {
                    // The record is the version, one space, then the yyyy-MM-dd date.
                    String[] split = appVersion.split(" ");
                    lastVersion = split[0];
                    lastDate = split[1];
                }
                //3表示只忽略一次
                if (flag == 3 && appVersionInfo.getVersion().equals(lastVersion)) {
                    return;
                }
                //2表示每天最多弹窗一次
                if (flag == 2 && appVersionInfo.getVersion().equals(lastVersion)) {
                    String currentDate = DateUtils.getCurrentDate("yyyy-MM-dd");
                    if (currentDate.equals(lastDate)) return;
                }
            }
        }

        //查看服务器更新信息是否为强制更新
        boolean isForceUpdate = false;//是否强制更新
        int flag = appVersionInfo.getFlag();
        // Only flag 1 makes the dialog forced; flags 2 and 3 are handled above.
        if (flag == 1) {
            isForceUpdate = true;
        }

        // A firmware dialog on screen is closed so the app dialog stands alone.
        if (deviceUploadDialog != null && deviceUploadDialog.isShowing()) {
            deviceUploadDialog.dismiss();
        }

        appUploadDialog = BaseDialog.showAppUpdateDialog(this, appVersionInfo.getVersion(),
                appVersionInfo.getDescribe(), isForceUpdate,
                new BaseDialog.OnUpdateListener() {
                    @Override
                    public void onCancel() {
                        //更新本次记录
                        String versionRecord = appVersionInfo.getVersion() + " " + DateUtils.getCurrentDate("yyyy-MM-dd");
                        UserManager.getInstance().setAppVersion(versionRecord);
                    }

                    @Override
                    public void onUpdate() {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.calvoza.hfit"));
                        // Restricting the intent to the store package keeps other apps from
                        // handling it.
                        intent.setPackage("com.android.vending");
                        startActivity(intent);
                    }
                });

    }

    /**
     * A grant re-runs checkPhone so the next missing group is requested; a refusal or a block
     * skips the remaining phone groups and moves on to location.
     */
    private PermissionsUtil.OnRequestListener onPhoneStateRequestListener = new PermissionsUtil.OnRequestListener() {
        @Override
        public void onGranted() {
            checkPhone();
        }

        @Override
        public void onRefuse() {
            checkGPS();
        }

        @Override
        public void onNoLongerAsk() {
            checkGPS();
        }
    };

    /**
     * Shared by the location and activity recognition requests: a grant re-runs checkGPS for the
     * next step, a refusal ends the chain, and a block shows the location hint dialog.
     */
    private PermissionsUtil.OnRequestListener onGPSRequestListener = new PermissionsUtil.OnRequestListener() {
        @Override
        public void onGranted() {
            checkGPS();
        }

        @Override
        public void onRefuse() {

        }

        @Override
        public void onNoLongerAsk() {
            dialog = BaseDialog.showPermissionsHintDialog(MainActivity.this,
                    getString(R.string.permissions_gps));
        }
    };

    /**
     * Requests at most one group per call, in order: phone state, call log and contacts; answering
     * calls on API 26+; receiving and reading SMS; only when all are held does it go on to
     * checkGPS.
     */
    private void checkPhone() {
        String[] phoneStatePermissions = {
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_CONTACTS
        };

        if (!PermissionsUtil.isPermissions(this, phoneStatePermissions)) {
            PermissionsUtil.requestPermissions(this, onPhoneStateRequestListener, phoneStatePermissions);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !PermissionsUtil.isPermissions(this, Manifest.permission.ANSWER_PHONE_CALLS)) {
            PermissionsUtil.requestPermissions(this, onPhoneStateRequestListener, Manifest.permission.ANSWER_PHONE_CALLS);
        } else if (!PermissionsUtil.isPermissions(this, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS)) {
            PermissionsUtil.requestPermissions(this, onPhoneStateRequestListener, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS);
        } else {
            checkGPS();
        }
    }

    /**
     * Each call handles the first unmet step and returns: the one-time explanation, location
     * permissions, activity recognition on API 29+, then the GPS switch; only when all pass does
     * it start location.
     */
    public void checkGPS() {
        // Confirming the explanation sets the flag and calls back here, which now falls through to
        // the permission request.
        if (!isGpsPermission && !isRegisterGPSPermissions()) {
            dialog = BaseDialog.secondLevelHintDialog(MainActivity.this,
                    getString(R.string.dialog_location_permission_hint_title),
                    getString(R.string.dialog_location_permission_hint_message),
                    getString(R.string.confirm),
                    (dialog, which) -> {
                        isGpsPermission = true;
                        checkGPS();
                    });
            return;
        }

        if (!isRegisterGPSPermissions()) {
            String[] gpsPermissions = {
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
            PermissionsUtil.requestPermissions(this, onGPSRequestListener, gpsPermissions);
            return;
        }

        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) &&
                !PermissionsUtil.isPermissions(this, "android.permission.ACTIVITY_RECOGNITION")) {
            PermissionsUtil.requestPermissions(this, onGPSRequestListener, "android.permission.ACTIVITY_RECOGNITION");
            return;
        }

        // openGPS sends the user to settings with request code 2, and onActivityResult re-enters
        // this method.
        if (!Utils.isOpenGPS(MainActivity.this)) {
            openGPS();
            return;
        }

        List<Fragment> listFragment = fragmentPageAdapter.getListFragment();
        // Only pages that are SportFragment instances get startLocation.
        for (Fragment fragment : listFragment) {
            if (fragment instanceof SportFragment) {
                SportFragment sportAmapFragment = (SportFragment) fragment;
                sportAmapFragment.startLocation();
            }
        }
    }

    public void onLocationChanged(AMapLocation aMapLocation) {
        // Page 0 is the HealthFragment from initUI's order; the cast depends on that order.
        Fragment item = fragmentPageAdapter.getItem(0);
        ((HealthFragment) item).onLocationChanged(aMapLocation);
    }

    public boolean isStartLocation() {
        // Checks the same conditions checkGPS walks through, without asking for anything; activity
        // recognition counts as held below API 29.
        return isRegisterGPSPermissions() &&
                isRegisterActivityRecognitionPermissions() &&
                Utils.isOpenGPS(this);
    }

    private boolean isRegisterGPSPermissions() {
        // Both coarse and fine location must be granted.
        return PermissionsUtil.isPermissions(MainActivity.this,
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION");
    }

    private boolean isRegisterActivityRecognitionPermissions() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || PermissionsUtil.isPermissions(this, ("android.permission.ACTIVITY_RECOGNITION"));
    }

    private void openGPS() {
        // Confirm opens location settings with request code 2; cancel passes no listener, so the
        // chain stops there.
        dialog = BaseDialog.secondLevelConfirmDialog(MainActivity.this, "",
                getString(R.string.dialog_search_device_open_gps_message),
                R.string.open_immediately, R.string.cancel,
                (dialog, which) -> {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 2);
                }
                , null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 2 and 3 both resume checkGPS after the user returns, whatever the result code.
        switch (requestCode) {
            case 2:
                checkGPS();
                break;
            case 3:
                checkGPS();
                break;
            default:
                break;
        }

        // A successful result is forwarded only when the last tab chosen was MineFragment; with
        // fragment still null, instanceof is false and nothing is forwarded.
        if (resultCode == RESULT_OK) {
            Fragment fragment = this.fragment;
            BaseImmersiveFragment currentFragment = (BaseImmersiveFragment) fragment;
            if (currentFragment instanceof MineFragment) {
                ((MineFragment) currentFragment).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityShow = true;
        // Coming back from notification access settings continues with the phone permissions.
        if (isGoNotification) {
            isGoNotification = false;
            checkPhone();
        }

        // The list can still be empty on the first resume, before the posted adds have run.
        List<Fragment> listFragment = fragmentPageAdapter.getListFragment();
        if (!listFragment.isEmpty()) {
            listFragment.get(vp_main.getCurrentItem()).onHiddenChanged(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityShow = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending fragment adds are cancelled and any dialog still showing is dismissed so none
        // outlive the window.
        handler.removeCallbacksAndMessages(null);
        MobclickAgent.onKillProcess(this);

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (appUploadDialog != null && appUploadDialog.isShowing()) {
            appUploadDialog.dismiss();
        }
        if (deviceUploadDialog != null && deviceUploadDialog.isShowing()) {
            deviceUploadDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wires the pager, the health button and the four tab click handlers declared by the
        // annotations above.
        ButterKnife.bind(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivity(intent);
    }
}
