package com.calvoza.vastfit.stubs.watch;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the BLE smart watch, for runs under Robolectric. It advertises through
 * ShadowBluetoothLeScanner, takes the app's GATT connection through ShadowBluetoothDevice /
 * ShadowBluetoothGatt (its service, the written packets, its notifications), reads what the app
 * writes with its own WatchCodec, answers every message, keeps the settings it is sent, and sends
 * the health records a run gives it when the app asks to sync. It can also start what a watch
 * starts itself: battery, find phone, shutter, music keys, call control, sport state.
 *
 * It reads the written packets and posts its notifications on the main looper, one packet each,
 * in order: idle the main looper to let it work.
 */
public class WatchStandIn {

    public static final UUID SERVICE_UUID = UUID.fromString("6a4e3e10-667b-11e3-949a-0800200c9a66");
    public static final UUID WRITE_UUID = UUID.fromString("6a4e4c80-667b-11e3-949a-0800200c9a66");
    public static final UUID NOTIFY_UUID = UUID.fromString("6a4ecd28-667b-11e3-949a-0800200c9a66");
    public static final UUID SAME_SCREEN_UUID = UUID.fromString("6a4ecd29-667b-11e3-949a-0800200c9a66");
    public static final UUID OTA_UUID = UUID.fromString("6a4e4c81-667b-11e3-949a-0800200c9a66");
    public static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final int MANUFACTURER_ID = 0x0A5C;

    // commands the watch sends
    public static final int CMD_DEVICE_INFO = 2;
    public static final int CMD_BATTERY = 3;
    public static final int CMD_STEPS = 4;
    public static final int CMD_SLEEP = 6;
    public static final int CMD_HEART_RATE = 7;
    public static final int CMD_HEART_RATE_NOW = 8;
    public static final int CMD_SYNC = 9;
    public static final int CMD_SPORT_MODES = 10;
    public static final int CMD_FIND_PHONE = 11;
    public static final int CMD_MUSIC_KEY = 14;
    public static final int CMD_CALL_CONTROL = 15;
    public static final int CMD_SPORT_HEART_RATE = 17;
    public static final int CMD_BLOOD_PRESSURE = 18;
    public static final int CMD_BLOOD_OXYGEN = 20;
    public static final int CMD_SENSOR_STATE = 21;
    public static final int CMD_FUNCTIONS = 22;
    public static final int CMD_TEMPERATURE = 26;
    public static final int CMD_BLOOD_SUGAR = 27;
    public static final int CMD_HRV = 35;
    public static final int CMD_SHUTTER = 116;
    public static final int CMD_SPORT_STATE = 130;

    // commands the app sends
    public static final int APP_MEASURE = 7;
    public static final int APP_SYNC = 9;
    public static final int APP_HRV_MEASURE = 35;
    public static final int APP_FACTORY_RESET = 25;
    public static final int APP_NOTICE = 13;

    private final String mac;
    private final String name;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final WatchCodec.Reassembler reassembler = new WatchCodec.Reassembler();

    private int pid = 42;
    private int[] version = {1, 2, 3, 4};
    /** 16 sport types, one bit each from type 1: 2 outdoor cycling, 5 outdoor running, 7 walking on. */
    private final int[] sportTypes = {16, 0x52, 0x00};
    private int battery = 80;
    private int functionFlags = 0x00DF1FFF;
    /** Minutes between sedentary reminders. */
    private int sedentaryInterval = 60;
    private int serial;

    private BluetoothGatt gatt;
    private BluetoothGattCallback appCallback;
    private BluetoothGattCharacteristic notifyCharacteristic;
    private BluetoothGattCharacteristic sameScreenCharacteristic;
    private boolean notificationsOn;

    private final Map<Integer, byte[]> settings = new LinkedHashMap<>();
    private final List<WatchCodec.Message> received = new ArrayList<>();
    private final List<WatchCodec.Message> answers = new ArrayList<>();
    /** The notices the watch showed, as "type:text|text". */
    private final List<String> notices = new ArrayList<>();
    private final ByteArrayOutputStream firmware = new ByteArrayOutputStream();
    /** What the app's camera page sent on the same-screen characteristic. */
    private final ByteArrayOutputStream camera = new ByteArrayOutputStream();

