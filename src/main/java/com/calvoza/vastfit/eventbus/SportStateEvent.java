package com.calvoza.vastfit.eventbus;

/**
 * Sport state sent by the watch (start, pause, resume, stop).
 */
public class SportStateEvent {
    private final int state;

    public SportStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
