/*
 * Exercises BleManager against a WatchStandIn in the Robolectric Bluetooth environment: scanning,
 * connecting, packetised command writes, settings kept by the watch, link loss, firmware transfer
 * and the separate camera stream. The test registers itself on EventBus for the Bluetooth and OTA
 * events, keeps them in arrival order in events, and filters them by type with events(Class). Most
 * tests begin with connect(), which clears the list so that only the events of the test's own
 * steps are counted. tearDown disconnects the MAC and unregisters the test, so that neither a link
 * nor a subscriber carries over to the next test.
 */
package com.calvoza.vastfit.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.le.ScanResult;
import android.os.Looper;

import com.calvoza.vastfit.eventbus.BluetoothConnectStateEvent;
import com.calvoza.vastfit.eventbus.BluetoothReadDataEvent;
import com.calvoza.vastfit.eventbus.BluetoothScanDeviceEvent;
import com.calvoza.vastfit.eventbus.BluetoothScanStateEvent;
import com.calvoza.vastfit.eventbus.ZKBluetoothOtaDataEvent;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.protocol.ProtocolDeviceToApp;
import com.calvoza.vastfit.protocol.ProtocolUtils;
import com.calvoza.vastfit.stubs.watch.WatchCodec;
import com.calvoza.vastfit.stubs.watch.WatchStandIn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** BleManager against the watch stand-in: scan, connect, packetised writes and the watch's answers. */
@RunWith(RobolectricTestRunner.class)
public class BleManagerTest {

    private static final String MAC = "AA:BB:CC:DD:EE:01";

    /**
     * A plain list filled in posting order; events(Class) keeps that order, so an index such as
     * get(0) is a position among the events of one type.
     */
    private final List<Object> events = new ArrayList<>();
    private BleManager bleManager;
    private WatchStandIn watch;

