package com.calvoza.vastfit.utils;

import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus on RxJava: one subject per event class. post() reaches the observers of the event's
 * class that are subscribed at that moment.
 */
public class RxBus {

    private final ConcurrentHashMap<Class<?>, Subject<Object>> subjects = new ConcurrentHashMap<>();

    private static class LazyHolder {
        private static final RxBus INSTANCE = new RxBus();
    }

    public static RxBus getInstance() {
        return LazyHolder.INSTANCE;
    }

    private Subject<Object> getSubject(Class<?> eventType) {
        Subject<Object> subject = subjects.get(eventType);
        if (subject == null) {
            subject = PublishSubject.create().toSerialized();
            Subject<Object> old = subjects.putIfAbsent(eventType, subject);
            if (old != null) {
                subject = old;
            }
        }
        return subject;
    }

    public void post(Object event) {
        Subject<Object> subject = subjects.get(event.getClass());
        if (subject != null) {
            subject.onNext(event);
        }
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return getSubject(eventType).ofType(eventType);
    }

    /**
     * Completes the observers of this event class and drops its subject.
     */
    public void unregister(Class<?> eventType) {
        Subject<Object> subject = subjects.remove(eventType);
        if (subject != null) {
            subject.onComplete();
        }
    }
}
