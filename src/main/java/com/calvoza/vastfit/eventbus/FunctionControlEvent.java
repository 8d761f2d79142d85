package com.calvoza.vastfit.eventbus;

/**
 * Function flags reported by the watch (one bit per health function).
 */
public class FunctionControlEvent {
    private final int functionFlags;

    public FunctionControlEvent(int functionFlags) {
        this.functionFlags = functionFlags;
    }

    public int getFunctionFlags() {
        return functionFlags;
    }
}
