/*
 * Tests what the app does when the watch starts an action by itself: find phone, music keys, the
 * altitude request and the audio address. BackgroundLink starts the app with a simulated watch;
 * the test sends the watch's requests and reads the app's replies by type through received and
 * answered. Two Robolectric shadows, registered in @Config, record what reaches media players and
 * the audio service. Their static lists are cleared in setUp. player and notificationSound set up
 * the phone state a test needs before the watch acts.
 */
package com.calvoza.vastfit.ui.module.application;

import static com.calvoza.vastfit.service.BackgroundLink.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.provider.Settings;

import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.service.BackgroundLink;
import com.calvoza.vastfit.ui.module.main.device.otherset.musiccontrol.MusicControl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the watch starts by itself and Application handles: find phone, music keys, call control,
 * altitude, the audio address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {ApplicationBackgroundTest.PlayerControls.class, ApplicationBackgroundTest.PhoneAudio.class})
public class ApplicationBackgroundTest {

    private BackgroundLink link;
    // Aliases the shadow's static list, so clearing it here also clears what PlayerControls
    // records.
    private final List<String> playerCalls = PlayerControls.calls;

    @Before
    public void setUp() throws Exception {
        link = BackgroundLink.start(true);
        playerCalls.clear();
        PhoneAudio.keys.clear();
    }

    @After
    public void tearDown() {
        link.stop();
    }

    private static String text(byte[] payload) {
        // Drops the first two payload bytes. Byte 1 holds the info type, as titles reads it, and
        // the rest is UTF-8 text.
        return new String(payload, 2, payload.length - 2, StandardCharsets.UTF_8);
    }

    /**
     * The player's side of its media session: what its transport controls were told, by package
     * (Robolectric's session binder does not carry them to the player).
     */
    @Implements(MediaController.TransportControls.class)
    public static class PlayerControls {
        /**
         * A copy-on-write list, so the polling in await can read it while entries are added.
         */
        static final List<String> calls = new CopyOnWriteArrayList<>();
        @RealObject
        private MediaController.TransportControls real;

        private void record(String call) {
            // TransportControls is an inner class, and this field is its reference to the
            // enclosing MediaController. Each call is recorded with that controller's package.
            MediaController controller = ReflectionHelpers.getField(real, "this$0");
            calls.add(controller.getPackageName() + " " + call);
        }

        @Implementation
        protected void play() {
            record("play");
        }

        @Implementation
        protected void pause() {
            record("pause");
        }

        @Implementation
        protected void skipToNext() {
            record("next");
        }

        @Implementation
        protected void skipToPrevious() {
            record("previous");
        }
    }

    /** The phone's audio service: the media key events it was given to dispatch. */
    @Implements(AudioManager.class)
    public static class PhoneAudio extends ShadowAudioManager {
        static final List<String> keys = new CopyOnWriteArrayList<>();

        @Implementation
        protected void dispatchMediaKeyEvent(KeyEvent event) {
            // Records the action and key code of each key event, for example "down 87" followed by
            // "up 87" for one key press.
            keys.add((event.getAction() == KeyEvent.ACTION_DOWN ? "down " : "up ") + event.getKeyCode());
        }
    }

