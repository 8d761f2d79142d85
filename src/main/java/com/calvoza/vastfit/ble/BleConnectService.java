/*
 * Runs one watch's GATT connection as a sequence of callbacks. connect opens GATT,
 * onConnectionStateChange starts service discovery, onServicesDiscovered caches the write, camera
 * and OTA characteristics and writes the notify descriptor, and onDescriptorWrite marks the link
 * connected. Outgoing data is split into packets in writeQueue and written one at a time by pump,
 * with onCharacteristicWrite freeing the slot for the next. A firmware image set by setFirmware is
 * written the same way by writeFirmwarePacket, which sendNextPacket starts. State changes,
 * notifications and OTA progress are posted on EventBus, camera notifications go to the listener,
 * and fields shared between callers and GATT callbacks are guarded by this object's lock, with the
 * GATT writes made outside it.
 */
package com.calvoza.vastfit.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;

import com.calvoza.vastfit.eventbus.BluetoothConnectStateEvent;
import com.calvoza.vastfit.eventbus.BluetoothReadDataEvent;
import com.calvoza.vastfit.eventbus.ZKBluetoothOtaDataEvent;
import com.calvoza.vastfit.protocol.ProtocolUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.UUID;

/**
 * The GATT link to one watch: connects, discovers the watch service, turns its notifications on,
 * writes queued packets one after the other, and hands on what the watch notifies.
 */
public class BleConnectService extends BluetoothGattCallback {

    /** Receives the camera (same-screen) stream the watch notifies while the camera page is open. */
    public interface SameScreenReceiveListener {
        void onSameScreenReceived(byte[] data);
    }

    /** Connection states posted in BluetoothConnectStateEvent (0..2 as BluetoothProfile). */
    public static final int STATE_DISCONNECTED = BluetoothProfile.STATE_DISCONNECTED;
    public static final int STATE_CONNECTING = BluetoothProfile.STATE_CONNECTING;
    public static final int STATE_CONNECTED = BluetoothProfile.STATE_CONNECTED;
    /** The link was lost. */
    public static final int STATE_LOST = 3;
    /** The connection attempt failed. */
    public static final int STATE_FAILED = 5;

    /** The watch's camera stream and its firmware (OTA) characteristics. */
    public static final UUID SAME_SCREEN_UUID = UUID.fromString("6a4ecd29-667b-11e3-949a-0800200c9a66");
    public static final UUID OTA_UUID = UUID.fromString("6a4e4c81-667b-11e3-949a-0800200c9a66");

    /**
     * First value of ZKBluetoothOtaDataEvent: progress (second value a percent), done (second
     * value 100) or error (second value a GATT status).
     */
    private static final int OTA_PROGRESS = 3;
    private static final int OTA_DONE = 5;
    private static final int OTA_ERROR = 8;

    private final Context context;
    private final BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    private BluetoothGattCharacteristic sameScreenCharacteristic;
    private BluetoothGattCharacteristic otaCharacteristic;
    private int state = STATE_DISCONNECTED;
    /**
     * Set by disconnect, so a disconnection callback that still arrives skips the close and state
     * post that disconnect has already done.
     */
    private boolean closing;

    /** Packets to write, each with the characteristic it goes to. */
    private final Queue<Object[]> writeQueue = new ArrayDeque<>();
    /**
     * True while a queued packet's write awaits onCharacteristicWrite; pump keeps at most one such
     * write outstanding.
     */
    private boolean writing;
    /**
     * Guards pump against re-entry when a write confirmation is delivered during the write call.
     */
    private boolean pumping;

    /**
     * Firmware image being written, null when no OTA runs; firmwareOffset is the next byte to hand
     * out and firmwareProgress the last percent posted.
     */
    private byte[] firmware;
    private int firmwareOffset;
    private int firmwareProgress;
    /**
     * Marks an OTA write awaiting confirmation; pump also checks it, so queued packets wait while
     * a firmware write is outstanding.
     */
    private boolean firmwareWriting;
    private boolean firmwarePumping;

    private SameScreenReceiveListener sameScreenReceiveListener;

