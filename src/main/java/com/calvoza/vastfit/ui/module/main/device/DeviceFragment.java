/*
 * Drives the device tab of the main screen. It shows the bound watch's name, icon, connection
 * state, battery level and firmware version, a three-column grid of feature cards and a horizontal
 * strip of watch dials, and turns taps into device screens, Bluetooth requests or presenter calls.
 * DevicePresenter pushes display state in through the IDeviceView callbacks, and clicks and
 * lifecycle events call back into the presenter. The show methods depend on initViews having
 * created both adapters and the Handler. Most navigation opens DeviceActivity through MainActivity
 * with a "fragment_name" extra that names the screen to show.
 */
package com.calvoza.vastfit.ui.module.main.device;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.dialog.ConfirmDialog;
import com.calvoza.vastfit.entity.device.DeviceCardInfo;
import com.calvoza.vastfit.entity.device.DialDetails;
import com.calvoza.vastfit.entity.device.HardwareVersion;
import com.calvoza.vastfit.entity.health.GPSBean;
import com.calvoza.vastfit.entity.health.WeatherBean;
import com.calvoza.vastfit.manager.ActivityManager;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.protocol.ProtocolUtils;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.MainActivity;
import com.calvoza.vastfit.ui.module.main.camera.CameraActivity;
import com.calvoza.vastfit.ui.module.main.camera.CameraFragment;
import com.calvoza.vastfit.ui.module.main.device.alarmclock.AlarmClockFragment;
import com.calvoza.vastfit.ui.module.main.device.bluetooth.BleScanningFragment;
import com.calvoza.vastfit.ui.module.main.device.bright.BrightScreenFragment;
import com.calvoza.vastfit.ui.module.main.device.business.BusinessCarFragment;
import com.calvoza.vastfit.ui.module.main.device.contracs.ContactsFragment;
import com.calvoza.vastfit.ui.module.main.device.editwatch.WatchEditFragment;
import com.calvoza.vastfit.ui.module.main.device.heart.AutomaticHeartFragment;
import com.calvoza.vastfit.ui.module.main.device.menstrual.MenstrualCycleFragment;
import com.calvoza.vastfit.ui.module.main.device.morewatch.WatchMarketFragment;
import com.calvoza.vastfit.ui.module.main.device.notice.MessageNoticeFragment;
import com.calvoza.vastfit.ui.module.main.device.otherset.OtherSettingFragment;
import com.calvoza.vastfit.ui.module.main.device.picture.TakePicturesFragment;
import com.calvoza.vastfit.ui.module.main.device.sos.EmergencyContactsFragment;
import com.calvoza.vastfit.ui.module.main.device.temperature.TemperatureSettingFragment;
import com.calvoza.vastfit.ui.module.main.device.update.HardwareUpdateFragment;
import com.calvoza.vastfit.ui.module.main.device.wallet.WalletFragment;
import com.calvoza.vastfit.utils.HandlerManager;
import com.calvoza.vastfit.utils.JsonUtils;
import com.calvoza.vastfit.utils.PermissionsUtil;
import com.calvoza.vastfit.views.BatteryPowerView;
import com.calvoza.vastfit.views.recycler.GridSpacingItemDecoration;
import com.calvoza.vastfit.views.recycler.SpacesItemDecoration;

import com.orhanobut.logger.Logger;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;
import java.util.List;

/**
 * Listens for child clicks on both the card grid and the dial strip, and for the factory-reset
 * confirmation dialog, through the single onItemChildClick and onConfirm methods.
 */
public class DeviceFragment extends BaseImmersiveFragment<DevicePresenter> implements DeviceContract.IDeviceView, OnItemChildClickListener, ConfirmDialog.OnConfirmListener {
    @BindView(R.id.iv_device_icon)
    ImageView ivDeviceIcon;
    @BindView(R.id.tv_device_is_connect)
    TextView tvDeviceIsConnect;

