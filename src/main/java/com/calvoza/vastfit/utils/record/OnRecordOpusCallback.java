package com.calvoza.vastfit.utils.record;

/**
 * 手表录音回调：录音开始/结束，以及解码后的PCM数据
 */
public interface OnRecordOpusCallback {

    void onRecordStateChange(boolean isRecord);

    /**
     * 16 kHz, 16-bit little-endian, mono PCM decoded from one Opus packet.
     */
    void onAudioData(byte[] data);
}
