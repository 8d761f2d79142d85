package com.calvoza.vastfit.utils.record;

import com.orhanobut.logger.Logger;

import io.github.jaredmdobson.concentus.OpusDecoder;
import io.github.jaredmdobson.concentus.OpusException;

/**
 * 手表录音的Opus解码：16 kHz 单声道，每包解成16位小端PCM
 */
public class RecordOpusDecoder {

    public static final int SAMPLE_RATE = 16000;
    public static final int CHANNELS = 1;
    // The longest Opus frame is 120 ms.
    private static final int MAX_FRAME_SIZE = SAMPLE_RATE * 120 / 1000;

    private OpusDecoder decoder;
    private final byte[] pcm = new byte[MAX_FRAME_SIZE * CHANNELS * 2];

    public RecordOpusDecoder() {
        try {
            decoder = new OpusDecoder(SAMPLE_RATE, CHANNELS);
        } catch (OpusException e) {
            Logger.e("Opus解码器创建失败" + e);
        }
    }

    /**
     * Decodes one Opus packet. Returns an empty array for a packet that does not decode, so one bad
     * packet drops only its own audio.
     */
    public synchronized byte[] decode(byte[] packet) {
        if (decoder == null || packet == null || packet.length == 0) {
            return new byte[0];
        }
        try {
            int samples = decoder.decode(packet, 0, packet.length, pcm, 0, MAX_FRAME_SIZE, false);
            byte[] out = new byte[samples * CHANNELS * 2];
            System.arraycopy(pcm, 0, out, 0, out.length);
            return out;
        } catch (OpusException | RuntimeException e) {
            Logger.e("Opus解码失败" + e);
            return new byte[0];
        }
    }

    /**
     * Forgets the previous packet, for a new recording.
     */
    public synchronized void reset() {
        if (decoder != null) {
            decoder.resetState();
        }
    }
}
