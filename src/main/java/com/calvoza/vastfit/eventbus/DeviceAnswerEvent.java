package com.calvoza.vastfit.eventbus;

/**
 * The watch answered a command the app sent: the command id and whether it succeeded.
 */
public class DeviceAnswerEvent {
    private final int command;
    private final boolean success;

    public DeviceAnswerEvent(int command, boolean success) {
        this.command = command;
        this.success = success;
    }

    public int getCommand() {
        return command;
    }

    public boolean isSuccess() {
        return success;
    }
}
