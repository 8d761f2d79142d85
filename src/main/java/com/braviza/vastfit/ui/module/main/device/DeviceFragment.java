/*
 * Drives the device tab for a paired watch. It shows connection state, battery, firmware version
 * and a grid of setting cards, plus a horizontal strip of watch dials. Setup runs in three steps:
 * initUI builds both lists and their click routing, initData seeds the fixed cards and asks the
 * presenter for device info, and the presenter replies through the IDeviceView callbacks such as
 * showDeviceName, showConnectState and showFunctionControl. Card and dial taps, and most header
 * buttons, need a live connection. They either call the presenter directly or open DeviceActivity
 * with the target fragment's simple class name under "fragment_name".
 */
package com.braviza.vastfit.ui.module.main.device;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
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
import com.braviza.vastfit.R;
import com.braviza.vastfit.dialog.ConfirmDialog;
import com.braviza.vastfit.entity.device.DeviceCardInfo;
import com.braviza.vastfit.entity.device.DialDetails;
import com.braviza.vastfit.entity.device.HardwareVersion;
import com.braviza.vastfit.entity.health.WeatherBean;
import com.braviza.vastfit.manager.ActivityManager;
import com.braviza.vastfit.manager.DeviceManager;
import com.braviza.vastfit.ui.base.view.BaseActivity;
import com.braviza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.braviza.vastfit.ui.module.main.MainActivity;
import com.braviza.vastfit.ui.module.main.device.alarmclock.AlarmClockFragment;
import com.braviza.vastfit.ui.module.main.device.bluetooth.BleScanningFragment;
import com.braviza.vastfit.ui.module.main.device.bright.BrightScreenFragment;
import com.braviza.vastfit.ui.module.main.device.contracs.ContactsFragment;
import com.braviza.vastfit.ui.module.main.device.editwatch.WatchEditFragment;
import com.braviza.vastfit.ui.module.main.device.heart.AutomaticHeartFragment;
import com.braviza.vastfit.ui.module.main.device.morewatch.WatchMarketFragment;
import com.braviza.vastfit.ui.module.main.device.notice.MessageNoticeFragment;
import com.braviza.vastfit.ui.module.main.device.otherset.OtherSettingFragment;
import com.braviza.vastfit.ui.module.main.device.picture.TakePicturesFragment;
import com.braviza.vastfit.ui.module.main.device.sos.EmergencyContactsFragment;
import com.braviza.vastfit.ui.module.main.device.temperature.TemperatureSettingFragment;
import com.braviza.vastfit.ui.module.main.device.update.HardwareUpdateFragment;
import com.braviza.vastfit.utils.JsonUtils;
import com.braviza.vastfit.views.BatteryPowerView;
import com.braviza.vastfit.views.recycler.GridSpacingItemDecoration;
import com.braviza.vastfit.views.recycler.SpacesItemDecoration;

import java.text.MessageFormat;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as the view for DevicePresenter and as the child-click listener for both list adapters. It
 * also receives the confirm callback from the factory-reset dialog.
 */