    private final ByteArrayOutputStream steps = new ByteArrayOutputStream();
    private final ByteArrayOutputStream sleep = new ByteArrayOutputStream();
    private final ByteArrayOutputStream heartRates = new ByteArrayOutputStream();
    private final ByteArrayOutputStream bloodPressures = new ByteArrayOutputStream();
    private final ByteArrayOutputStream bloodOxygens = new ByteArrayOutputStream();
    private final ByteArrayOutputStream bloodSugars = new ByteArrayOutputStream();
    private final ByteArrayOutputStream temperatures = new ByteArrayOutputStream();
    private final ByteArrayOutputStream hrvs = new ByteArrayOutputStream();
    private final ByteArrayOutputStream sportModes = new ByteArrayOutputStream();

    /** Results a measurement started from the app ends with. */
    private int measuredHeartRate = 75;
    private int[] measuredBloodPressure = {118, 78};
    private int measuredBloodOxygen = 98;
    private int measuredTemperature = 3655;
    private int measuredBloodSugar = 560;
    private int measuredHrv = 45;

    public WatchStandIn(String mac, String name) {
        this.mac = mac;
        this.name = name;
        settings.put(104, bytes(1));
        settings.put(136, bytes(0, 1, 0));
        settings.put(137, bytes(0, 1, 150));
    }

    public String getMac() {
        return mac;
    }

    public BluetoothDevice getDevice() {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
    }

