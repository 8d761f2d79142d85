/*
 * Runs a consumer thread that decodes queued Opus packets in arrival order and passes each
 * non-empty PCM block to the callback. start() resets the decoder, launches the thread and reports
 * recording on. addMessage() queues only while running. stop() clears the flag, interrupts the
 * thread and reports recording off.
 */
package com.calvoza.vastfit.utils.record;

import com.calvoza.vastfit.entity.health.chat.OpusMessage;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 录音写入线程：按到达顺序解码手表发来的Opus包，并把PCM交给回调
 */
public class WriteAudioHandler implements Runnable {

    private final RecordOpusDecoder decoder;
    private final OnRecordOpusCallback callback;
    private final LinkedBlockingQueue<OpusMessage> queue = new LinkedBlockingQueue<>();
    private volatile boolean running;
    private Thread thread;

    public WriteAudioHandler(RecordOpusDecoder decoder, OnRecordOpusCallback callback) {
        this.decoder = decoder;
        this.callback = callback;
    }

    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        // The reset happens before the thread starts, so decoding begins without state left over
        // from a previous recording.
        decoder.reset();
        thread = new Thread(this, "write-audio");
        thread.start();
        callback.onRecordStateChange(true);
    }

    /**
     * Stops after the packets already queued; later packets are dropped.
     */
    public synchronized void stop() {
        if (!running) {
            return;
        }
        running = false;
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
        callback.onRecordStateChange(false);
    }

    public void addMessage(OpusMessage message) {
        if (running && message != null) {
            queue.offer(message);
        }
    }

    @Override
    public void run() {
        while (running || !queue.isEmpty()) {
            OpusMessage message;
            try {
                // While running it blocks on take(). Once stopped it polls without blocking, and a
                // null from an empty queue ends the loop.
                message = running ? queue.take() : queue.poll();
            } catch (InterruptedException e) {
                // The interrupt from stop() lands here, and looping re-reads running so the thread
                // switches to draining.
                continue;
            }
            if (message == null) {
                break;
            }
            byte[] pcm = decoder.decode(message.getData());
            if (pcm.length > 0) {
                callback.onAudioData(pcm);
            }
        }
    }
}