    @BindView(R.id.iv_connection_status)
    ImageView ivConnectionStatus;
    @BindView(R.id.battery_power)
    BatteryPowerView batteryPower;
    @BindView(R.id.rv_device_set_list)
    RecyclerView rv_device_set_list;  //设备设置功能列表
    @BindView(R.id.rv_default_watch_list)
    RecyclerView rv_default_watch_list; //默认表盘列表
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_bind)
    TextView tvBind;
    @BindView(R.id.btn_remove_device)
    Button btnRemoveDevice;
    @BindView(R.id.tv_device_version)
    TextView tv_device_version;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_battery_power_value)
    TextView tv_battery_power_value;

    /**
     * Holds the feature cards. A card's name is either a fragment's simple class name, which is
     * used as a navigation target, or a localized string for cards that trigger an action in
     * place.
     */
    private DeviceAdapter mDeviceAdapter;
    private DefaultDialAdapter defaultDialAdapter;
    /**
     * Cast from getActivity in initViews, so this fragment only works when hosted by MainActivity.
     */
    private MainActivity mMainActivity;

    /**
     * Becomes true the first time showDeviceName asks to enable Bluetooth, so that automatic
     * request happens at most once per fragment instance.
     */
    private boolean isDefaultOpenBle;
    /**
     * Set from the "is_bind" extra of an activity result, passed to updateSyncState two seconds
     * after a connection, and then reset to false so it is used once.
     */
    private boolean isBind;// 是否绑定
    /**
     * Created in initViews and used for the delayed jobs that run after a connection. onDestroy
     * clears its queue and drops it.
     */
    private Handler handler;


    @Override
    public void showHardwareVersion(HardwareVersion hardwareVersion, String currentVersion) {
        // Update status 1 shows the new version name with a dot drawable and hands the version to
        // MainActivity. Any other status shows the given currentVersion and clears the drawable.
        if (hardwareVersion.getUpdateStatus() == 1) {
            tv_device_version.setText(hardwareVersion.getVersionName());
            // The first argument of setCompoundDrawablesWithIntrinsicBounds is the left slot, so
            // the dot appears before the version text.
            tv_device_version.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_point_ff5234_7), null, null, null);
            mMainActivity.showDeviceUpdateDialog(hardwareVersion);
        } else {
            tv_device_version.setText(currentVersion);
            tv_device_version.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void initData() {
        // The four fixed cards always come first. The feature cards from showFeatureCards are
        // appended after them in the order that method checks them.
        mDeviceAdapter.setList(null);
        mDeviceAdapter.addData(new DeviceCardInfo(MessageNoticeFragment.class.getSimpleName(), R.string.message_notice, R.mipmap.ic_message_notice));
        mDeviceAdapter.addData(new DeviceCardInfo(AlarmClockFragment.class.getSimpleName(), R.string.watch_alarm_clock, R.mipmap.ic_clorm_clock));
        mDeviceAdapter.addData(new DeviceCardInfo(AutomaticHeartFragment.class.getSimpleName(), R.string.heart_monitor, R.mipmap.ic_heart_monitor));
        // This card is named by its localized text, not by a class name, so onItemChildClick
        // catches it with a string comparison and never tries to open it as a screen.
        mDeviceAdapter.addData(new DeviceCardInfo(getResources().getString(R.string.find_watch), R.string.find_watch, R.mipmap.ic_find_watch));
        // Runs only after the fixed cards are in place, so any feature cards added later land
        // after them.
        getPresenter().refreshDeviceState();
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_device, container, false);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        if (!getPresenter().isDeviceConnected()) {
            showToastRes(R.string.toast_not_connected_hint);
            return;
        }

        String destination = null;
        DialDetails dialDetails = null;

        // iv_device_watch is also registered in initViews, but it matches neither id here, so a
        // tap on it leaves destination null and ends at the check below.
        if (view.getId() == R.id.fl_edit_watch) {// 编辑
            dialDetails = defaultDialAdapter.getItem(i);
            destination = WatchEditFragment.class.getSimpleName();
        } else if (view.getId() == R.id.tv_item_content) {
            destination = mDeviceAdapter.getItem(i).getName();
        }
        if (destination == null) {
            return;
        }

        // The name is compared with the two localized action strings before any class-name match.
        // These cards therefore act in place instead of opening DeviceActivity. A confirmed reset
        // comes back through onConfirm.
        if (destination.equals(getResources().getString(R.string.restore_factory_settings))) {
            ConfirmDialog.showRestoreFactoryDialog(getContext(), this);//回调onConfirm 方法
        } else if (destination.equals(getResources().getString(R.string.find_watch))) {
            getPresenter().requestDeviceSync();
        } else if (destination.equals(TakePicturesFragment.class.getSimpleName())
                && ProtocolUtils.hasFlag(DeviceManager.getInstance().getFunctionControl(), 0x40000)) {
            openCamera();
        } else {
            // The generic path. "fragment_name" selects the screen, and "dial_details" is attached
            // only for a dial edit tap.
            Bundle bundle = new Bundle();
            bundle.putString("fragment_name", destination);
            if (dialDetails != null) {
                bundle.putParcelable("dial_details", dialDetails);
            }
            mMainActivity.startActivityWithBundle(DeviceActivity.class, bundle);
        }
    }

    @Override
    public void showCurrentDial(DialDetails dialDetails) {
        defaultDialAdapter.setDialDetails(dialDetails);
    }

    @Override
    public void showDefaultDialList(List<DialDetails> dialDetailsList) {
        defaultDialAdapter.setList(dialDetailsList);
        // Once the default dials are set, the presenter syncs dial details, and it can then add,
        // replace or trim the strip through showDialDetails.
        getPresenter().syncDialDetails();
    }

    @Override
    public void showDialDetails(String imagePath, DialDetails dialDetails) {
        defaultDialAdapter.setEditImagePath(imagePath);
        List<DialDetails> defaultDialList = defaultDialAdapter.getData();
        if (dialDetails != null) {
            // indexOf uses DialDetails equality. A matching entry is replaced in place, and a new
            // one is appended at the end of the strip.
            int position = defaultDialList.indexOf(dialDetails);
            if (position == -1) {
                defaultDialAdapter.addData(dialDetails);
            } else {
                defaultDialAdapter.setData(position, dialDetails);
            }
        } else {
            // With no details, the entry at index getDialSize is dropped. For example, with five
            // dials shown and getDialSize returning 4, the item at index 4 is removed. With four
            // or fewer shown, nothing changes.
            int index = getPresenter().getDialSize();
            if (defaultDialList.size() > index) {
                defaultDialAdapter.removeAt(index);
            }
        }
    }

    @Override
    public void showFeatureCards(int functionFlags) {
        Logger.d("功能控制");
        //控制功能是否展示
        String emergencyName = EmergencyContactsFragment.class.getSimpleName();//sos 紧急通讯录
        String contactsName = ContactsFragment.class.getSimpleName();//联系人
        String photoName = TakePicturesFragment.class.getSimpleName();//拍照
        String brightScreenName = BrightScreenFragment.class.getSimpleName();//抬及亮屏
        String temperatureName = TemperatureSettingFragment.class.getSimpleName();//体温设置
        String otherName = OtherSettingFragment.class.getSimpleName(); //其它功能设置
        String upgradeName = HardwareUpdateFragment.class.getSimpleName();//系统升级
        String wallet = WalletFragment.class.getSimpleName();//钱包
        String businessCar = BusinessCarFragment.class.getSimpleName();//名片
        String menstrual = MenstrualCycleFragment.class.getSimpleName();//生理周期

        // This is the adapter's own backing list. The direct remove calls below change it without
        // notifying the adapter, which is why the whole grid is refreshed at the end. Lookups use
        // name-only DeviceCardInfo objects, so they depend on DeviceCardInfo equality matching on
        // the name.
        List<DeviceCardInfo> deviceCardInfoList = mDeviceAdapter.getData();
        //判断版本是否支持此功能
        DeviceCardInfo cardInfo = new DeviceCardInfo(emergencyName);
        // Each optional card follows one feature flag tested against functionFlags. The card is
        // removed when the flag is off and appended when the flag is on and the card is absent.
        // Repeated calls therefore never add duplicates.
        boolean visible = getPresenter().isSupportedVersion(functionFlags, 0x0800);
        if (deviceCardInfoList.contains(cardInfo) && !visible) {
            deviceCardInfoList.remove(cardInfo);
        } else if (!deviceCardInfoList.contains(cardInfo) && visible) {
            // Cards are appended in check order, so a card that is removed and later allowed again
            // comes back at the end. For example, if the 0x0800 check goes false and then true,
            // the SOS card reappears after the menstrual card.
            mDeviceAdapter.addData(new DeviceCardInfo(emergencyName, R.string.sos_set, R.mipmap.ic_sos_set));
        }

        DeviceCardInfo contactInfo = new DeviceCardInfo(contactsName);
        boolean contactVisible = getPresenter().isSupportedVersion(functionFlags, 0x0200);
        if (deviceCardInfoList.contains(contactInfo) && !contactVisible) {
            deviceCardInfoList.remove(contactInfo);
        } else if (!deviceCardInfoList.contains(contactInfo) && contactVisible) {
            mDeviceAdapter.addData(new DeviceCardInfo(contactsName, R.string.contacts, R.mipmap.ic_contracs));
        }
        // The bright-screen, photo, other-settings and upgrade cards have no flag check. They are
        // added once if absent and never removed here.
        if (!deviceCardInfoList.contains(new DeviceCardInfo(brightScreenName))) {
            mDeviceAdapter.addData(new DeviceCardInfo(BrightScreenFragment.class.getSimpleName(), R.string.bright_screen, R.mipmap.ic_bright_screen));
        }
        if (!deviceCardInfoList.contains(new DeviceCardInfo(photoName))) {
            mDeviceAdapter.addData(new DeviceCardInfo(TakePicturesFragment.class.getSimpleName(), R.string.take_picture, R.mipmap.ic_take_picture));
        }

        DeviceCardInfo temperatureInfo = new DeviceCardInfo(temperatureName);
        boolean temperatureVisible = getPresenter().isSupportedVersion(functionFlags, 0x0080);
        if (deviceCardInfoList.contains(temperatureInfo) && !temperatureVisible) {
            deviceCardInfoList.remove(temperatureInfo);
        } else if (!deviceCardInfoList.contains(temperatureInfo) && temperatureVisible) {
            mDeviceAdapter.addData(new DeviceCardInfo(temperatureName, R.string.tem_set, R.mipmap.ic_tem_set));
        }
        if (!deviceCardInfoList.contains(new DeviceCardInfo(otherName))) {
            mDeviceAdapter.addData(new DeviceCardInfo(OtherSettingFragment.class.getSimpleName(), R.string.other_set, R.mipmap.ic_other_set));
        }
        if (!deviceCardInfoList.contains(new DeviceCardInfo(upgradeName))) {
            mDeviceAdapter.addData(new DeviceCardInfo(HardwareUpdateFragment.class.getSimpleName(), R.string.device_version_update, R.mipmap.ic_device_update));
        }
        // 钱包
        DeviceCardInfo walletInfo = new DeviceCardInfo(wallet);
        boolean walletVisible = getPresenter().isSupportedVersion(functionFlags, 0x2000);
        if (deviceCardInfoList.contains(walletInfo) && !walletVisible) {
            deviceCardInfoList.remove(walletInfo);
        } else if (!deviceCardInfoList.contains(walletInfo) && walletVisible) {
            mDeviceAdapter.addData(new DeviceCardInfo(wallet, R.string.wallet, R.mipmap.ic_wallet));
        }
        DeviceCardInfo businessCarInfo = new DeviceCardInfo(businessCar);
        // The business-card entry reuses walletVisible, so it appears and disappears together with
        // the wallet card.
        if (deviceCardInfoList.contains(businessCarInfo) && !walletVisible) {
            deviceCardInfoList.remove(businessCarInfo);
        } else if (!deviceCardInfoList.contains(businessCarInfo) && walletVisible) {
            mDeviceAdapter.addData(new DeviceCardInfo(businessCar, R.string.business_car, R.mipmap.ic_business_car));
        }
        DeviceCardInfo menstrualInfo = new DeviceCardInfo(menstrual);
        boolean menstrualVisible = getPresenter().isSupportedVersion(functionFlags, 0x0040);
        if (deviceCardInfoList.contains(menstrualInfo) && !menstrualVisible) {
            deviceCardInfoList.remove(menstrualInfo);
        } else if (!deviceCardInfoList.contains(menstrualInfo) && menstrualVisible) {
            mDeviceAdapter.addData(new DeviceCardInfo(menstrual, R.string.menstrual_cycle, R.mipmap.ic_menstrual_cycle));
        }
        //相机功能
        ProtocolUtils.hasFlag(functionFlags, 0x040000);
        // A full refresh is needed because some removals went straight to the backing list.
        mDeviceAdapter.notifyDataSetChanged();
    }

    public void openCamera() {
        // When CAMERA is already granted, the camera screen opens at once. Otherwise a request is
        // made, and the screen opens only from onGranted. A denial, or a denial with no further
        // prompts, does nothing.
        if (PermissionsUtil.hasPermissions(this, Manifest.permission.CAMERA)) {
            String photoName = CameraFragment.class.getSimpleName();
            Bundle bundle = new Bundle();
            bundle.putString("fragment_name", photoName);
            mMainActivity.startActivityWithBundle(CameraActivity.class, bundle);
        } else {
            // The request's Disposable goes to the presenter's subscription manager, so it is tied
            // to the presenter's lifetime.
            getPresenter().getSubscriptionManager().addSubscription(PermissionsUtil.requestPermissions(this, new PermissionsUtil.OnRequestListener() {
                @Override
                public void onGranted() {
                    String photoName = CameraFragment.class.getSimpleName();
                    Bundle bundle = new Bundle();
                    bundle.putString("fragment_name", photoName);
                    mMainActivity.startActivityWithBundle(CameraActivity.class, bundle);
                }

                @Override
                public void onDenied() {

                }

                @Override
                public void onNeverAskAgain() {

                }
            }, Manifest.permission.CAMERA));
        }
    }

    @Override
    public void onConfirm() {
        // Reached only from the restore-factory dialog opened in onItemChildClick.
        getPresenter().resetDevice();
    }

    @Override
    public void initViews() {
        mMainActivity = (MainActivity) getActivity();
        // The battery view stays hidden until showBattery or a connected showDeviceName reveals
        // it.
        batteryPower.setVisibility(View.GONE);
        mDeviceAdapter = new DeviceAdapter(R.layout.item_device_setting, mMainActivity);
        defaultDialAdapter = new DefaultDialAdapter(R.layout.item_device_watch);
        // Three columns to match the decoration's column count below. Vertical scrolling is turned
        // off, so the card grid never scrolls by itself.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_device_set_list.setLayoutManager(layoutManager);

        // Only taps on tv_item_content reach onItemChildClick. Taps elsewhere on a card are not
        // delivered.
        mDeviceAdapter.addChildClickViewIds(R.id.tv_item_content);
        mDeviceAdapter.setOnItemChildClickListener(this);
        rv_device_set_list.setAdapter(mDeviceAdapter);
        int paddingTb = getResources().getDimensionPixelSize(R.dimen.dp_16);
        int padding = getResources().getDimensionPixelSize(R.dimen.dp_10);
        GridSpacingItemDecoration spaceItemDecoration = new GridSpacingItemDecoration(padding, padding, paddingTb, paddingTb, padding, 3);
        rv_device_set_list.addItemDecoration(spaceItemDecoration);
        rv_default_watch_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv_default_watch_list.setAdapter(defaultDialAdapter);
        int rightAdd = getResources().getDimensionPixelSize(R.dimen.dp_42);
        int leftAdd = getResources().getDimensionPixelSize(R.dimen.dp_32);
        SpacesItemDecoration dialSpace = new SpacesItemDecoration(0, padding, rightAdd, rightAdd, leftAdd);
        rv_default_watch_list.addItemDecoration(dialSpace);
        // Both dial-strip ids are delivered to the same onItemChildClick as the card grid.
        defaultDialAdapter.addChildClickViewIds(R.id.fl_edit_watch, R.id.iv_device_watch);
        defaultDialAdapter.setOnItemChildClickListener(this);
        // Bound to the looper of the thread running initViews, so the delayed jobs in
        // showDeviceStatus run on that same thread.
        handler = new Handler();
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (null != data) {
            // This only ever reveals the remove button. A false "is_bind" leaves its current
            // visibility as it is.
            isBind = data.getExtras().getBoolean("is_bind");
            if (isBind) {
                btnRemoveDevice.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.tv_bind, R.id.iv_device_icon, R.id.btn_remove_device, R.id.tv_more, R.id.tv_device_version_update})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_bind) {// 立即绑定
            // The checks short-circuit from left to right. checkBluetoothPermissions runs only
            // after the Wi-Fi and location checks pass. When it has to request permissions it
            // returns false, so the user must tap again after granting before scanning starts.
            if (mMainActivity.checkWifiPermission() && mMainActivity.checkLocationPermissions()&&checkBluetoothPermissions()) {
                if (getPresenter().isBluetoothDisabled()) {
                    requestEnableBluetooth();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("fragment_name", BleScanningFragment.class.getSimpleName());
                    launchActivityWithBundle(DeviceActivity.class, bundle);
                }
            }
        } else if (view.getId() == R.id.iv_device_icon) {// 打开蓝牙，开始连接
            // A tap on the device icon either asks to turn Bluetooth on or, when it is already on,
            // starts a connection. No permission checks are made on this path.
            if (getPresenter().isBluetoothDisabled()) {
                requestEnableBluetooth();
            } else {
                getPresenter().connectBluetoothDevice();
            }
        } else if (view.getId() == R.id.btn_remove_device) {// 解绑
            // Confirming calls removeDevice through confirmRemoveDevice. Cancelling calls
            // unbindDevice through cancelRemoveDevice.
            ConfirmDialog.showUnbindDeviceDialog(mMainActivity, () -> confirmRemoveDevice(), () -> cancelRemoveDevice());
        } else {// 其他
            // The "more" and version-update entries both need a live connection, which is checked
            // before either id is tested.
            if (!getPresenter().isDeviceConnected()) {
                showToastRes(R.string.toast_not_connected_hint);
                return;
            }
            if (view.getId() == R.id.tv_more) {//查看更多
                // If storage permissions are missing, a request is launched and the market screen
                // is not opened on this tap.
                if (checkMarketPermissions()) {
                    startDeviceFragment(WatchMarketFragment.class.getSimpleName());
                }
            } else if (view.getId() == R.id.tv_device_version_update) {//跳转新增版本
                startDeviceFragment(HardwareUpdateFragment.class.getSimpleName());
            }
        }
    }

    public final boolean checkBluetoothPermissions() {
        // On Android 12 (API S) and later, the three runtime Bluetooth permissions are checked.
        // Earlier versions always pass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            boolean checkPermissionsBluetooth = PermissionsUtil.hasPermissions(this,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_CONNECT);
            if (!checkPermissionsBluetooth){
                // The listener is empty, so granting here does not resume the bind action. The
                // value returned below reflects the permission state before the request.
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
                }, Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_ADVERTISE,
                        Manifest.permission.BLUETOOTH_CONNECT);
            }
            return checkPermissionsBluetooth;
        }
        return true;
    }

    @Override
    public DevicePresenter createPresenter() {
        return new DevicePresenter(this);
    }

    @Override
    public void refreshView() {
        mMainActivity.sendHandlerMessage();
    }

    /**
     * Opens a DeviceActivity screen by name. Used for the market and hardware-update entries.
     */
    public final void startDeviceFragment(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("fragment_name", tag);
        mMainActivity.startActivityWithBundle(DeviceActivity.class, bundle);
    }


    /**
     * 确认解绑
     */
    public final void confirmRemoveDevice() {
        getPresenter().removeDevice();
    }

    public final void cancelRemoveDevice() {
        getPresenter().unbindDevice();
    }

    @Override
    public boolean isDeviceConnected() {
        // Reports whether MainActivity considers this fragment its current one.
        return mMainActivity.isCurrentFragment(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached after the base class teardown, and the handler's pending jobs
        // are cleared before it is dropped with the view.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        getPresenter().onDestroy();
        handler = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes device state each time the tab is shown again. The null check skips calls
        // before a presenter exists.
        if (!hidden && getPresenter() != null) {
            getPresenter().refreshDeviceState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The device name is re-synced on every resume, so the header reflects binds and unbinds
        // made in other screens.
        getPresenter().syncDeviceName();
    }

    @Override
    public void showBattery(int battery) {
        // The level is also stored in DeviceManager, so showDeviceName can redraw the last known
        // value later. For example, a battery of 85 shows as "85%".
        batteryPower.setVisibility(View.VISIBLE);
        tv_battery_power_value.setVisibility(View.VISIBLE);
        batteryPower.setProgress(battery);
        tv_battery_power_value.setText(MessageFormat.format("{0}%", battery));
        DeviceManager.getInstance().setBatteryPower(battery);
    }

    @Override
    public void showDeviceName(String deviceName) {
        // TextUtils.isEmpty treats both null and "" as no bound device. That state shows the bind
        // prompt, hides the device views and clears the dial strip.
        boolean isEmpty = TextUtils.isEmpty(deviceName);
        btnRemoveDevice.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        tvBind.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        tvDeviceName.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        tvDeviceName.setText(deviceName);
        tvMore.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        ivDeviceIcon.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        tvDeviceIsConnect.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (!isEmpty) {
            // When connected, the cached battery level from DeviceManager is shown rather than
            // asking the watch again.
            if (getPresenter().isDeviceConnected()) {
                ivConnectionStatus.setVisibility(View.VISIBLE);
                tvDeviceIsConnect.setText(R.string.connected);
                int value=DeviceManager.getInstance().getBatteryPower();
                batteryPower.setVisibility(View.VISIBLE);
                batteryPower.setProgress(value);
                tv_battery_power_value.setVisibility(View.VISIBLE);
                tv_battery_power_value.setText(MessageFormat.format("{0}%", value));
            } else {
                ivConnectionStatus.setVisibility(View.GONE);
                batteryPower.setVisibility(View.GONE);
                tv_battery_power_value.setVisibility(View.GONE);
                // When disconnected with Bluetooth off, the system enable prompt is shown only
                // once per fragment instance. With Bluetooth on, a connection attempt starts on
                // every call.
                if (getPresenter().isBluetoothDisabled()) {
                    if (!isDefaultOpenBle) {
                        isDefaultOpenBle = true;
                        requestEnableBluetooth();
                    }
                } else {
                    getPresenter().connectBluetoothDevice();
                }
            }
        } else {
            batteryPower.setVisibility(View.GONE);
            tv_battery_power_value.setVisibility(View.GONE);
            defaultDialAdapter.setList(null);
        }
    }

    public final void requestEnableBluetooth() {
        // Opens the system Bluetooth-enable prompt. Its result arrives in onActivityResult(int,
        // int, Intent), which connects on RESULT_OK.
        startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 0x1);
    }

    public final boolean checkMarketPermissions() {
        // Returns true only if the storage permissions are already held. Otherwise it launches a
        // request, tracks the request's Disposable with the presenter, and returns false even if
        // the user then grants.
        String[] marketPermissions = PermissionsUtil.getStoragePermissions();
        if (PermissionsUtil.hasPermissions(this, marketPermissions)) {
            return true;
        } else {
            Disposable requestDisposable = PermissionsUtil.requestPermissions(this, new PermissionsUtil.OnRequestListener() {
                @Override
                public void onGranted() {

                }

                @Override
                public void onDenied() {

                }

                @Override
                public void onNeverAskAgain() {

                }
            }, marketPermissions);
            getPresenter().getSubscriptionManager().addSubscription(requestDisposable);
            return false;
        }
    }

    @Override
    public void showDeviceStatus(String deviceName, int connectState) {
        // Nothing is updated unless the presenter has a connected device object. State 2 shows the
        // connected text, state 1 shows the connecting text, and any other value is handled as not
        // connected.
        if (getPresenter().getConnectedDevice() != null) {
            tvBind.setVisibility(View.GONE);
            ivDeviceIcon.setVisibility(View.VISIBLE);
            tvDeviceIsConnect.setVisibility(View.VISIBLE);

            tvDeviceName.setVisibility(View.VISIBLE);
            tvDeviceName.setText(deviceName);
            if (isBind) {
                btnRemoveDevice.setVisibility(View.VISIBLE);
            }
            if (connectState == 2) {
                ivConnectionStatus.setVisibility(View.VISIBLE);
                tvDeviceIsConnect.setText(R.string.connected);
                DeviceManager.getInstance().setRate(20);
                // Two seconds after the connection, the sync state is updated with the current
                // bind flag. The flag is then cleared so later reconnects pass false.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getPresenter().updateSyncState(isBind);
                        isBind = false;
                    }
                }, 2 * 1000);
                // 连接成功后同步天气和 GPS 数据
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String weatherJson = DeviceManager.getInstance().getWeather();
                        if (!TextUtils.isEmpty(weatherJson)) {
                            WeatherBean weatherBean = JsonUtils.fromJson(weatherJson, WeatherBean.class);
                            getPresenter().sendWeatherData(weatherBean);
                        }
                        String gpsJson = DeviceManager.getInstance().getGps();
                        if (!TextUtils.isEmpty(gpsJson)) {
                            Logger.d("GPS数据" + gpsJson);
                            GPSBean gpsBean = JsonUtils.fromJson(gpsJson, GPSBean.class);
                            getPresenter().sendGpsData(gpsBean);
                        }
                    }
                }, 3 * 1000);
                HandlerManager.getInstance().sendEmptyMessage(4);
            } else if (connectState == 1) {
                ivConnectionStatus.setVisibility(View.GONE);
                tvDeviceIsConnect.setText(R.string.loading_connecting);
            } else {
                ivConnectionStatus.setVisibility(View.GONE);
                tvDeviceIsConnect.setText(R.string.not_connected);
                batteryPower.setVisibility(View.GONE);
                tv_battery_power_value.setVisibility(View.GONE);
                // On disconnection, a DeviceActivity in front is closed, so device screens do not
                // stay open without a link.
                Activity currentActivity = ActivityManager.getInstance().getActivity();
                if (currentActivity instanceof DeviceActivity) {
                    currentActivity.finish();
                }
            }
        }
    }


    @Override
    public void showDeviceIcon(String iconUrl) {
        // Both null and an empty URL fall back to the bundled default icon. Glide also shows that
        // icon if loading the URL fails, and Glide.with(this) ties the request to this fragment's
        // lifecycle.
        if (TextUtils.isEmpty(iconUrl)) {
            ivDeviceIcon.setImageResource(R.mipmap.ic_device_default);
        } else {
            Glide.with(this).load(iconUrl).error(getResources().getDrawable(R.mipmap.ic_device_default)).into(ivDeviceIcon);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The request code is not checked, so any result from this fragment that returns RESULT_OK
        // starts a Bluetooth connection.
        if (resultCode == Activity.RESULT_OK) {
            getPresenter().connectBluetoothDevice();
        }
    }

    @NonNull
    @Override
    public String getPageName() {
        // Returns "DeviceFragment", or the subclass's simple name if this class is extended.
        return getClass().getSimpleName();
    }
}
