package com.calvoza.vastfit.constant;

/**
 * App-wide state flags shared between screens.
 */
public class Constant {

    /**
     * true while the AI chat screen is open, so voice from the watch goes to the chat.
     */
    public static boolean IS_AI_CHAT = false;

    /**
     * true while a firmware file is being sent to the watch in large packets.
     */
    public static boolean IS_START_BIG_SEND = false;
}