    public BleConnectService(Context context, BluetoothDevice device) {
        this.context = context;
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public synchronized int getState() {
        return state;
    }

    public synchronized boolean isConnected() {
        return state == STATE_CONNECTED;
    }

    public void setSameScreenReceiveListener(SameScreenReceiveListener listener) {
        this.sameScreenReceiveListener = listener;
    }

    public void connect() {
        synchronized (this) {
            // A call while connecting or connected is ignored; closing is reset so the new link's
            // callbacks are handled normally.
            if (state == STATE_CONNECTING || state == STATE_CONNECTED) {
                return;
            }
            closing = false;
        }
        setState(STATE_CONNECTING);
        // An earlier GATT object, for example one left from a failed attempt, is released before a
        // new one is opened.
        if (gatt != null) {
            gatt.close();
        }
        // autoConnect false makes a direct attempt; from Android M on, the LE transport is
        // requested explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            gatt = device.connectGatt(context, false, this, BluetoothDevice.TRANSPORT_LE);
        } else {
            gatt = device.connectGatt(context, false, this);
        }
        // connectGatt can return null, which is posted as a failed attempt at once.
        if (gatt == null) {
            setState(STATE_FAILED);
        }
    }

    public void disconnect() {
        synchronized (this) {
            // Queued writes and any running OTA are dropped under the lock, and the OTA is
            // reported as an error with GATT_FAILURE.
            closing = true;
            writeQueue.clear();
            writing = false;
            if (firmware != null || firmwareWriting) {
                firmware = null;
                firmwareWriting = false;
                EventBus.getDefault().post(new ZKBluetoothOtaDataEvent(OTA_ERROR, BluetoothGatt.GATT_FAILURE));
            }
        }
        // The GATT object is closed here directly, so a STATE_DISCONNECTED callback that still
        // comes finds closing set and returns early.
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        setState(STATE_DISCONNECTED);
    }

    /**
     * Queues a whole message as writes of at most 20 bytes and starts writing if idle. Camera
     * (same-screen) frames, which start with AA 55, go to the camera characteristic.
     */
    public boolean send(byte[] data) {
        // Null or empty input queues nothing and returns false.
        if (data == null || data.length == 0) {
            return false;
        }
        synchronized (this) {
            // Writes are refused until onDescriptorWrite has marked the link connected, that is,
            // until notifications are enabled.
            if (state != STATE_CONNECTED || writeCharacteristic == null) {
                return false;
            }
            BluetoothGattCharacteristic characteristic = writeCharacteristic;
            // the camera's JPEG (FF D8) follows its AA 55 05 image info on the same characteristic
            if (data.length > 1 && (data[0] == (byte) 0xAA && data[1] == 0x55 || data[0] == (byte) 0xFF && data[1] == (byte) 0xD8)
                    && sameScreenCharacteristic != null) {
                characteristic = sameScreenCharacteristic;
            }
            // Example with PACKET_SIZE 20: a 45-byte message becomes packets of 20, 20 and 5
            // bytes, queued in order and all bound to the same characteristic.
            for (int offset = 0; offset < data.length; offset += ProtocolUtils.PACKET_SIZE) {
                int n = Math.min(ProtocolUtils.PACKET_SIZE, data.length - offset);
                byte[] packet = new byte[n];
                System.arraycopy(data, offset, packet, 0, n);
                writeQueue.add(new Object[]{characteristic, packet});
            }
        }
        // pump runs outside the lock because the GATT write may call back into this object.
        pump();
        return true;
    }

    /**
     * Keeps a firmware image to write to the OTA characteristic, from the first packet on.
     */
    public synchronized void setFirmware(byte[] data) {
        firmware = data;
        firmwareOffset = 0;
        // -1 differs from every real percent, so the first confirmed packet always posts a
        // progress value, even 0.
        firmwareProgress = -1;
    }

    /**
     * Writes the next firmware packet when a firmware image is pending, else the next queued
     * packet.
     */
    public void sendNextPacket() {
        boolean ota;
        synchronized (this) {
            // During an OTA the firmware path takes the turn unless a firmware write is already
            // pending; otherwise the queued packets are tried.
            ota = firmware != null && !firmwareWriting;
        }
        if (ota) {
            writeFirmwarePacket();
        } else {
            pump();
        }
    }