    /** A player with an active media session, as the notification listener sees it. */
    private void player(String packageName, String title, int state) {
        // The session is made active before its controller is registered, so the controller is
        // listed as an active player.
        MediaSession session = new MediaSession(link.app, packageName);
        session.setActive(true);
        MediaController controller = new MediaController(link.app, session.getSessionToken());
        shadowOf(controller).setPackageName(packageName);
        shadowOf(controller).setMetadata(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, title).build());
        shadowOf(controller).setPlaybackState(new PlaybackState.Builder().setState(state, 0, 1f).build());
        // Adds the controller to the session manager's list; the app finds the players there.
        shadowOf((MediaSessionManager) link.app.getSystemService(Context.MEDIA_SESSION_SERVICE)).addController(controller);
    }

    /** The phone's notification sound, for the ringtone the app plays, and its volume up. */
    private void notificationSound() {
        // Gives the default notification sound 60 s of playable media, so the ringtone keeps
        // playing during the tests.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(link.app, Settings.System.DEFAULT_NOTIFICATION_URI),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        AudioManager audioManager = (AudioManager) link.app.getSystemService(Context.AUDIO_SERVICE);
        // Both the notification and ring volumes are raised above zero before the ringtone is
        // played.
        audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 5, 0);
        audioManager.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
    }

    /** The track titles the app told the watch (music info type 7). */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (byte[] payload : link.received(14)) {
            // Type-14 replies also carry other info, such as the player name and the volume; only
            // type 7 is a title.
            if (payload[1] == 7) {
                titles.add(text(payload));
            }
        }
        return titles;
    }

    @Test
    public void findPhoneRingsAndVibratesUntilTheWatchStopsIt() throws Exception {
        notificationSound();
        Vibrator vibrator = (Vibrator) link.app.getSystemService(Context.VIBRATOR_SERVICE);
        link.watch.findPhone(true);
        // The app answers the request with reply type 11 before the ring and vibration are
        // checked.
        await(() -> link.answered(11));
        BackgroundLink.idle();
        assertTrue(shadowOf(vibrator).isVibrating());
        // In Android's pattern format this means: wait 0 ms, vibrate 1000 ms, pause 100 ms,
        // vibrate 1000 ms.
        assertArrayEquals(new long[]{0, 1000, 100, 1000}, shadowOf(vibrator).getPattern());
        assertTrue(Application.getRingtone(link.app).isPlaying());

        link.watch.findPhone(false);
        // The stop request gets a second answer, after which the ring and the vibration have both
        // ended.
        await(() -> link.watch.getAnswers().size() == 2);
        assertFalse(Application.getRingtone(link.app).isPlaying());
        assertTrue(shadowOf(vibrator).isCancelled());
    }

    @Test
    public void findPhoneStopsByItselfAfterTenSeconds() throws Exception {
        notificationSound();
        link.watch.findPhone(true);
        await(() -> link.answered(11));
        // Still ringing at 9 s and stopped by 11 s, so the ring stops on its own within that
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertTrue(Application.getRingtone(link.app).isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(Application.getRingtone(link.app).isPlaying());
    }

    @Test
    public void aMusicKeyReachesThePlayersSessionAndTheTrackTitleComesBack() throws Exception {
        MusicControl.setMusicDefault("com.spotify.music");
        player("com.spotify.music", "Song A", PlaybackState.STATE_PLAYING);
        // Key 6 on a playing player reaches that player's session as pause.
        link.watch.musicKey(6);
        await(() -> playerCalls.contains("com.spotify.music pause"));
        // After the key, the app sends the current title back to the watch as music info type 7.
        await(() -> titles().contains("Song A"));
    }

    @Test
    public void nextAndPreviousGoToTheChosenPlayerOnly() throws Exception {
        MusicControl.setMusicDefault("com.spotify.music");
        player("com.other.player", "Other", PlaybackState.STATE_PLAYING);
        player("com.spotify.music", "Song A", PlaybackState.STATE_PAUSED);
        link.watch.musicKey(5);
        link.watch.musicKey(4);
        // Keys 5, 4 and 1 become next, previous and play. Only the chosen default player receives
        // them, even though another player is playing.
        link.watch.musicKey(1);
        // Also waits for one title reply per key, so late replies do not leak into the next test.
        await(() -> playerCalls.size() == 3 && titles().size() >= 3);
        assertEquals("[com.spotify.music next, com.spotify.music previous, com.spotify.music play]", playerCalls.toString());
    }

    @Test
    public void forJooxTheKeyGoesAsAMediaKeyEvent() throws Exception {
        MusicControl.setMusicDefault("com.tencent.ibg.joox");
        link.watch.musicKey(5);
        // For this player, the key is not sent to a media session. It is dispatched as a key-down
        // and key-up pair of media key events.
        await(() -> PhoneAudio.keys.size() == 2);
        assertEquals("[down " + KeyEvent.KEYCODE_MEDIA_NEXT + ", up " + KeyEvent.KEYCODE_MEDIA_NEXT + "]", PhoneAudio.keys.toString());
        assertTrue(playerCalls.isEmpty());
    }

    @Test
    public void theWatchAsksForThePlayerNameAndTheVolume() throws Exception {
        MusicControl.setMusicDefault("com.spotify.music");
        AudioManager audioManager = (AudioManager) link.app.getSystemService(Context.AUDIO_SERVICE);
        // The music volume is set to the stream's maximum, which the volume reply then reports.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        link.watch.musicKey(7);
        // Key 7 asks for the player's name and key 10 for the volume; each produces one type-14
        // reply, in that order.
        link.watch.musicKey(10);
        await(() -> link.received(14).size() == 2);
        assertEquals("Spotify", text(link.received(14).get(0)));
        assertEquals(10, link.received(14).get(1)[1]);
        assertEquals("16", text(link.received(14).get(1)));
        // each key also asks for the title 2 s later: let that pass here
        Thread.sleep(2500);
    }

    @Test
    public void theWatchAltitudeRequestIsAnsweredWithTheLastGpsFix() throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setAltitude(123.4);
        shadowOf((LocationManager) link.app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        link.watch.sendData(149, new byte[0]);
        await(() -> link.received(149).size() == 1);
        // For a fix with an altitude of 123.4, the reply payload must be exactly these four bytes.
        assertArrayEquals(new byte[]{0, 0, 4, (byte) 0xD2}, link.received(149).get(0));
    }

    @Test
    public void withoutLocationPermissionTheAltitudeIsZero() throws Exception {
        shadowOf(link.app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        link.watch.sendData(149, new byte[0]);
        await(() -> link.received(149).size() == 1);
        // If location permission is denied, the app still replies, with four zero bytes.
        assertArrayEquals(new byte[4], link.received(149).get(0));
    }

    @Test
    public void theWatchAudioAddressIsKeptAndBondedWith() throws Exception {
        BluetoothDevice audio = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("11:22:33:44:55:66");
        // The shadow device is set so that a bond request to it succeeds.
        shadowOf(audio).setCreatedBond(true);
        link.watch.sendData(23, new byte[]{0x11, 0x22, 0x33, 0x44, 0x55, 0x66});
        await(() -> link.answered(23));
        // The six payload bytes are stored as the audio MAC, in order and colon-separated. The app
        // then bonds with that device.
        assertEquals("11:22:33:44:55:66", DeviceManager.getInstance().getAudioMac());
        assertEquals(BluetoothDevice.BOND_BONDED, audio.getBondState());
    }
}
