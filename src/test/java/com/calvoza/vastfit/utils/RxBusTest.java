/*
 * Checks RxBus, a shared instance that hands out one observable per event class. A post reaches
 * only observers of its own class, unregistering a class completes its observers, and downstream
 * operators can merge events with equal state. Because the bus is shared across tests, each test
 * ends by unregistering the classes it used.
 */
package com.calvoza.vastfit.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvoza.vastfit.eventbus.AIConnectStateEvent;
import com.calvoza.vastfit.eventbus.BluetoothReadSameScreenPictureDataEvent;

import org.junit.Test;

import io.reactivex.observers.TestObserver;

public class RxBusTest {

    @Test
    public void postReachesTheObserversOfThatEventClassOnly() {
        TestObserver<AIConnectStateEvent> ai = RxBus.getInstance().toObservable(AIConnectStateEvent.class).test();
        TestObserver<BluetoothReadSameScreenPictureDataEvent> picture =
                RxBus.getInstance().toObservable(BluetoothReadSameScreenPictureDataEvent.class).test();

        RxBus.getInstance().post(new AIConnectStateEvent(23));
        RxBus.getInstance().post(new AIConnectStateEvent(24));

        ai.assertValueCount(2);
        assertEquals(23, ai.values().get(0).getState());
        assertEquals(24, ai.values().get(1).getState());
        // The picture-data observer subscribed before the posts and still received nothing.
        picture.assertNoValues();

        RxBus.getInstance().unregister(AIConnectStateEvent.class);
        RxBus.getInstance().unregister(BluetoothReadSameScreenPictureDataEvent.class);
    }

    @Test
    public void unregisterCompletesAndLaterPostsAreDropped() {
        TestObserver<AIConnectStateEvent> ai = RxBus.getInstance().toObservable(AIConnectStateEvent.class).test();
        RxBus.getInstance().unregister(AIConnectStateEvent.class);
        // This event is posted after unregistering, so the completed observer never receives it.
        RxBus.getInstance().post(new AIConnectStateEvent(23));

        ai.assertComplete();
        ai.assertNoValues();
    }

    @Test
    public void aiStatesAreEqualByState() {
        // distinctUntilChanged compares events with equals, so the posts 23, 23, 24 pass through
        // as 23 and 24: two values.
        assertTrue(new AIConnectStateEvent(23).equals(new AIConnectStateEvent(23)));
        TestObserver<AIConnectStateEvent> ai = RxBus.getInstance().toObservable(AIConnectStateEvent.class)
                .distinctUntilChanged().test();
        RxBus.getInstance().post(new AIConnectStateEvent(23));
        RxBus.getInstance().post(new AIConnectStateEvent(23));
        RxBus.getInstance().post(new AIConnectStateEvent(24));
        ai.assertValueCount(2);
        RxBus.getInstance().unregister(AIConnectStateEvent.class);
    }
}
