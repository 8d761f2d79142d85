/*
 * Tests phone notifications reaching the watch, and the watch's reconnect, through
 * NewsNotificationListenerService as the system binds it. BackgroundLink connects the watch and
 * binds the listener before each test. post adds a notification to the shadow listener and
 * delivers its StatusBarNotification to onNotificationPosted. Command-13 messages the watch
 * receives are compared with the notices it actually shows, which separates "sent" from "shown"
 * when per-app or SMS switches apply. Other tests cover media-session track changes sent as
 * command 14, and the five-second reconnect together with the Bluetooth adapter switch.
 */
package com.calvoza.vastfit.service;

import static com.calvoza.vastfit.service.BackgroundLink.MAC;
import static com.calvoza.vastfit.service.BackgroundLink.await;
import static com.calvoza.vastfit.service.BackgroundLink.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;

import com.calvoza.vastfit.entity.device.MessageSwitch;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.ui.module.main.device.otherset.musiccontrol.MusicControl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * Phone notifications to the watch and the watch's reconnect, through the listener service as the
 * system binds it, with the watch stand-in connected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsNotificationListenerServiceTest {

    /**
     * The link is created in setUp, and aTrackChangeOfTheChosenPlayerIsToldToTheWatch replaces it
     * with one whose listener is bound later.
     */
    private BackgroundLink link;
    /**
     * This counter gives each posted notification a new id, so two posts from the same package get
     * different keys.
     */
    private int posted;

    @Before
    public void setUp() throws Exception {
        link = BackgroundLink.start(true);
    }

    @After
    public void tearDown() {
        link.stop();
    }

    /** The system posts a notification to the bound listener. */
    private void post(String packageName, String title, String text, String ticker) {
        // The "chat" channel id is only needed to build a notification; the fields under test are
        // the title, text and ticker.
        Notification notification = new Notification.Builder(link.app, "chat")
                .setContentTitle(title).setContentText(text).setTicker(ticker).build();
        // addActiveNotification returns the key, and the matching StatusBarNotification is fetched
        // back so the listener gets the same object the system would pass.
        String key = shadowOf(link.service).addActiveNotification(packageName, ++posted, notification);
        for (StatusBarNotification sbn : link.service.getActiveNotifications()) {
            if (sbn.getKey().equals(key)) {
                link.service.onNotificationPosted(sbn);
            }
        }
    }

    /** As the message notice page sends them: app notices on/off and one bit per app (type - 3). */
    private void appSwitches(int state, int bits) throws InterruptedException {
        // Bit (type - 3) of the value switches one app's notices, so type 4 is bit 1.
        MessageSwitch messageSwitch = new MessageSwitch();
        messageSwitch.setValue(bits);
        link.bleManager.sendData(MAC, ProtocolAppToDevice.buildMessageNotice(state, messageSwitch));
        // Setting 124 appears on the watch only once it has handled the switch message, so posts
        // after this are judged with the new switches.
        await(() -> link.watch.getSetting(124) != null);
    }

    @Test
    public void aPostedNotificationReachesTheWatch() throws Exception {
        post("com.whatsapp", "Alice", "See you at 8", null);
        await(() -> !link.watch.getNotices().isEmpty());
        assertEquals("8:Alice|See you at 8", link.watch.getNotices().get(0));
    }

    @Test
    public void aSwitchedOffAppsNotificationDoesNotShowOnTheWatch() throws Exception {
        // Worked value: 1 << (4 - 3) = 2 sets only bit 1, the bit for type 4. So Bob's type-4
        // notice shows while Alice's type-8 notice does not.
        appSwitches(1, 1 << (4 - 3));
        post("com.whatsapp", "Alice", "See you at 8", null);
        post("com.tencent.mm", "Bob", "Lunch?", null);
        post("org.example.news", "Headline", "Something happened", null);
        // All three notices are sent, so the filtering happens on the watch. Waiting for three
        // received messages and then settling makes the count of shown notices final.
        await(() -> link.received(13).size() == 3);
        settle();
        assertEquals(1, link.watch.getNotices().size());
        assertEquals("4:Bob|Lunch?", link.watch.getNotices().get(0));
    }

    @Test
    public void appNoticesSwitchedOffAsAWholeShowNone() throws Exception {
        // State 0 turns app notices off as a whole, which overrides every app bit even when all
        // are set in 0x7FF.
        appSwitches(0, 0x7FF);
        post("com.whatsapp", "Alice", "See you at 8", null);
        await(() -> link.received(13).size() == 1);
        settle();
        assertTrue(link.watch.getNotices().isEmpty());
    }

    @Test
    public void anSmsGoesByItsOwnSwitchAndANumberTitleIsMarked() throws Exception {
        // An SMS notification is sent only with a ticker. Its title here is a number, which marks
        // payload byte 6 with 1.
        post("com.google.android.apps.messaging", "5551234", "Your code is 1234", "5551234: Your code is 1234");
        await(() -> !link.watch.getNotices().isEmpty());
        assertEquals("2:5551234|Your code is 1234", link.watch.getNotices().get(0));
        assertEquals(1, link.received(13).get(0)[6]);

        // buildSmsNotice(0) turns SMS notices off. Setting 123 shows that the watch has applied it
        // before the second SMS is posted.
        link.bleManager.sendData(MAC, ProtocolAppToDevice.buildSmsNotice(0));
        await(() -> link.watch.getSetting(123) != null);
        post("com.google.android.apps.messaging", "Carol", "Running late", "Carol: Running late");
        await(() -> link.received(13).size() == 2);
        settle();
        // The second SMS is received but not shown, so only the first one counts.
        assertEquals(1, link.watch.getNotices().size());
    }

    @Test
    public void anSmsWithoutTickerIsNotSent() throws Exception {
        // Without a ticker an SMS notification must not be sent at all, so nothing at all is
        // received for command 13.
        post("com.google.android.apps.messaging", "Carol", "Running late", null);
        settle();
        assertTrue(link.received(13).isEmpty());
    }

    @Test
    public void aDialerNotificationGoesAsACallOnlyWhileRinging() throws Exception {
        // While the phone is idle, a dialer notification is not sent.
        post("com.google.android.dialer", "Dave", "Incoming call", null);
        settle();
        assertTrue(link.received(13).isEmpty());

        TelephonyManager telephony = (TelephonyManager) link.app.getSystemService(Context.TELEPHONY_SERVICE);
        // With the call state set to ringing, the same dialer notification goes out as a type-1
        // call notice.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        post("com.google.android.dialer", "Dave", "Incoming call", null);
        await(() -> !link.watch.getNotices().isEmpty());
        assertEquals("1:Dave|Incoming call", link.watch.getNotices().get(0));
    }

    @Test
    public void nothingIsSentWhenLoggedOutOrWithoutTitle() throws Exception {
        // An empty title stops the first post. Clearing the access token counts as logged out and
        // stops the second.
        post("com.whatsapp", "", "See you at 8", null);
        UserManager.getInstance().setAccessToken("");
        post("com.whatsapp", "Alice", "See you at 8", null);
        settle();
        assertTrue(link.received(13).isEmpty());
    }

    @Test
    public void aTrackChangeOfTheChosenPlayerIsToldToTheWatch() throws Exception {
        // The link is restarted without binding, so the player can be registered with the session
        // manager before bindListener runs.
        link.stop();
        link = BackgroundLink.start(false);
        // These media permissions are granted before the listener binds.
        shadowOf(link.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO);
        // Only the player chosen in MusicControl has its track changes reported.
        MusicControl.setMusicDefault("com.spotify.music");
        MediaController player = new MediaController(link.app, new MediaSession(link.app, "player").getSessionToken());
        shadowOf(player).setPackageName("com.spotify.music");
        shadowOf((MediaSessionManager) link.app.getSystemService(Context.MEDIA_SESSION_SERVICE)).addController(player);
        link.bindListener();

        MediaMetadata track = new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "Song B").build();
        shadowOf(player).setMetadata(track);
        // setMetadata alone fires no callback; executeOnMetadataChanged delivers the change to the
        // registered callback.
        shadowOf(player).executeOnMetadataChanged(track);
        await(() -> link.received(14).size() == 1);
        // The title starts at payload offset 2. "Song B" is 6 UTF-8 bytes, read from offsets 2 to
        // 7.
        assertEquals("Song B", new String(link.received(14).get(0), 2, 6, StandardCharsets.UTF_8));
        // a music app's own notification only resends the title
        post("com.spotify.music", "Song B", "Artist", null);
        await(() -> link.received(14).size() == 2);
        // No command-13 message is received, so the music app's notification went only as command
        // 14.
        assertTrue(link.received(13).isEmpty());
    }

    @Test
    public void aLostConnectionIsRetriedAfterFiveSeconds() throws Exception {
        link.watch.dropConnection();
        BackgroundLink.idle();
        assertFalse(link.bleManager.isConnected(MAC));
        // Four seconds after the drop the link is still down; one more second reaches the 5-second
        // retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(link.bleManager.isConnected(MAC));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(link.bleManager.isConnected(MAC));
        assertTrue(link.watch.isConnected());
    }

    @Test
    public void bluetoothSwitchedOffStopsTheRetryAndSwitchedOnReconnects() throws Exception {
        link.watch.dropConnection();
        BackgroundLink.idle();
        switchBluetooth(false);
        // With the adapter off, ten seconds pass without a retry connecting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(link.bleManager.isConnected(MAC));

        switchBluetooth(true);
        // The STATE_ON broadcast alone reconnects, without any looper time passing.
        assertTrue(link.bleManager.isConnected(MAC));
    }

    /** The adapter switched as the system reports it. */
    private void switchBluetooth(boolean on) {
        // The shadow adapter's state is set as well as the broadcast, so code that checks
        // isEnabled sees the same state.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
        link.app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF));
        BackgroundLink.idle();
    }
}
