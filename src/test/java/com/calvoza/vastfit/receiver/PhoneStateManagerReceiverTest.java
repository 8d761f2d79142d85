package com.calvoza.vastfit.receiver;

import static com.calvoza.vastfit.service.BackgroundLink.DEVICE_ID;
import static com.calvoza.vastfit.service.BackgroundLink.await;
import static com.calvoza.vastfit.service.BackgroundLink.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import com.calvoza.vastfit.entity.DataEnum;
import com.calvoza.vastfit.entity.device.MessageNotice;
import com.calvoza.vastfit.manager.GreenDaoManager;
import com.calvoza.vastfit.service.BackgroundLink;
import com.calvoza.vastfit.ui.module.application.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * An incoming call told to the watch by the receiver the listener service registers 10 s after
 * it starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneStateManagerReceiverTest {

    /**
     * The link is started fresh in setUp and stopped in tearDown, so no listener or connection
     * carries over into the next test.
     */
    private BackgroundLink link;

    /** The phone's contacts: one known caller. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the number 5550111 resolves to a name. Any other lookup gets an empty cursor,
            // and the watch is then shown the number itself.
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME});
            if (uri.getLastPathSegment().equals("5550111")) {
                cursor.addRow(new Object[]{"Erin"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // The receiver reads the phone state and call log, so both permissions are granted here.
        // Without them the receiver would have nothing to report.
        link = BackgroundLink.start(true);
        shadowOf(link.app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG);
    }

    @After
    public void tearDown() {
        link.stop();
    }

    /** The phone rings: the telephony state and the system's broadcast. */
    private void ring(String number) {
        TelephonyManager telephony = (TelephonyManager) link.app.getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow call state is set as well as the broadcast, so code that asks
        // TelephonyManager directly also sees a ringing call.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
        link.app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        // Idling the main looper delivers the broadcast to any registered receiver before the
        // caller goes on.
        BackgroundLink.idle();
    }

    private static void tenSeconds() {
        // This moves the main looper clock forward 10 seconds, which runs the delayed registration
        // of the phone-state receiver.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    @Test
    public void aRingingCallIsNoticedOnTheWatch() throws Exception {
        tenSeconds();
        ring("5550100");
        await(() -> !link.watch.getNotices().isEmpty());
        // The notice reads as type 1 (a call) followed by the shown text.
        assertEquals("1:5550100", link.watch.getNotices().get(0));
        // Payload byte 6 is 1 when the text shown is a number, as here. It is 0 when a contact
        // name is shown, as in aKnownCallerGoesByName.
        assertEquals(1, link.received(13).get(0)[6]);
    }

    @Test
    public void theReceiverListensOnlyTenSecondsAfterTheServiceStarted() throws Exception {
        ring("5550100");
        // settle gives the watch time to get anything that was sent, so an empty list means
        // nothing was sent and not that it was still in flight.
        settle();
        assertTrue(link.received(13).isEmpty());
        tenSeconds();
        ring("5550100");
        await(() -> link.received(13).size() == 1);
    }

    @Test
    public void aKnownCallerGoesByName() throws Exception {
        // The contact lookup needs READ_CONTACTS, and the provider must be registered under the
        // contacts authority before the ring.
        shadowOf(link.app).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        tenSeconds();
        ring("5550111");
        await(() -> !link.watch.getNotices().isEmpty());
        assertEquals("1:Erin", link.watch.getNotices().get(0));
        assertEquals(0, link.received(13).get(0)[6]);
    }

    @Test
    public void withTheCallNoticeSwitchedOffNothingIsSent() throws Exception {
        GreenDaoManager.getInstance().getDaoSession().getMessageNoticeDao().insertOrReplace(
                new MessageNotice(DEVICE_ID, DataEnum.SwitchState.CLOSE, 1, 1, 0x7FF));
        tenSeconds();
        ring("5550100");
        settle();
        assertTrue(link.received(13).isEmpty());
    }
}
