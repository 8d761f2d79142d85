/*
 * Bonds with a classic Bluetooth audio address and connects its A2DP and headset profiles.
 * Whichever callback makes progress possible resumes the attempt. init asks the adapter for both
 * profile proxies, which arrive asynchronously in profileListener, and registers bondReceiver for
 * bond changes, so connect only does something once init has run. pendingMac is the state the
 * three paths share: connect sets it, and a newly bound proxy or a finished bond calls connect
 * again with it. This repeats until both profiles are connected or disconnect clears it.
 */
package com.calvoza.vastfit.ble;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * The watch's classic Bluetooth audio side (calls and media through the watch speaker): bonds with
 * the audio address the watch reports (command 23) and connects the A2DP and headset profiles.
 */
public class AudioBluetoothManager {

    /**
     * Single process-wide instance, created lazily in getInstance.
     */
    private static AudioBluetoothManager instance;

    private Context context;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothA2dp a2dp;
    /**
     * Profile proxies are null until the system binds them after init, and null again after their
     * service goes away.
     */
    private BluetoothHeadset headset;
    /** Address to connect once its bonding has finished. */
    private String pendingMac;

    /**
     * Each bound proxy retries a pending address, so a connect issued before both proxies arrived
     * is completed as each one binds.
     */
    private final BluetoothProfile.ServiceListener profileListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (profile == BluetoothProfile.A2DP) {
                a2dp = (BluetoothA2dp) proxy;
            } else if (profile == BluetoothProfile.HEADSET) {
                headset = (BluetoothHeadset) proxy;
            }
            if (pendingMac != null) {
                connect(pendingMac);
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            if (profile == BluetoothProfile.A2DP) {
                a2dp = null;
            } else if (profile == BluetoothProfile.HEADSET) {
                headset = null;
            }
        }
    };

    /**
     * Bonding started by connect finishes here: a BONDED broadcast for the pending address calls
     * connect again, which now passes the bond checks. Broadcasts for other devices or other bond
     * states are ignored.
     */
    private final BroadcastReceiver bondReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
            if (device != null && device.getAddress().equals(pendingMac) && bondState == BluetoothDevice.BOND_BONDED) {
                connect(pendingMac);
            }
        }
    };

    public static synchronized AudioBluetoothManager getInstance() {
        if (instance == null) {
            instance = new AudioBluetoothManager();
        }
        return instance;
    }

    private AudioBluetoothManager() {
    }

    public void init(Context context) {
        // The application context is kept because the receiver registration and the proxies
        // outlive any caller.
        this.context = context.getApplicationContext();
        BluetoothManager bluetoothManager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager != null ? bluetoothManager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
        // Without an adapter nothing is registered and device() returns null for every address, so
        // connect and disconnect do nothing.
        if (bluetoothAdapter == null) {
            return;
        }
        bluetoothAdapter.getProfileProxy(this.context, profileListener, BluetoothProfile.A2DP);
        bluetoothAdapter.getProfileProxy(this.context, profileListener, BluetoothProfile.HEADSET);
        this.context.registerReceiver(bondReceiver, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
    }

    /**
     * Null for an empty or malformed address, which both callers treat as nothing to do.
     */
    private BluetoothDevice device(String mac) {
        if (bluetoothAdapter == null || TextUtils.isEmpty(mac) || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            return null;
        }
        return bluetoothAdapter.getRemoteDevice(mac);
    }

    /**
     * Bonds with the audio address first when needed, then connects its media and call audio.
     */
    public void connect(String audioMac) {
        BluetoothDevice device = device(audioMac);
        if (device == null || !bluetoothAdapter.isEnabled()) {
            return;
        }
        // Remembered before bonding, so the bond broadcast and the proxy callbacks can resume with
        // it.
        pendingMac = audioMac;
        // Starting a new bond returns at once; bondReceiver calls connect again when it completes.
        if (device.getBondState() == BluetoothDevice.BOND_NONE) {
            device.createBond();
            return;
        }
        // While bonding is still in progress, the attempt waits for the same broadcast.
        if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
            return;
        }
        // A missing proxy counts as done here, but pendingMac is cleared only when both proxies
        // exist, so a proxy bound later still triggers a retry. A profile that is already
        // connected is not connected again.
        boolean a2dpDone = a2dp == null || a2dp.getConnectionState(device) == BluetoothProfile.STATE_CONNECTED
                || invoke(a2dp, "connect", device);
        boolean headsetDone = headset == null || headset.getConnectionState(device) == BluetoothProfile.STATE_CONNECTED
                || invoke(headset, "connect", device);
        if (a2dp != null && headset != null && a2dpDone && headsetDone) {
            pendingMac = null;
        }
    }

    public void disconnect(String audioMac) {
        BluetoothDevice device = device(audioMac);
        // Clearing the pending address first stops a later bond or proxy callback from
        // reconnecting it.
        if (audioMac != null && audioMac.equals(pendingMac)) {
            pendingMac = null;
        }
        if (device == null) {
            return;
        }
        if (a2dp != null) {
            invoke(a2dp, "disconnect", device);
        }
        if (headset != null) {
            invoke(headset, "disconnect", device);
        }
    }

    /** The profiles' connect/disconnect are not public API; they are reached by name. */
    private static boolean invoke(BluetoothProfile profile, String name, BluetoothDevice device) {
        // getMethod finds public methods only, and any reflection or security failure is reported
        // as false, the same as a refused call.
        try {
            Method method = profile.getClass().getMethod(name, BluetoothDevice.class);
            Object result = method.invoke(profile, device);
            // Only a Boolean true counts as success; a void or non-Boolean result gives false.
            return result instanceof Boolean && (Boolean) result;
        } catch (ReflectiveOperationException | SecurityException e) {
            return false;
        }
    }
}
