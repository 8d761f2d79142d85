package com.calvoza.vastfit.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Message codes delivered on the main thread. Each code goes to the handlers registered for it;
 * a code nobody registered goes to the default handler set with setMessageHandler.
 */
public class HandlerManager {

    public interface MessageHandler {
        /**
         * @param what the code
         * @param o    the object sent with it (a Message, a byte array …), null for empty messages
         */
        void handleMessage(int what, Object o);
    }

    private final Map<Integer, List<MessageHandler>> handlers = new HashMap<>();

    private MessageHandler defaultHandler;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            dispatch(msg.what, msg.obj);
        }
    };

    private static class LazyHolder {
        private static final HandlerManager INSTANCE = new HandlerManager();
    }

    public static HandlerManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    private void dispatch(int what, Object o) {
        List<MessageHandler> list;
        synchronized (handlers) {
            List<MessageHandler> registered = handlers.get(what);
            list = registered == null ? null : new ArrayList<>(registered);
        }
        if (list != null && !list.isEmpty()) {
            for (MessageHandler messageHandler : list) {
                messageHandler.handleMessage(what, o);
            }
        } else if (defaultHandler != null) {
            defaultHandler.handleMessage(what, o);
        }
    }

    /**
     * Drops pending messages and every registration; the default handler stays.
     */
    public void init() {
        handler.removeCallbacksAndMessages(null);
        synchronized (handlers) {
            handlers.clear();
        }
    }

    public void setMessageHandler(MessageHandler messageHandler) {
        defaultHandler = messageHandler;
    }

    public void registerHandler(int what, MessageHandler messageHandler) {
        synchronized (handlers) {
            List<MessageHandler> list = handlers.get(what);
            if (list == null) {
                list = new ArrayList<>();
                handlers.put(what, list);
            }
            if (!list.contains(messageHandler)) {
                list.add(messageHandler);
            }
        }
    }

    public void unregisterHandler(int what, MessageHandler messageHandler) {
        synchronized (handlers) {
            List<MessageHandler> list = handlers.get(what);
            if (list != null) {
                list.remove(messageHandler);
                if (list.isEmpty()) {
                    handlers.remove(what);
                }
            }
        }
    }

    public void sendMessage(int what, Object o) {
        handler.sendMessage(handler.obtainMessage(what, o));
    }

    public void sendMessageDelayed(int what, Object o, long delayMillis) {
        handler.sendMessageDelayed(handler.obtainMessage(what, o), delayMillis);
    }

    public void sendEmptyMessage(int what) {
        handler.sendEmptyMessage(what);
    }

    public void sendEmptyMessageDelayed(int what, long delayMillis) {
        handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public void removeMessages(int what) {
        handler.removeMessages(what);
    }
}