public class DeviceFragment
        extends BaseImmersiveFragment<DevicePresenter>
        implements DeviceContract.IDeviceView, OnItemChildClickListener, ConfirmDialog.OnConfirmListener {

    /**
     * Holds the three-column, non-scrolling grid of setting cards. Each card's fragment name
     * decides what a tap does.
     */
    @BindView(R.id.rv_device_set_list)
    RecyclerView rv_device_set_list;
    /**
     * Holds the horizontal strip of watch dials. A tap on the dial image applies it; a tap on its
     * edit frame opens the editor.
     */
    @BindView(R.id.rv_default_watch_list)
    RecyclerView rv_default_watch_list;
    @BindView(R.id.iv_device_icon)
    ImageView ivDeviceIcon;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.iv_connection_status)
    ImageView ivConnectionStatus;
    @BindView(R.id.tv_device_is_connect)
    TextView tvDeviceIsConnect;
    /**
     * Starts hidden and is shown only once a battery level is known, either the cached one or a
     * fresh showBatteryInfo.
     */
    @BindView(R.id.battery_power)
    BatteryPowerView batteryPower;
    @BindView(R.id.tv_battery_power_value)
    TextView tv_battery_power_value;
    @BindView(R.id.btn_remove_device)
    Button btnRemoveDevice;
    @BindView(R.id.tv_bind)
    TextView tvBind;
    @BindView(R.id.tv_device_version)
    TextView tv_device_version;

    private DeviceAdapter mDeviceAdapter;
    private DefaultDialAdapter defaultDialAdapter;
    /**
     * isBind comes from the scan screen's result and is passed once to syncData on the next
     * connected state, then cleared. isDefaultOpenBle limits the automatic enable-Bluetooth prompt
     * in showDeviceName to one per fragment instance.
     */
    private boolean isBind, isDefaultOpenBle;
    /**
     * Set in initUI and used by later callbacks for navigation, dialogs and visibility checks, so
     * initUI must run before any of them.
     */
    private MainActivity mMainActivity;

    @Override
    public @NonNull String getFragmentName() {
        return getClass().getSimpleName();
    }

    @Override
    protected @NonNull View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_device, container, false);
    }

    @Override
    protected void initUI() {
        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // MainActivity.
        mMainActivity = (MainActivity) getActivity();
        batteryPower.setVisibility(View.GONE);

        mDeviceAdapter = new DeviceAdapter(R.layout.item_device_setting, mMainActivity);
        defaultDialAdapter = new DefaultDialAdapter(R.layout.item_device_watch);
        int spanCount = 3;
        // Vertical scrolling is turned off so the grid can lay out inside the outer scrolling page
        // without nested scrolling.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_device_set_list.setLayoutManager(layoutManager);
        // Only taps on the card's text view reach onItemChildClick; taps elsewhere on the card are
        // ignored.
        mDeviceAdapter.addChildClickViewIds(R.id.tv_item_content);
        mDeviceAdapter.setOnItemChildClickListener(this);
        rv_device_set_list.setAdapter(mDeviceAdapter);
        int topSize = getResources().getDimensionPixelSize(R.dimen.dp_16);
        int gap = getResources().getDimensionPixelSize(R.dimen.dp_10);
        // The same spanCount is passed as to the layout manager so the spacing math matches the
        // three columns.
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(gap, gap, topSize, topSize, gap, spanCount);
        rv_device_set_list.addItemDecoration(decoration);

        rv_default_watch_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv_default_watch_list.setAdapter(defaultDialAdapter);
        int top = getResources().getDimensionPixelSize(R.dimen.dp_42);
        int left = getResources().getDimensionPixelSize(R.dimen.dp_32);
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(0, gap, top, top, left);
        rv_default_watch_list.addItemDecoration(spacesItemDecoration);
        // Both ids route to onItemChildClick, which tells them apart by view id.
        defaultDialAdapter.addChildClickViewIds(R.id.fl_edit_watch, R.id.iv_device_watch);
        defaultDialAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected DevicePresenter initPresenter() {
        return new DevicePresenter(this);
    }

    @Override
    protected void initData() {
        // The fixed cards come first in the grid. Optional cards from showFunctionControl are
        // appended after them.
        mDeviceAdapter.addData(new DeviceCardInfo(MessageNoticeFragment.class.getSimpleName(), R.string.message_notice, R.mipmap.ic_message_notice));
        mDeviceAdapter.addData(new DeviceCardInfo(AlarmClockFragment.class.getSimpleName(), R.string.watch_alarm_clock, R.mipmap.ic_clorm_clock));
        mDeviceAdapter.addData(new DeviceCardInfo(AutomaticHeartFragment.class.getSimpleName(), R.string.heart_monitor, R.mipmap.ic_heart_monitor));
        // The find-watch card uses the localized string as its fragment name rather than a class
        // name, and onItemChildClick matches that string to call findDevice instead of navigating.
        mDeviceAdapter.addData(new DeviceCardInfo(getResources().getString(R.string.find_watch), R.string.find_watch, R.mipmap.ic_find_watch));

        // Device info is requested here on first load and again each time the tab is unhidden.
        getPresenter().getDeviceInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getPresenter().getDeviceInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for a firmware version check on every resume; the result comes back through
        // showCheckVersionSuccess.
        getPresenter().checkHardwareVersion();
    }

    /**
     * Serves both adapters. The position is read from whichever adapter owns the tapped view id,
     * so it must never be used against the other list.
     */
    @Override
    public void onItemChildClick(@NotNull BaseQuickAdapter adapter, @NotNull View view, int position) {
        // 断开蓝牙
        if (!getPresenter().isConnectDevice()) {
            showShortToast(R.string.toast_not_connected_hint);
            return;
        }
        String fragmentName = null;
        DialDetails dialDetails = null;
        // Applying a dial leaves fragmentName null, so the method stops after setDial and opens no
        // screen.
        if (view.getId() == R.id.iv_device_watch) {
            fragmentName = null;
            dialDetails = defaultDialAdapter.getItem(position);
            getPresenter().setDial(dialDetails);
        } else if (view.getId() == R.id.fl_edit_watch) {
            dialDetails = defaultDialAdapter.getItem(position);
            fragmentName = WatchEditFragment.class.getSimpleName();
        } else if (view.getId() == R.id.tv_item_content) {
            DeviceCardInfo item = mDeviceAdapter.getItem(position);
            fragmentName = item.getFragmentName();
        }
        // Also covers a tap on a view id that none of the branches handles.
        if (fragmentName == null) {
            return;
        }
        // 恢复出厂设置
        if (fragmentName.equals(getResources().getString(R.string.restore_factory_settings))) {
            ConfirmDialog.showClearDataDialog(getContext(), this);
            return;
        }
        // 寻找手表
        if (fragmentName.equals(getResources().getString(R.string.find_watch))) {
            getPresenter().findDevice();
            return;
        }
        // For the edit path the bundle also carries the tapped dial, so the editor receives it
        // under "dial_details".
        Bundle args = new Bundle();
        args.putString("fragment_name", fragmentName);
        if (dialDetails != null) {
            args.putParcelable("dial_details", dialDetails);
        }
        mMainActivity.readyGo(DeviceActivity.class, args);
    }

    /**
     * Bind, icon and remove work without a connection. Any other id falls to the default branch,
     * which first requires a connected watch.
     */
    @OnClick({R.id.tv_bind, R.id.iv_device_icon, R.id.tv_more, R.id.tv_device_version_update, R.id.btn_remove_device})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bind:
                // If Bluetooth is off, the system enable prompt is shown instead, and the user
                // must tap again once it is on.
                if (getPresenter().isNoOpenBluetooth()) {
                    openBluetooth();
                } else {
                    Bundle args = new Bundle();
                    args.putString("fragment_name", BleScanningFragment.class.getSimpleName());
                    // Opened for a result; the ActivityResult overload of onActivityResult reads
                    // the "is_bind" extra from it.
                    readyGoResult(DeviceActivity.class, args);
                }
                break;
            case R.id.iv_device_icon:
                if (getPresenter().isNoOpenBluetooth()) {
                    openBluetooth();
                } else {
                    getPresenter().connectDevice();
                }
                break;
            case R.id.btn_remove_device:
                // The first callback removes the device and deletes its stored info; the second
                // only removes the device.
                ConfirmDialog.showUnbindDeviceDialog(mMainActivity, () -> {//胎手表解绑设备
                    getPresenter().removeAndDeleteInfo();
                }, () -> {//保留手表信息
                    getPresenter().removeDevice();
                });
                break;
            default:
                if (!getPresenter().isConnectDevice()) {
                    showShortToast(R.string.toast_not_connected_hint);
                    return;
                }
                if (view.getId() == R.id.tv_more) {
                    jumpActivity(WatchMarketFragment.class.getSimpleName());
                } else if (view.getId() == R.id.tv_device_version_update) {
                    jumpActivity(HardwareUpdateFragment.class.getSimpleName());
                }
                break;
        }
    }

    private void jumpActivity(String fragmentName) {
        Bundle args = new Bundle();
        args.putString("fragment_name", fragmentName);
        mMainActivity.readyGo(DeviceActivity.class, args);
    }

    private void openBluetooth() {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // The request code is 1, but the legacy onActivityResult does not check it and connects on
        // any RESULT_OK.
        startActivityForResult(enableBtIntent, 1);
    }

    @Override
    public boolean isShowView() {
        return mMainActivity.isShow(this);
    }

    /**
     * Does nothing while the presenter has no device. connectState 2 means connected, 1 means
     * connecting, and every other value is treated as not connected.
     */
    @Override
    public void showConnectState(String deviceName, int connectState) {
        if (getPresenter().getDevice() == null) return;
        tvBind.setVisibility(View.GONE);
        ivDeviceIcon.setVisibility(View.VISIBLE);
        tvDeviceIsConnect.setVisibility(View.VISIBLE);
        tvDeviceName.setVisibility(View.VISIBLE);
        tvDeviceName.setText(deviceName);
        if (isBind) {
            btnRemoveDevice.setVisibility(View.VISIBLE);
        }
        // 2: connected, 1: connecting
        if (connectState == 2) {
            ivConnectionStatus.setVisibility(View.VISIBLE);
            tvDeviceIsConnect.setText(R.string.connected);
            // 同步最新手表数据
            getPresenter().syncData(isBind);
            isBind = false;
            // The cached weather string is JSON; when present it is parsed into WeatherBean and
            // pushed to the watch on each connect.
            String weather = DeviceManager.getInstance().getWeather();
            if (!TextUtils.isEmpty(weather)) {
                WeatherBean weatherBean = JsonUtils.jsonToClass(weather, WeatherBean.class);
                getPresenter().sendWeatherData(weatherBean);
            }
        } else if (connectState == 1) {
            ivConnectionStatus.setVisibility(View.GONE);
            tvDeviceIsConnect.setText(R.string.loading_connecting);
        } else {
            // 连接失败
            ivConnectionStatus.setVisibility(View.GONE);
            tvDeviceIsConnect.setText(R.string.not_connected);
            batteryPower.setVisibility(View.GONE);
            tv_battery_power_value.setVisibility(View.GONE);
            // On disconnect, if the activity returned by ActivityManager is a DeviceActivity it is
            // closed, so no settings screen stays open without a watch.
            BaseActivity baseActivity = ActivityManager.getInstance().getActivity();
            if (baseActivity instanceof DeviceActivity){
                baseActivity.finish();
            }
        }
    }

    /**
     * An empty or null name means no bound watch. That shows the bind prompt, hides the battery
     * and clears the dial strip. A non-empty name switches the header to the device view and then
     * shows the connection state.
     */
    @Override
    public void showDeviceName(String deviceName) {
        if (!TextUtils.isEmpty(deviceName)) {
            mMainActivity.setLogin(false);
        }
        boolean flag = !TextUtils.isEmpty(deviceName);
        btnRemoveDevice.setVisibility(flag ? View.VISIBLE : View.GONE);
        tvBind.setVisibility(flag ? View.GONE : View.VISIBLE);
        ivDeviceIcon.setVisibility(flag ? View.VISIBLE : View.GONE);
        tvDeviceIsConnect.setVisibility(flag ? View.VISIBLE : View.GONE);
        tvDeviceName.setText(!flag ? "" : deviceName);
        if (flag) {
            if (getPresenter().isConnectDevice()) {
                ivConnectionStatus.setVisibility(View.VISIBLE);
                tvDeviceIsConnect.setText(R.string.connected);
                // Uses the level cached by showBatteryInfo. For a cached 75, the bar is set to 75
                // and the label reads "75%".
                int batteryLevel = DeviceManager.getInstance().getBatteryPower();
                batteryPower.setVisibility(View.VISIBLE);
                batteryPower.setProgress(batteryLevel);
                tv_battery_power_value.setVisibility(View.VISIBLE);
                tv_battery_power_value.setText(MessageFormat.format("{0}%", batteryLevel));
            } else {
                ivConnectionStatus.setVisibility(View.GONE);
                batteryPower.setVisibility(View.GONE);
                tv_battery_power_value.setVisibility(View.GONE);
                // With Bluetooth off, the enable prompt is requested only once (isDefaultOpenBle),
                // and no connect attempt is made until it is on.
                if (getPresenter().isNoOpenBluetooth()) {
                    if (!isDefaultOpenBle) {
                        isDefaultOpenBle = true;
                        openBluetooth();
                    }
                    return;
                }
                // Reached only when a device is bound, not connected, and Bluetooth is on, so each
                // refresh of the name retries the connection.
                getPresenter().connectDevice();
            }
        } else {
            batteryPower.setVisibility(View.GONE);
            tv_battery_power_value.setVisibility(View.GONE);
            // Passing null clears the dial strip so no dials from the removed watch remain.
            defaultDialAdapter.setNewInstance(null);
        }
    }

    /**
     * An empty URL uses the default icon directly. Otherwise Glide loads the URL and falls back to
     * the same default if loading fails.
     */
    @Override
    public void showDeviceIcon(String deviceIcon) {
        if (TextUtils.isEmpty(deviceIcon)) {
            ivDeviceIcon.setImageResource(R.mipmap.ic_device_default);
            return;
        }
        Glide.with(this).load(deviceIcon)
                .error(getResources().getDrawable(R.mipmap.ic_device_default))
                .into(ivDeviceIcon);
    }

    /**
     * Matches the optional cards to the watch's capability flags. SOS, contacts and temperature
     * are added or removed by their flag, while bright screen, other settings and update are added
     * once and kept. Matching uses contains on a DeviceCardInfo built from just the name, so it
     * relies on DeviceCardInfo equality going by that name.
     */
    @Override
    public void showFunctionControl(boolean isThermometer, boolean isLinkMan, boolean isSos, boolean isOther) {
        // Drops any card named with the factory-reset string each time this runs.
        mDeviceAdapter.remove(new DeviceCardInfo(getResources().getString(R.string.restore_factory_settings)));
        String sosName = EmergencyContactsFragment.class.getSimpleName();
        String contacts = ContactsFragment.class.getSimpleName();
        String picture = TakePicturesFragment.class.getSimpleName();
        String brightScreen = BrightScreenFragment.class.getSimpleName();
        String tem = TemperatureSettingFragment.class.getSimpleName();
        String otherSetting = OtherSettingFragment.class.getSimpleName();
        String deviceUpdate = HardwareUpdateFragment.class.getSimpleName();
        List<DeviceCardInfo> data = mDeviceAdapter.getData();
        DeviceCardInfo deviceCardInfo = new DeviceCardInfo(sosName);
        // For example, with isSos true and no SOS card yet, one is appended. A later call with
        // isSos false removes it.
        if (data.contains(deviceCardInfo) && !isSos) {
            // Removing from the backing list skips the adapter's own notifications; the
            // notifyDataSetChanged at the end refreshes the grid instead.
            data.remove(deviceCardInfo);
        } else if (!data.contains(deviceCardInfo) && isSos) {
            mDeviceAdapter.addData(new DeviceCardInfo(sosName, R.string.sos_set, R.mipmap.ic_sos_set));
        }

        deviceCardInfo = new DeviceCardInfo(contacts);
        if (data.contains(deviceCardInfo) && !isLinkMan) {
            data.remove(deviceCardInfo);
        } else if (!data.contains(deviceCardInfo) && isLinkMan) {
            mDeviceAdapter.addData(new DeviceCardInfo(contacts, R.string.contacts, R.mipmap.ic_contracs));
        }

        deviceCardInfo = new DeviceCardInfo(brightScreen);
        if (!data.contains(deviceCardInfo)) {
            mDeviceAdapter.addData(new DeviceCardInfo(BrightScreenFragment.class.getSimpleName(), R.string.bright_screen, R.mipmap.ic_bright_screen));
        }

        deviceCardInfo = new DeviceCardInfo(tem);
        if (data.contains(deviceCardInfo) && !isThermometer) {
            data.remove(deviceCardInfo);
        } else if (!data.contains(deviceCardInfo) && isThermometer) {
            mDeviceAdapter.addData(new DeviceCardInfo(tem, R.string.tem_set, R.mipmap.ic_tem_set));
        }

        deviceCardInfo = new DeviceCardInfo(otherSetting);
        if (!data.contains(deviceCardInfo)) {
            mDeviceAdapter.addData(new DeviceCardInfo(OtherSettingFragment.class.getSimpleName(), R.string.other_set, R.mipmap.ic_other_set));
        }

        deviceCardInfo = new DeviceCardInfo(deviceUpdate);
        if (!data.contains(deviceCardInfo)) {
            mDeviceAdapter.addData(new DeviceCardInfo(HardwareUpdateFragment.class.getSimpleName(), R.string.device_version_update, R.mipmap.ic_device_update));
        }

        // One full refresh covers both the direct list removals and the appends above.
        mDeviceAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the whole dial strip, then asks the presenter for the selected dial, which arrives
     * through showSelectDial.
     */
    @Override
    public void showDefaultDialList(List<DialDetails> dialList) {
        defaultDialAdapter.setNewInstance(dialList);
        getPresenter().getSelectDial();
    }

    /**
     * A non-null dial is matched by equality. If found it is replaced in place; if not it is
     * appended. A null dial trims the list back to getDialSize entries by removing the item at
     * that index.
     */
    @Override
    public void updateDialList(String content, DialDetails dialDetails) {
        defaultDialAdapter.setEditImagePath(content);
        List<DialDetails> data = defaultDialAdapter.getData();
        if (dialDetails != null) {
            int position = data.indexOf(dialDetails);
            if (position == -1) {
                defaultDialAdapter.addData(dialDetails);
            } else {
                defaultDialAdapter.setData(position, dialDetails);
            }
        } else {
            int size = getPresenter().getDialSize();
            if (data.size() > size) {
                // Removes a single item. For example, with getDialSize returning 3 and four dials
                // shown, the one at index 3 is removed, leaving three.
                defaultDialAdapter.removeAt(size);
            }
        }
    }

    @Override
    public void showSelectDial(DialDetails dialDetails) {
        defaultDialAdapter.setSelectDial(dialDetails);
    }

    /**
     * The level is cached in DeviceManager so that showDeviceName can show it again later without
     * a new reading.
     */
    @Override
    public void showBatteryInfo(int batteryLevel) {
        batteryPower.setVisibility(View.VISIBLE);
        tv_battery_power_value.setVisibility(View.VISIBLE);
        batteryPower.setProgress(batteryLevel);
        tv_battery_power_value.setText(MessageFormat.format("{0}%", batteryLevel));
        DeviceManager.getInstance().setBatteryPower(batteryLevel);

    }

    @Override
    public void showCheckVersionSuccess(HardwareVersion hardwareVersion, String currentVersion) {
        // An update flag of 1 shows the new version with a red dot and opens the update dialog.
        // Any other value shows the current version with no dot.
        if (hardwareVersion.getUpdateFlag() == 1) {
            tv_device_version.setText(hardwareVersion.getVersion());
            tv_device_version.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_point_ff5234_7)
                    , null, null, null);
            mMainActivity.showDeviceNewVersionDialog(hardwareVersion);
        } else {
            tv_device_version.setText(currentVersion);
            tv_device_version.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Handles the result of the enable-Bluetooth request: on RESULT_OK it connects to the bound
     * watch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            getPresenter().connectDevice();
        }
    }

    /**
     * Handles the scan screen's result. isBind is kept for the next connected state in
     * showConnectState, and the remove button is shown at once.
     */
    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (data != null) {
            Bundle bundle = data.getExtras();
            isBind = bundle.getBoolean("is_bind");
            if (isBind) {
                btnRemoveDevice.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the presenter after the fragment's own teardown so it stops using this view.
        getPresenter().close();
    }

    /**
     * Called when the factory-reset confirmation dialog opened from onItemChildClick is confirmed.
     */
    @Override
    public void onConfirm() {
        getPresenter().restoreFactory();
    }


}