    @Subscribe
    public void onEvent(BluetoothScanDeviceEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(BluetoothScanStateEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(BluetoothConnectStateEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(BluetoothReadDataEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(ZKBluetoothOtaDataEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        WatchStandIn.phoneBluetoothOn(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
        bleManager = BleManager.getInstance();
        bleManager.init(RuntimeEnvironment.getApplication());
        watch = new WatchStandIn(MAC, "VF-Watch");
        watch.powerOn();
    }

    @After
    public void tearDown() {
        bleManager.disconnect(MAC);
        EventBus.getDefault().unregister(this);
    }

    private <T> List<T> events(Class<T> type) {
        List<T> list = new ArrayList<>();
        for (Object event : events) {
            if (type.isInstance(event)) {
                list.add(type.cast(event));
            }
        }
        return list;
    }

    private void connect() {
        bleManager.connect(MAC);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bleManager.isConnected(MAC));
        // Clearing here drops the scan and connect events from the setup, so later filters see
        // only the events of the test's own steps.
        events.clear();
    }

    @Test
    public void scanFindsTheWatchAndTheConnectStateReachesSubscribers() {
        bleManager.startScan();
        assertTrue(bleManager.isScanning());
        // The scan result is checked right after startScan, with no looper idle, so it is
        // delivered during the call.
        List<BluetoothScanDeviceEvent> found = events(BluetoothScanDeviceEvent.class);
        assertEquals(1, found.size());
        ScanResult result = found.get(0).getScanResult();
        assertEquals(MAC, result.getDevice().getAddress());
        // The advertised service UUIDs and manufacturer data parse to the name "VF" and the id
        // "0000A1F3".
        assertEquals("VF", ProtocolUtils.parseDeviceName(result.getScanRecord().getServiceUuids(),
                result.getScanRecord().getManufacturerSpecificData()));
        assertEquals("0000A1F3", ProtocolUtils.parseDeviceId(result.getScanRecord().getServiceUuids(),
                result.getScanRecord().getManufacturerSpecificData()));

        bleManager.connect(MAC);
        assertFalse("connecting stops the scan", bleManager.isScanning());
        // Right after connect, before the looper runs, the state is 1; idling the looper then
        // delivers the state events 1 and 2, the second carrying the connected device.
        assertEquals(1, bleManager.getConnectState(bleManager.getBluetoothDevice(MAC)));
        shadowOf(Looper.getMainLooper()).idle();

        List<BluetoothConnectStateEvent> states = events(BluetoothConnectStateEvent.class);
        assertEquals(2, states.size());
        assertEquals(1, states.get(0).getState());
        assertEquals(2, states.get(1).getState());
        assertEquals(MAC, states.get(1).getDevice().getAddress());
        // The second scan-state event is SCAN_STOPPED, matching the scan that connect ended.
        assertEquals(BleManager.SCAN_STOPPED, events(BluetoothScanStateEvent.class).get(1).getState());
        assertTrue(bleManager.isConnected(MAC));
        assertTrue(watch.isConnected());
    }

    @Test
    public void aCommandGoesOutInPacketsOfAtMost20BytesThatTheWatchDecodesAndAnswers() {
        connect();
        List<com.calvoza.vastfit.entity.device.ContactPersonInfo> contacts = new ArrayList<>();
        contacts.add(new com.calvoza.vastfit.entity.device.ContactPersonInfo("1", "A", "Alice Example", "5550101"));
        contacts.add(new com.calvoza.vastfit.entity.device.ContactPersonInfo("2", "B", "Bob Example", "5550102"));
        byte[] message = ProtocolAppToDevice.getContactsProtocols(contacts).get(0);
        // More than 40 bytes means at least three writes of at most 20 bytes each; 41 bytes, for
        // example, go out as 20, 20 and 1.
        assertTrue("the contacts need several packets", message.length > 40);

        assertTrue(bleManager.sendData(MAC, message));
        shadowOf(Looper.getMainLooper()).idle();

        WatchCodec.Message received = watch.getReceived().get(0);
        assertEquals(135, received.command);
        // The watch reassembled the packets into one message with command 135, whose payload bytes
        // 4 to 16 hold the 13 characters of the first contact's full name.
        assertEquals("Alice Example", new String(received.payload, 4, 13));
        List<BluetoothReadDataEvent> answers = events(BluetoothReadDataEvent.class);
        assertEquals(1, answers.size());
        byte[] answer = answers.get(0).getData();
        // The watch's reply arrives as one BluetoothReadDataEvent: message type 4, the same
        // command and serial as the request, and answer code 1.
        assertEquals(4, ProtocolDeviceToApp.getMessageType(answer));
        assertEquals(135, ProtocolDeviceToApp.getCommandId(answer));
        assertEquals(received.serial, ProtocolDeviceToApp.getSerialNumber(answer));
        assertEquals(1, ProtocolDeviceToApp.getAnswerCode(answer));
    }

    @Test
    public void theWatchKeepsTheSettingsItWasSent() {
        connect();
        bleManager.sendData(bleManager.getBluetoothDevice(MAC), ProtocolAppToDevice.setBrightScreen(1, 8, 5, 22, 30));
        shadowOf(Looper.getMainLooper()).idle();
        // The five arguments of setBrightScreen come back unchanged as the watch's stored setting
        // for command 127; this write goes through the BluetoothDevice overload of sendData.
        assertArrayEquals(new byte[]{1, 8, 5, 22, 30}, watch.getSetting(127));
    }

    @Test
    public void nothingIsWrittenWithoutALinkAndALostLinkIsReported() {
        assertFalse(bleManager.sendData(MAC, ProtocolAppToDevice.buildFindDevice()));
        // Without a connection, and with an empty address, sendData returns false; the cast
        // selects the String overload of isConnected for the null check.
        assertFalse(bleManager.sendData("", ProtocolAppToDevice.buildFindDevice()));
        assertFalse(bleManager.isConnected((String) null));

        connect();
        watch.dropConnection();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 0 works because connect() cleared the earlier events; the dropped link is reported
        // with state 3.
        assertEquals(3, events(BluetoothConnectStateEvent.class).get(0).getState());
        assertFalse(bleManager.isConnected(MAC));
    }

    @Test
    public void firmwareGoesToTheWatchWithProgressAndEnd() {
        connect();
        byte[] firmware = new byte[60000];
        for (int i = 0; i < firmware.length; i++) {
            // i * 7 cut to a byte gives a repeating pattern, so a chunk in the wrong order or a
            // lost chunk changes the bytes compared below.
            firmware[i] = (byte) (i * 7);
        }
        bleManager.sendFirmware(bleManager.getBluetoothDevice(MAC), firmware);
        // sendFirmware on its own delivers nothing to the watch.
        assertEquals(0, watch.getFirmware().length);

        // A single sendNextPacket call is enough: the whole image has arrived by the time it
        // returns, without the looper being idled.
        bleManager.sendNextPacket(bleManager.getBluetoothDevice(MAC));

        assertArrayEquals(firmware, watch.getFirmware());
        List<ZKBluetoothOtaDataEvent> ota = events(ZKBluetoothOtaDataEvent.class);
        assertEquals(5, ota.get(ota.size() - 1).getType());
        assertEquals(3, ota.get(ota.size() - 2).getType());
        // The last OTA event has type 5, and the one before it has type 3 with value 100.
        assertEquals(100, ota.get(ota.size() - 2).getValue());
    }

    @Test
    public void theCameraStreamHasItsOwnCharacteristicAndListener() {
        connect();
        List<byte[]> frames = new ArrayList<>();
        bleManager.setSameScreenReceiveListener(bleManager.getBluetoothDevice(MAC), frames::add);
        watch.sameScreen(new byte[]{(byte) 0xAA, 0x55, 1, 2, 3});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, frames.size());
        // Frames from the watch's sameScreen go to the listener and are not posted as
        // BluetoothReadDataEvent.
        assertTrue(events(BluetoothReadDataEvent.class).isEmpty());

        byte[] frame = {(byte) 0xAA, 0x55, 4, 1};
        bleManager.sendData(MAC, frame);
        // A frame starting 0xAA 0x55 written through sendData lands on the watch's camera stream
        // and not among its decoded command messages.
        assertArrayEquals(frame, watch.getCameraStream());
        assertTrue(watch.getReceived().isEmpty());

        bleManager.removeSameScreenReceiveListener(bleManager.getBluetoothDevice(MAC));
        watch.sameScreen(new byte[]{(byte) 0xAA, 0x55, 4});
        shadowOf(Looper.getMainLooper()).idle();
        // After the listener is removed, the next frame is not added, so frames still holds one
        // entry.
        assertEquals(1, frames.size());
    }
}