    /**
     * Writes firmware packets one at a time, the next when the previous write is confirmed; a
     * confirmation inside the write call is taken up by this loop, as in pump.
     */
    private void writeFirmwarePacket() {
        synchronized (this) {
            // A nested call from the write callback returns here, and the outer loop then sends
            // the next packet.
            if (firmwarePumping) {
                return;
            }
            firmwarePumping = true;
        }
        try {
            while (true) {
                byte[] packet;
                synchronized (this) {
                    // The loop ends while a firmware write is unconfirmed; onCharacteristicWrite
                    // calls in again for the next packet.
                    if (firmware == null || firmwareWriting || otaCharacteristic == null || gatt == null) {
                        return;
                    }
                    // Every byte has been handed out and confirmed, so the image is released and
                    // OTA_DONE is posted with 100.
                    if (firmwareOffset >= firmware.length) {
                        firmware = null;
                        EventBus.getDefault().post(new ZKBluetoothOtaDataEvent(OTA_DONE, 100));
                        return;
                    }
                    int n = Math.min(ProtocolUtils.PACKET_SIZE, firmware.length - firmwareOffset);
                    packet = new byte[n];
                    System.arraycopy(firmware, firmwareOffset, packet, 0, n);
                    // The offset moves on before the write, so when this write is confirmed
                    // firmwareOffset equals the bytes confirmed, which onCharacteristicWrite turns
                    // into a percent.
                    firmwareOffset += n;
                    firmwareWriting = true;
                }
                // A write the stack refuses ends the OTA with an error event.
                if (!write(otaCharacteristic, packet)) {
                    synchronized (this) {
                        firmware = null;
                        firmwareWriting = false;
                    }
                    EventBus.getDefault().post(new ZKBluetoothOtaDataEvent(OTA_ERROR, BluetoothGatt.GATT_FAILURE));
                    return;
                }
            }
        } finally {
            synchronized (this) {
                firmwarePumping = false;
            }
        }
    }

    /**
     * Writes queued packets one at a time: the next goes out when the previous write is
     * confirmed. A confirmation that arrives inside the write call is taken up by the loop here
     * instead of by a nested call.
     */
    private void pump() {
        synchronized (this) {
            if (pumping) {
                return;
            }
            pumping = true;
        }
        try {
            while (true) {
                Object[] next;
                synchronized (this) {
                    // Stops when a queued or firmware write is outstanding, the queue is empty, or
                    // the link is gone.
                    if (writing || firmwareWriting || writeQueue.isEmpty() || gatt == null) {
                        return;
                    }
                    next = writeQueue.poll();
                    writing = true;
                }
                // After a refused write, writing is cleared and the loop moves on to the next
                // queued packet; the refused packet is not queued again.
                if (!write((BluetoothGattCharacteristic) next[0], (byte[]) next[1])) {
                    synchronized (this) {
                        writing = false;
                    }
                }
            }
        } finally {
            synchronized (this) {
                pumping = false;
            }
        }
    }

