package com.calvoza.vastfit.eventbus;

/**
 * Camera shutter state sent by the watch.
 */
public class PhotographStateEvent {
    private final int state;

    public PhotographStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
