/*
 * Checks that the shared HandlerManager sends each message code to the handler registered for it
 * and every other code to the default handler, and that unregistering and removing pending
 * messages take effect. Delivery happens on the main looper, which the test runs by hand through
 * Robolectric's shadow.
 */
package com.calvoza.vastfit.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HandlerManagerTest {

    @Test
    public void codesGoToTheirHandlersAndTheRestToTheDefault() {
        List<String> seen = new ArrayList<>();
        HandlerManager manager = HandlerManager.getInstance();
        manager.setMessageHandler((what, o) -> seen.add("default " + what));
        manager.init();
        HandlerManager.MessageHandler chat = (what, o) -> seen.add("chat " + what + " " + o);
        manager.registerHandler(2, chat);

        manager.sendMessage(2, "hello");
        manager.sendEmptyMessage(4);
        // Due in five seconds, so the idle() below runs only the messages already due and leaves
        // this one queued.
        manager.sendEmptyMessageDelayed(5, 5000L);
        shadowOf(Looper.getMainLooper()).idle();
        // Code 2 reaches the chat handler with its object, and code 4 reaches the default handler
        // with its code alone.
        assertEquals(List.of("chat 2 hello", "default 4"), seen);

        manager.unregisterHandler(2, chat);
        manager.sendMessage(2, "again");
        // Code 5 is removed before the six-second advance, so "default 5" never appears.
        manager.removeMessages(5);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        // After unregistering, code 2 falls through to the default handler.
        assertEquals(List.of("chat 2 hello", "default 4", "default 2"), seen);
    }
}