    @SuppressWarnings("deprecation")
    private boolean write(BluetoothGattCharacteristic characteristic, byte[] packet) {
        // gatt is read once, so a concurrent disconnect that nulls the field cannot change it
        // between the check and the write.
        BluetoothGatt current = gatt;
        if (current == null || characteristic == null) {
            return false;
        }
        // From Android 13 the value is passed with the call and a status code is returned;
        // earlier, the value is set on the characteristic object and the call returns a boolean.
        // Both use a write with response.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return current.writeCharacteristic(characteristic, packet,
                    BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT) == BluetoothGatt.GATT_SUCCESS;
        }
        characteristic.setValue(packet);
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        return current.writeCharacteristic(characteristic);
    }

    private void setState(int newState) {
        synchronized (this) {
            // Only real changes are posted, outside the lock, so repeated failures post a single
            // event.
            if (state == newState) {
                return;
            }
            state = newState;
        }
        EventBus.getDefault().post(new BluetoothConnectStateEvent(device, newState));
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            if (this.gatt == null) {
                // the link can report before connectGatt has returned
                this.gatt = gatt;
            }
            // Service discovery drives the rest of the setup, and if it cannot start, the link is
            // dropped as failed.
            if (!gatt.discoverServices()) {
                gatt.disconnect();
                setState(STATE_FAILED);
            }
            return;
        }
        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            boolean wasConnected;
            synchronized (this) {
                // Whether setup had completed decides between STATE_LOST and STATE_FAILED below.
                wasConnected = state == STATE_CONNECTED;
                writeQueue.clear();
                writing = false;
                if (firmware != null || firmwareWriting) {
                    firmware = null;
                    firmwareWriting = false;
                    EventBus.getDefault().post(new ZKBluetoothOtaDataEvent(OTA_ERROR, BluetoothGatt.GATT_FAILURE));
                }
                // The characteristics belong to this GATT object and are cleared, so send refuses
                // data until a new discovery.
                writeCharacteristic = null;
                sameScreenCharacteristic = null;
                otaCharacteristic = null;
                // After disconnect() the GATT object was already closed and the state already
                // posted.
                if (closing) {
                    return;
                }
            }
            gatt.close();
            // The field is cleared only if it still holds this link, which leaves a newer
            // connectGatt object untouched.
            if (this.gatt == gatt) {
                this.gatt = null;
            }
            // A drop after onDescriptorWrite set CONNECTED posts 3; a drop while connecting or
            // during setup posts 5.
            setState(wasConnected ? STATE_LOST : STATE_FAILED);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        BluetoothGattService service = gatt.getService(ProtocolUtils.SERVICE_UUID);
        BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(ProtocolUtils.NOTIFY_UUID);
        // notify can be non-null only when service is, so the WRITE_UUID lookup is reached only
        // with a service.
        if (status != BluetoothGatt.GATT_SUCCESS || notify == null
                || service.getCharacteristic(ProtocolUtils.WRITE_UUID) == null) {
            gatt.disconnect();
            setState(STATE_FAILED);
            return;
        }
        // The OTA and camera characteristics are optional and may stay null: camera frames then go
        // to the write characteristic, and firmware writes do not start.
        synchronized (this) {
            writeCharacteristic = service.getCharacteristic(ProtocolUtils.WRITE_UUID);
            otaCharacteristic = service.getCharacteristic(OTA_UUID);
            sameScreenCharacteristic = service.getCharacteristic(SAME_SCREEN_UUID);
        }
        BluetoothGattCharacteristic sameScreen = service.getCharacteristic(SAME_SCREEN_UUID);
        // The camera characteristic only gets local notification routing; its descriptor is not
        // written, and its absence does not fail the link.
        if (sameScreen != null) {
            gatt.setCharacteristicNotification(sameScreen, true);
        }
        BluetoothGattDescriptor descriptor = notify.getDescriptor(ProtocolUtils.CLIENT_CONFIG_UUID);
        // The main notify characteristic is required: both local enabling and its client
        // configuration descriptor must be available.
        if (!gatt.setCharacteristicNotification(notify, true) || descriptor == null) {
            gatt.disconnect();
            setState(STATE_FAILED);
            return;
        }
        boolean written;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            written = gatt.writeDescriptor(descriptor, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) == BluetoothGatt.GATT_SUCCESS;
        } else {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            written = gatt.writeDescriptor(descriptor);
        }
        // On success, setup continues in onDescriptorWrite.
        if (!written) {
            gatt.disconnect();
            setState(STATE_FAILED);
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // Only the notify descriptor's write finishes setup, and it is where the link becomes
        // CONNECTED and send starts accepting data.
        if (ProtocolUtils.NOTIFY_UUID.equals(descriptor.getCharacteristic().getUuid())) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                setState(STATE_CONNECTED);
            } else {
                gatt.disconnect();
                setState(STATE_FAILED);
            }
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (OTA_UUID.equals(characteristic.getUuid())) {
            int progress = -1;
            synchronized (this) {
                firmwareWriting = false;
                if (firmware != null && status == BluetoothGatt.GATT_SUCCESS) {
                    // Long arithmetic keeps offset times 100 from overflowing. For example, 40 of
                    // 200 bytes gives 20, and only a changed percent is posted.
                    int percent = (int) ((long) firmwareOffset * 100 / firmware.length);
                    if (percent != firmwareProgress) {
                        firmwareProgress = percent;
                        progress = percent;
                    }
                }
            }
            // A failed firmware write ends the OTA, and pump then resumes the queued packets that
            // firmwareWriting had held back.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                synchronized (this) {
                    firmware = null;
                }
                EventBus.getDefault().post(new ZKBluetoothOtaDataEvent(OTA_ERROR, status));
                pump();
                return;
            }
            if (progress >= 0) {
                EventBus.getDefault().post(new ZKBluetoothOtaDataEvent(OTA_PROGRESS, progress));
            }
            // The next firmware packet goes first, then queued packets, which pump writes only
            // while no firmware write is outstanding.
            writeFirmwarePacket();
            pump();
            return;
        }
        // A confirmation for any other characteristic frees the single slot for queued packets.
        synchronized (this) {
            writing = false;
        }
        pump();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // The older callback reads the value from the characteristic object.
        received(characteristic, characteristic.getValue());
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        // From Android 13 the value arrives as a parameter; both callbacks share received.
        received(characteristic, value);
    }

    private void received(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (value == null) {
            return;
        }
        // Copied so the event or listener holds its own array.
        byte[] data = value.clone();
        // Camera data goes only to the listener, never to EventBus, and is dropped when no
        // listener is set.
        if (SAME_SCREEN_UUID.equals(characteristic.getUuid())) {
            SameScreenReceiveListener listener = sameScreenReceiveListener;
            if (listener != null) {
                listener.onSameScreenReceived(data);
            }
            return;
        }
        // Every other notification is posted as BluetoothReadDataEvent together with the device.
        EventBus.getDefault().post(new BluetoothReadDataEvent(device, data));
    }
}