    /**
     * The phone side a watch needs under Robolectric, where the phone has no Bluetooth by default:
     * the adapter on, the Bluetooth and BLE features, and the Bluetooth/location permissions
     * granted.
     */
    public static void phoneBluetoothOn(Application application) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ShadowPackageManager packageManager = shadowOf(application.getPackageManager());
        packageManager.setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true);
        packageManager.setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(application).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    // ---- advertising and connection ----

    /**
     * Starts advertising (a scan started later finds it; a running scan gets it now) and accepts
     * GATT connections.
     */
    public void powerOn() {
        BluetoothDevice device = getDevice();
        ShadowBluetoothDevice shadowDevice = shadowOf(device);
        shadowDevice.setName(name);
        shadowDevice.setGattConnectionInterceptor(this::onNewGattConnection);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(advertising()), -55,
                SystemClock.elapsedRealtimeNanos());
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (scanner != null) {
            ShadowBluetoothLeScanner shadowScanner = shadowOf(scanner);
            shadowScanner.addScanResult(result);
            for (ScanCallback callback : new ArrayList<>(shadowScanner.getScanCallbacks())) {
                callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }
    }

    /** Flags, the watch service, manufacturer data [type][brand][id u32][product name], name. */
    private byte[] advertising() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(0x01);
        out.write(0x06);
        out.write(17);
        out.write(0x07);
        long msb = SERVICE_UUID.getMostSignificantBits();
        long lsb = SERVICE_UUID.getLeastSignificantBits();
        for (int i = 0; i < 8; i++) {
            out.write((int) (lsb >> (8 * i)));
        }
        for (int i = 0; i < 8; i++) {
            out.write((int) (msb >> (8 * i)));
        }
        byte[] product = "VF".getBytes(StandardCharsets.US_ASCII);
        out.write(3 + 6 + product.length);
        out.write(0xFF);
        out.write(MANUFACTURER_ID & 0xFF);
        out.write(MANUFACTURER_ID >> 8);
        out.write(1);
        out.write(1);
        out.write(0);
        out.write(0);
        out.write(0xA1);
        out.write(0xF3);
        out.write(product, 0, product.length);
        byte[] localName = name.getBytes(StandardCharsets.US_ASCII);
        out.write(1 + localName.length);
        out.write(0x09);
        out.write(localName, 0, localName.length);
        return out.toByteArray();
    }

    private void onNewGattConnection(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadowGatt = shadowOf(newGatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        notifyCharacteristic = new BluetoothGattCharacteristic(NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notifyCharacteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG_UUID,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        sameScreenCharacteristic = new BluetoothGattCharacteristic(SAME_SCREEN_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic ota = new BluetoothGattCharacteristic(OTA_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(write);
        service.addCharacteristic(notifyCharacteristic);
        service.addCharacteristic(sameScreenCharacteristic);
        service.addCharacteristic(ota);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(notifyCharacteristic);
        shadowGatt.allowCharacteristicNotification(sameScreenCharacteristic);
        appCallback = shadowGatt.getGattCallback();
        shadowGatt.setGattCallback(new Link());
        notificationsOn = false;
        handler.post(() -> shadowGatt.notifyConnection(mac));
    }

    /** Drops the link from the watch's side (out of range, switched off). */
    public void dropConnection() {
        if (gatt != null) {
            BluetoothGatt current = gatt;
            handler.post(() -> shadowOf(current).notifyDisconnection(mac));
        }
    }

    /** Sits between the app's callback and the shadow: sees what the app writes. */
    private class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            appCallback.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            appCallback.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (NOTIFY_UUID.equals(descriptor.getCharacteristic().getUuid())) {
                notificationsOn = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            appCallback.onDescriptorWrite(g, descriptor, status);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue();
            if (WRITE_UUID.equals(characteristic.getUuid()) && value != null) {
                // the watch works through what it got on its own (the main) looper, in order
                byte[] packet = value.clone();
                handler.post(() -> onPacket(packet));
            } else if (OTA_UUID.equals(characteristic.getUuid()) && value != null) {
                firmware.write(value, 0, value.length);
            } else if (SAME_SCREEN_UUID.equals(characteristic.getUuid()) && value != null) {
                camera.write(value, 0, value.length);
            }
            appCallback.onCharacteristicWrite(g, characteristic, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            appCallback.onReadRemoteRssi(g, rssi, status);
        }
    }

    // ---- what the app writes ----

    private void onPacket(byte[] packet) {
        if (packet == null) {
            return;
        }
        WatchCodec.Message message = reassembler.add(packet);
        if (message == null) {
            return;
        }
        if (message.type == WatchCodec.TYPE_ANSWER && message.fault == 0) {
            answers.add(message);
            return;
        }
        if (message.fault != 0) {
            send(WatchCodec.TYPE_ANSWER, message.serial, message.command, bytes(message.fault));
            return;
        }
        received.add(message);
        send(WatchCodec.TYPE_ANSWER, message.serial, message.command, bytes(WatchCodec.ANSWER_OK));
        handle(message);
    }

    private void handle(WatchCodec.Message message) {
        byte[] p = message.payload;
        switch (message.command) {
            case APP_SYNC:
                sync();
                break;
            case APP_MEASURE:
                if (p.length >= 2 && p[1] == 1) {
                    measure(p[0] & 0xFF);
                }
                break;
            case APP_HRV_MEASURE:
                if (p.length >= 2 && p[1] == 1) {
                    sendData(CMD_SENSOR_STATE, bytes(7, 1));
                    sendData(CMD_HRV, reading(now(), measuredHrv));
                    sendData(CMD_SENSOR_STATE, bytes(7, 0));
                }
                break;
            case APP_FACTORY_RESET:
                settings.clear();
                for (ByteArrayOutputStream held : Arrays.asList(steps, sleep, heartRates, bloodPressures, bloodOxygens,
                        bloodSugars, temperatures, hrvs, sportModes)) {
                    held.reset();
                }
                break;
            case APP_NOTICE:
                if (p.length >= 6 && noticeSwitchOn(p[4] & 0xFF)) {
                    StringBuilder notice = new StringBuilder().append(p[4] & 0xFF).append(':');
                    for (int i = 6, n = 0; n < (p[5] & 0xFF) && i + 1 < p.length; n++, i += 2 + (p[i + 1] & 0xFF)) {
                        notice.append(n > 0 ? "|" : "").append(new String(p, i + 2, Math.min(p[i + 1] & 0xFF, p.length - i - 2), StandardCharsets.UTF_8));
                    }
                    notices.add(notice.toString());
                }
                break;
            case 136:
            case 137:
                // kind 0 is the heart-rate setting the watch reports on sync; kind 1 kept apart
                if (p.length > 0) {
                    settings.put(p[0] == 0 ? message.command : message.command + 1000, p);
                }
                break;
            default:
                settings.put(message.command, p);
                break;
        }
    }

    /** Calls by switch 122, SMS by 123, apps by 124 (on, then bit type - 3); on until the app sets them. */
    private boolean noticeSwitchOn(int type) {
        byte[] s = settings.get(type == 1 ? 122 : type == 2 ? 123 : 124);
        if (s == null || s.length == 0 || type <= 2) {
            return s == null || s.length == 0 || s[0] == 1;
        }
        int bits = s.length < 5 ? 0 : (s[1] & 0xFF) << 24 | (s[2] & 0xFF) << 16 | (s[3] & 0xFF) << 8 | (s[4] & 0xFF);
        return s[0] == 1 && (bits >> (type - 3) & 1) == 1;
    }

    private void measure(int sensor) {
        sendData(CMD_SENSOR_STATE, bytes(sensor, 1));
        int time = now();
        switch (sensor) {
            case 1:
                sendData(CMD_HEART_RATE_NOW, reading(time, measuredHeartRate));
                break;
            case 2:
                sendData(CMD_BLOOD_PRESSURE, concat(u32(time), bytes(measuredBloodPressure[0], measuredBloodPressure[1])));
                break;
            case 3:
                sendData(CMD_BLOOD_OXYGEN, reading(time, measuredBloodOxygen));
                break;
            case 5:
                // the entry carries the skin value too when the skin bit is on (as addTemperature)
                sendData(CMD_TEMPERATURE, (functionFlags & 0x1000) != 0
                        ? concat(u32(time), concat(u16(measuredTemperature), u16(measuredTemperature - 320)))
                        : concat(u32(time), u16(measuredTemperature)));
                break;
            case 6:
                sendData(CMD_BLOOD_SUGAR, concat(u32(time), u16(measuredBloodSugar)));
                break;
            default:
                break;
        }
        sendData(CMD_SENSOR_STATE, bytes(sensor, 0));
    }

    /**
     * Device info (pid 255: the firmware version and the sport types), functions, the settings record
     * with the real pid (31), then every held health record (sent once).
     */
    public void sync() {
        sendData(CMD_DEVICE_INFO, concat(bytes(255, version[0], version[1], version[2], version[3]), bytes(sportTypes)));
        sendData(CMD_FUNCTIONS, u32(functionFlags));
        ByteArrayOutputStream records = new ByteArrayOutputStream();
        addRecord(records, CMD_BATTERY, bytes(battery));
        addRecord(records, 31, u16(pid));
        for (Map.Entry<Integer, byte[]> setting : settings.entrySet()) {
            if (setting.getKey() == 114) {
                // the sedentary record ends with the watch's own reminder interval
                addRecord(records, 114, concat(Arrays.copyOf(setting.getValue(), 7), bytes(sedentaryInterval)));
            } else if (setting.getKey() >= 104 && setting.getKey() <= 137 && setting.getValue().length < 256) {
                addRecord(records, setting.getKey(), setting.getValue());
            }
        }
        sendData(CMD_SYNC, records.toByteArray());
        sendHeld(CMD_STEPS, steps);
        sendHeld(CMD_SLEEP, sleep);
        sendHeld(CMD_HEART_RATE, heartRates);
        sendHeld(CMD_BLOOD_PRESSURE, bloodPressures);
        sendHeld(CMD_BLOOD_OXYGEN, bloodOxygens);
        sendHeld(CMD_BLOOD_SUGAR, bloodSugars);
        sendHeld(CMD_TEMPERATURE, temperatures);
        sendHeld(CMD_HRV, hrvs);
        sendHeld(CMD_SPORT_MODES, sportModes);
    }

    private void sendHeld(int command, ByteArrayOutputStream held) {
        if (held.size() > 0) {
            sendData(command, held.toByteArray());
            held.reset();
        }
    }

    private static void addRecord(ByteArrayOutputStream out, int type, byte[] data) {
        out.write(type);
        out.write(data.length);
        out.write(data, 0, data.length);
    }

    // ---- health records a run gives the watch (sent on sync) ----

    public void addSteps(int time, int count) {
        steps.write(concat(u32(time), u16(count)), 0, 6);
    }

    public void addHeartRate(int time, int bpm) {
        heartRates.write(reading(time, bpm), 0, 5);
    }

    /** stage: 1 falling asleep, 2 deep, 3 light, 4 awake. */
    public void addSleep(int time, int stage) {
        sleep.write(reading(time, stage), 0, 5);
    }

    public void addBloodPressure(int time, int systolic, int diastolic) {
        bloodPressures.write(concat(u32(time), bytes(systolic, diastolic)), 0, 6);
    }

    public void addBloodOxygen(int time, int percent) {
        bloodOxygens.write(reading(time, percent), 0, 5);
    }

    /** value: mmol/L x 100. */
    public void addBloodSugar(int time, int value) {
        bloodSugars.write(concat(u32(time), u16(value)), 0, 6);
    }

    /** Body and skin temperature in C x 100; the skin value goes out when the skin bit (0x1000) is on. */
    public void addTemperature(int time, int body, int skin) {
        byte[] entry = (functionFlags & 0x1000) != 0 ? concat(u32(time), concat(u16(body), u16(skin))) : concat(u32(time), u16(body));
        temperatures.write(entry, 0, entry.length);
    }

    public void addHrv(int time, int ms) {
        hrvs.write(reading(time, ms), 0, 5);
    }

    public void addSportMode(int sportType, int start, int end, int distance, int avgHeartRate, int maxHeartRate,
                             int stepCount, int kcal, int pace, int duration) {
        byte[] entry = concat(concat(concat(bytes(sportType), u32(start)), concat(u32(end), u32(distance))),
                concat(concat(bytes(avgHeartRate, maxHeartRate), u32(stepCount)),
                        concat(concat(u16(kcal), u16(pace)), concat(u32(duration), u16(0)))));
        sportModes.write(entry, 0, entry.length);
    }

    // ---- what the watch starts itself ----

    public void sendBattery(int percent) {
        battery = percent;
        sendData(CMD_BATTERY, bytes(percent));
    }

    public void findPhone(boolean ring) {
        sendData(CMD_FIND_PHONE, bytes(ring ? 1 : 0));
    }

    /** The shutter screen opened (1), a photo taken (2) or closed (0), as the watch reports it. */
    public void shutter(int state) {
        sendData(CMD_SHUTTER, bytes(state));
    }

    /** A music key: 1 play .. 7 track name, 8 volume up, 9 volume down, 10 volume value. */
    public void musicKey(int key) {
        sendData(CMD_MUSIC_KEY, bytes(key));
    }

    /** 1 accept, 2 end the call. */
    public void callControl(int code) {
        sendData(CMD_CALL_CONTROL, bytes(code));
    }

    public void sportState(int state) {
        sendData(CMD_SPORT_STATE, bytes(state));
    }

    public void sportHeartRate(int bpm) {
        sendData(CMD_SPORT_HEART_RATE, reading(now(), bpm));
    }

    /** Camera (same-screen) stream bytes, notified on their own characteristic. */
    public void sameScreen(byte[] data) {
        if (gatt == null || sameScreenCharacteristic == null) {
            return;
        }
        BluetoothGatt current = gatt;
        byte[] value = data.clone();
        handler.post(() -> appCallback.onCharacteristicChanged(current, sameScreenCharacteristic, value));
    }

    /** Any data message. */
    public void sendData(int command, byte[] payload) {
        send(WatchCodec.TYPE_DATA, nextSerial(), command, payload);
    }

    /** Sends a message whose CRC field is wrong (for the app's error path). */
    public void sendWithBadCrc(int command, byte[] payload) {
        List<byte[]> packets = WatchCodec.encode(WatchCodec.TYPE_DATA, nextSerial(), command, payload);
        packets.get(0)[11] ^= 0x5A;
        notifyPackets(packets);
    }

    /** One raw notification packet, e.g. a packet a flaky link delivers twice. */
    public void sendPacket(byte[] packet) {
        notifyPackets(Collections.singletonList(packet));
    }

    private void send(int type, int serialNumber, int command, byte[] payload) {
        notifyPackets(WatchCodec.encode(type, serialNumber, command, payload));
    }

    private void notifyPackets(List<byte[]> packets) {
        BluetoothGatt current = gatt;
        if (current == null || !notificationsOn) {
            return;
        }
        for (byte[] packet : packets) {
            handler.post(() -> appCallback.onCharacteristicChanged(current, notifyCharacteristic, packet));
        }
    }

    private int nextSerial() {
        serial = (serial + 1) & 0xFF;
        return serial;
    }

    // ---- what a run reads back ----

    public boolean isConnected() {
        return gatt != null && shadowOf(gatt).isConnected() && notificationsOn;
    }

    /** The last payload the app sent under a command id, or null. */
    public byte[] getSetting(int command) {
        return settings.get(command);
    }

    /** Every data message the app sent, in order. */
    public List<WatchCodec.Message> getReceived() {
        return Collections.unmodifiableList(received);
    }

    /** The app's answers to the watch's messages, in order. */
    public List<WatchCodec.Message> getAnswers() {
        return Collections.unmodifiableList(answers);
    }

    /** The notices shown, e.g. "4:Alice|See you at 8" (type, then title and text). */
    public List<String> getNotices() {
        return Collections.unmodifiableList(notices);
    }

    public byte[] getFirmware() {
        return firmware.toByteArray();
    }

    public byte[] getCameraStream() {
        return camera.toByteArray();
    }

    public void setFunctionFlags(int flags) {
        functionFlags = flags;
    }

    public void setDeviceInfo(int pid, int main, int sub, int build, int patch) {
        this.pid = pid;
        this.version = new int[]{main, sub, build, patch};
    }

    public void setMeasuredHeartRate(int bpm) {
        measuredHeartRate = bpm;
    }

    // ---- bytes ----

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    private static byte[] reading(int time, int value) {
        return concat(u32(time), bytes(value));
    }

    private static byte[] bytes(int... values) {
        byte[] data = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            data[i] = (byte) values[i];
        }
        return data;
    }

    private static byte[] u16(int value) {
        return bytes(value >> 8, value);
    }

    private static byte[] u32(int value) {
        return bytes(value >> 24, value >> 16, value >> 8, value);
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }
}
