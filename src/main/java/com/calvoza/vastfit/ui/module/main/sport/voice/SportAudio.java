package com.calvoza.vastfit.ui.module.main.sport.voice;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.calvoza.vastfit.R;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Voice prompts of a running sport, spoken through Android's TextToSpeech: the countdown numbers
 * and the start, pause, resume and stop announcements. Prompts asked for before the engine is
 * ready are spoken once it is.
 */
public class SportAudio implements TextToSpeech.OnInitListener {

    private static final class LazyHolder {
        private static final SportAudio INSTANCE = new SportAudio();
    }

    public static SportAudio getInstance() {
        return LazyHolder.INSTANCE;
    }

    private Context context;
    private TextToSpeech textToSpeech;
    private boolean ready;
    private final List<String> pending = new ArrayList<>();

    private SportAudio() {
    }

    /**
     * Starts the speech engine. Calling it again while the engine is alive does nothing.
     */
    public void init(Context context) {
        if (textToSpeech != null) {
            return;
        }
        this.context = context.getApplicationContext();
        ready = false;
        textToSpeech = new TextToSpeech(this.context, this);
    }

    @Override
    public void onInit(int status) {
        if (textToSpeech == null) {
            return;
        }
        if (status != TextToSpeech.SUCCESS) {
            Logger.e("TextToSpeech init failed: " + status);
            return;
        }
        int result = textToSpeech.setLanguage(Locale.getDefault());
        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            textToSpeech.setLanguage(Locale.ENGLISH);
        }
        ready = true;
        for (String text : pending) {
            speakNow(text);
        }
        pending.clear();
    }

    /**
     * Speaks the text after whatever is being spoken.
     */
    public void speak(String text) {
        if (textToSpeech == null || text == null) {
            return;
        }
        if (ready) {
            speakNow(text);
        } else {
            pending.add(text);
        }
    }

    public void playStart() {
        speakRes(R.string.sport_voice_start);
    }

    public void playPause() {
        speakRes(R.string.sport_voice_pause);
    }

    public void playResume() {
        speakRes(R.string.sport_voice_resume);
    }

    public void playStop() {
        speakRes(R.string.sport_voice_stop);
    }

    /**
     * Stops speaking and frees the engine; init starts a new one.
     */
    public void release() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
            textToSpeech = null;
        }
        ready = false;
        pending.clear();
    }

    private void speakRes(int resId) {
        if (context != null) {
            speak(context.getString(resId));
        }
    }

    private void speakNow(String text) {
        textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, "sport_" + System.nanoTime());
    }
}
