/*
 * Binds a device page's views as public fields: a BatteryPowerView, a LinearLayout named
 * rlBattery, a battery value TextView, status and icon ImageViews, two RecyclerViews, a remove
 * Button, and TextViews for name, connection, version, update, binding and reset. getRoot returns
 * the private NestedScrollView root.
 */
package com.calvoza.vastfit.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.BatteryPowerView;

/**
 * 我的设备页面
 * */
public final class FragmentDeviceBinding implements ViewBinding {
    @NonNull
    private NestedScrollView rootView;

    @NonNull
    public BatteryPowerView batteryPower;

    @NonNull
    public Button btnRemoveDevice;

    @NonNull
    public ImageView ivConnectionStatus;

    @NonNull
    public ImageView ivDeviceIcon;

    /**
     * rlBattery is declared as a LinearLayout, and that is the type code using it must assume.
     */
    @NonNull
    public LinearLayout rlBattery;

    /**
     * rvDefaultWatchList and rvDeviceSetList are two RecyclerViews, and each needs its own adapter
     * and layout manager before it shows items.
     */
    @NonNull
    public RecyclerView rvDefaultWatchList;

    @NonNull
    public RecyclerView rvDeviceSetList;

    @NonNull
    public TextView tvA10;

    @NonNull
    public TextView tvBatteryPowerValue;

    @NonNull
    public TextView tvBind;

    @NonNull
    public TextView tvDeviceIsConnect;

    @NonNull
    public TextView tvDeviceName;

    @NonNull
    public TextView tvDeviceVersion;

    /**
     * tvDeviceVersion and tvDeviceVersionUpdate are separate TextViews, so the version text and
     * the update entry are set independently.
     */
    @NonNull
    public TextView tvDeviceVersionUpdate;

    @NonNull
    public TextView tvMore;

    @NonNull
    public TextView tvRestoreFactorySettings;

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

}
