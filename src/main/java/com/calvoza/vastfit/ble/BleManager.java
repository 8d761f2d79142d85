/*
 * Holds the adapter, runs timed LE scans, and keeps one BleConnectService per device address;
 * connect, send, OTA and camera-listener calls are routed through it. init must run first, because
 * it obtains the adapter and registers switchReceiver. When the adapter turns off, switchReceiver
 * ends a running scan and disconnects every link. Scan results, scan start and end, and adapter
 * on/off go out on EventBus, while link state and incoming data are posted by the
 * BleConnectService objects themselves. The address map is guarded by this object's lock.
 */
package com.calvoza.vastfit.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calvoza.vastfit.eventbus.BluetoothScanDeviceEvent;
import com.calvoza.vastfit.eventbus.BluetoothScanStateEvent;
import com.calvoza.vastfit.eventbus.BluetoothSwitchStateEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's BLE side: adapter state, scanning for watches, and one BleConnectService per watch
 * for connecting and writing. Results and state changes go out as EventBus events.
 */
public class BleManager {

    /** BluetoothScanStateEvent: a scan runs (0) or has ended (1). */
    public static final int SCAN_RUNNING = 0;
    public static final int SCAN_STOPPED = 1;
    /** BluetoothSwitchStateEvent: the adapter was turned on (1) or off (3). */
    public static final int SWITCH_ON = 1;
    public static final int SWITCH_OFF = 3;

    /**
     * scanTimeout ends a scan after this many milliseconds, 15 seconds, on the main thread.
     */
    private static final long SCAN_PERIOD = 15000L;

    private static BleManager instance;

    private Context context;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothLeScanner scanner;
    private boolean scanning;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by the address string. An entry stays after a lost or failed link and is removed only
     * by disconnect, so its state stays readable and a later connect reuses it.
     */
    private final Map<String, BleConnectService> connections = new HashMap<>();

