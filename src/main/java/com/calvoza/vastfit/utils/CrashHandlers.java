package com.calvoza.vastfit.utils;

import android.util.Log;

/**
 * Logs an uncaught exception, then hands it to the handler that was the default when this one was
 * created (the crash reporter, or the system's), so crash reports and the normal crash still happen.
 */
public class CrashHandlers implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandlers";

    private final Thread.UncaughtExceptionHandler previousHandler;

    public CrashHandlers() {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(TAG, "uncaught exception in thread " + thread.getName(), throwable);
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
