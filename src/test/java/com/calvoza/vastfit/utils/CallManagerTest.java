package com.calvoza.vastfit.utils;

import static com.calvoza.vastfit.service.BackgroundLink.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.telecom.TelecomManager;

import com.calvoza.vastfit.service.BackgroundLink;
import com.calvoza.vastfit.ui.module.application.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelecomManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The watch answers or ends the phone's ringing call (command 15) through TelecomManager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = CallManagerTest.Telecom.class)
public class CallManagerTest {

    /** The phone's telecom service: what it was asked to do with the call. */
    @Implements(TelecomManager.class)
    public static class Telecom extends ShadowTelecomManager {
        /**
         * Static, so every shadow instance writes to this one list. setUp clears it so each test
         * sees only its own requests.
         */
        static final List<String> asked = new CopyOnWriteArrayList<>();

        @Implementation
        @Override
        protected void acceptRingingCall() {
            asked.add("accept");
        }

        @Implementation
        @Override
        public boolean endCall() {
            asked.add("end");
            // Reports that ending the call succeeded.
            return true;
        }
    }

    private BackgroundLink link;

    @Before
    public void setUp() throws Exception {
        link = BackgroundLink.start(false);
        // Cleared after the link starts, so only requests made during the test body are counted.
        Telecom.asked.clear();
    }

    @After
    public void tearDown() {
        link.stop();
    }

    @Test
    public void theWatchAcceptsAndEndsTheCall() throws Exception {
        shadowOf(link.app).grantPermissions(Manifest.permission.ANSWER_PHONE_CALLS);
        link.watch.callControl(1);
        link.watch.callControl(2);
        link.watch.callControl(3);
        // Every command is answered before the list is checked. Code 3 is answered, yet it adds
        // nothing to the list.
        await(() -> link.watch.getAnswers().size() == 3);
        assertEquals("[accept, end]", Telecom.asked.toString());
    }

    @Test
    public void withoutAnswerPermissionTheCallIsLeftAlone() throws Exception {
        shadowOf(link.app).denyPermissions(Manifest.permission.ANSWER_PHONE_CALLS);
        link.watch.callControl(1);
        // The wait ends once command 15 has been answered, so the empty list shows a handled
        // refusal and not a reply that has not arrived yet.
        await(() -> link.answered(15));
        assertEquals("[]", Telecom.asked.toString());
    }
}
