package com.calvoza.vastfit.eventbus;

/**
 * AI voice link state: 23 connected, 24 disconnected.
 */
public class AIConnectStateEvent {
    private final int state;

    public AIConnectStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /**
     * Equal by state, so that a subscriber using distinctUntilChanged sees only changes.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof AIConnectStateEvent && ((AIConnectStateEvent) o).state == state;
    }

    @Override
    public int hashCode() {
        return state;
    }
}