    private final Runnable scanTimeout = this::stopScan;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Every result is posted without filtering, so the same device may be posted many
            // times during one scan.
            EventBus.getDefault().post(new BluetoothScanDeviceEvent(result));
        }

        @Override
        public void onScanFailed(int errorCode) {
            // A failed start resets the flag and the timeout, so a later startScan can run.
            scanning = false;
            handler.removeCallbacks(scanTimeout);
            EventBus.getDefault().post(new BluetoothScanStateEvent(SCAN_STOPPED));
        }
    };

    private final BroadcastReceiver switchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_ON) {
                EventBus.getDefault().post(new BluetoothSwitchStateEvent(SWITCH_ON));
            } else if (state == BluetoothAdapter.STATE_OFF) {
                // When the adapter goes off, the scan is ended without calling the scanner, and
                // listeners still get SCAN_STOPPED.
                if (scanning) {
                    scanning = false;
                    handler.removeCallbacks(scanTimeout);
                    EventBus.getDefault().post(new BluetoothScanStateEvent(SCAN_STOPPED));
                }
                // Links are disconnected over a copy, so the map lock is not held while they
                // close; their entries stay in the map.
                for (BleConnectService connection : connectionsCopy()) {
                    connection.disconnect();
                }
                EventBus.getDefault().post(new BluetoothSwitchStateEvent(SWITCH_OFF));
            }
        }
    };

    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    private BleManager() {
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        BluetoothManager bluetoothManager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager != null ? bluetoothManager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
        // The receiver is registered even when there is no adapter.
        this.context.registerReceiver(switchReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    public boolean isBluetoothSupported() {
        return bluetoothAdapter != null;
    }

    public boolean isBleSupported() {
        // False before init, since the package manager is reached through the stored context.
        return context != null && bluetoothAdapter != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBluetoothEnabled() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    // ---- scan ----

    public void startScan() {
        // A second call while scanning does nothing, so the 15-second timeout is not extended.
        if (scanning || !isBluetoothEnabled()) {
            return;
        }
        // The scanner can be null, and then no scan starts and no event is posted.
        scanner = bluetoothAdapter.getBluetoothLeScanner();
        if (scanner == null) {
            return;
        }
        scanning = true;
        EventBus.getDefault().post(new BluetoothScanStateEvent(SCAN_RUNNING));
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        // With no filters every advertising LE device is reported; the low-latency mode scans at
        // the highest duty cycle.
        scanner.startScan(null, settings, scanCallback);
        handler.postDelayed(scanTimeout, SCAN_PERIOD);
    }

    public void stopScan() {
        // The timeout is removed before the flag check, so any call cancels a pending timeout.
        handler.removeCallbacks(scanTimeout);
        if (!scanning) {
            return;
        }
        scanning = false;
        // With the adapter off the scanner call is skipped, but SCAN_STOPPED is still posted.
        if (scanner != null && isBluetoothEnabled()) {
            scanner.stopScan(scanCallback);
        }
        EventBus.getDefault().post(new BluetoothScanStateEvent(SCAN_STOPPED));
    }

    public boolean isScanning() {
        return scanning;
    }

    // ---- devices and links ----

    /** The device of a MAC address; null for an empty or malformed address. */
    public BluetoothDevice getBluetoothDevice(String mac) {
        if (bluetoothAdapter == null || TextUtils.isEmpty(mac) || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            return null;
        }
        return bluetoothAdapter.getRemoteDevice(mac);
    }

    /**
     * With create false a lookup never adds an entry, so status, send and listener calls for
     * unknown devices find nothing.
     */
    private synchronized BleConnectService connection(BluetoothDevice device, boolean create) {
        if (device == null) {
            return null;
        }
        BleConnectService connection = connections.get(device.getAddress());
        if (connection == null && create) {
            connection = new BleConnectService(context, device);
            connections.put(device.getAddress(), connection);
        }
        return connection;
    }

    private synchronized BleConnectService[] connectionsCopy() {
        return connections.values().toArray(new BleConnectService[0]);
    }

    public void connect(String mac) {
        connect(getBluetoothDevice(mac));
    }

    public void connect(BluetoothDevice device) {
        if (device == null || !isBluetoothEnabled()) {
            return;
        }
        // A running scan is stopped before connecting.
        if (scanning) {
            stopScan();
        }
        // Reuses the existing service for the address, so a reconnect after a lost link keeps the
        // same object and its camera listener.
        connection(device, true).connect();
    }

    public void disconnect(String mac) {
        disconnect(getBluetoothDevice(mac));
    }

    public void disconnect(BluetoothDevice device) {
        BleConnectService connection;
        synchronized (this) {
            // Removed under the lock, but disconnected outside it.
            connection = device == null ? null : connections.remove(device.getAddress());
        }
        if (connection != null) {
            connection.disconnect();
        }
    }

    public boolean isConnected(String mac) {
        return isConnected(getBluetoothDevice(mac));
    }

    public boolean isConnected(BluetoothDevice device) {
        BleConnectService connection = connection(device, false);
        return connection != null && connection.isConnected();
    }

    /**
     * The link state of the device, in the numbers of BluetoothConnectStateEvent (1 connecting,
     * 2 connected); 0 when there is no link.
     */
    public int getConnectState(BluetoothDevice device) {
        BleConnectService connection = connection(device, false);
        // Otherwise this is the service's own state, which is 3 or 5 for a link that dropped or
        // failed.
        return connection == null ? BleConnectService.STATE_DISCONNECTED : connection.getState();
    }

    // ---- writing ----

    /**
     * Sends a whole message to the watch, written in packets of at most 20 bytes one after the
     * other. False when the watch is not connected.
     */
    public boolean sendData(BluetoothDevice device, byte[] data) {
        BleConnectService connection = connection(device, false);
        // send also refuses data while the link is still being set up or after it dropped.
        return connection != null && connection.send(data);
    }

    public boolean sendData(String mac, byte[] data) {
        return sendData(getBluetoothDevice(mac), data);
    }

    /**
     * Starts or continues the next queued write: the next firmware packet during an OTA, else
     * the next queued packet.
     */
    public void sendNextPacket(BluetoothDevice device) {
        BleConnectService connection = connection(device, false);
        if (connection != null) {
            // Does nothing for a device without a link entry.
            connection.sendNextPacket();
        }
    }

    /**
     * Holds a firmware image for the watch's OTA characteristic; sendNextPacket starts it.
     * Progress, end and errors come back as ZKBluetoothOtaDataEvent.
     */
    public void sendFirmware(BluetoothDevice device, byte[] data) {
        BleConnectService connection = connection(device, false);
        // Null or empty images are ignored, and an image is only handed to an existing link.
        if (connection != null && data != null && data.length > 0) {
            connection.setFirmware(data);
        }
    }

    public void setSameScreenReceiveListener(BluetoothDevice device, BleConnectService.SameScreenReceiveListener listener) {
        BleConnectService connection = connection(device, false);
        if (connection != null) {
            connection.setSameScreenReceiveListener(listener);
        }
    }

    public void removeSameScreenReceiveListener(BluetoothDevice device) {
        // With the listener set to null, camera notifications are dropped.
        setSameScreenReceiveListener(device, null);
    }
}
