package com.calvoza.vastfit;

import com.calvoza.vastfit.ui.module.application.Application;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.Predicate;

/** Static state that outlives a test in its JVM: each test resets it before it starts. */
public final class TestHost {

    private TestHost() {
    }

    /** ButterKnife's click debounce is static and re-enabled by a post that an earlier test's looper dropped. */
    public static void armClicks() throws ReflectiveOperationException {
        Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
    }

    /**
     * Each test starts a new Application, and all register on the one default EventBus: the subscribers that
     * {@code drop} names are unregistered, so that they do not answer the watch too.
     */
    @SuppressWarnings("unchecked")
    public static void dropSubscribers(Predicate<Object> drop) throws ReflectiveOperationException {
        Field field = EventBus.class.getDeclaredField("typesBySubscriber");
        field.setAccessible(true);
        Map<Object, ?> subscribers = (Map<Object, ?>) field.get(EventBus.getDefault());
        for (Object subscriber : new ArrayList<>(subscribers.keySet())) {
            if (drop.test(subscriber)) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
    }

    /** An Application of an earlier test. */
    public static boolean earlierApplication(Object subscriber) {
        return subscriber instanceof Application && subscriber != Application.getInstance();
    }
}
