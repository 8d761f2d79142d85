// Stand-in for the AI chat / speech SDK (com.artillery.ctc), which no package registry serves.
// Plain: it "recognises" speech without a model. The watch path (writeAsrInternalByBytesOverseas) hands
// the voice to the chat service named by the system property "ctc.server.url" (the API server
// stand-in serves it), where the app's ChatHttpUtil fetches the result; the microphone path answers
// in-process. A recognised text is made from the audio it heard: "voice <n> ms" (16 kHz mono PCM).
package com.artillery.ctc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.artillery.ctc.base.AsrSilkyModel;
import com.artillery.ctc.base.FunctionType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CtHelper {

    public static final Companion Companion = new Companion();

    /** Sample rate of the PCM the SDK is fed (16 kHz, 16-bit, mono). */
    public static final int SAMPLE_RATE = 16000;

    public static final class Companion {
        private static final CtHelper INSTANCE = new CtHelper();

        private Companion() {
        }

        public CtHelper get() {
            return INSTANCE;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ByteArrayOutputStream asrAudio = new ByteArrayOutputStream();
    private String deviceId;
    private FunctionType functionType;
    private volatile boolean microphoneRunning;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "ctc-end-of-speech");
        t.setDaemon(true);
        return t;
    });
    private ScheduledFuture<?> endOfSpeech;

    /** Text the stand-in recognises in PCM of the given length. */
    public static String recognise(int pcmBytes) {
        long ms = pcmBytes * 1000L / (SAMPLE_RATE * 2);
        return "voice " + ms + " ms";
    }

    /**
     * Starts a session for the device. onOk gets 1 (overseas service), onFail the reason: an empty id or
     * secret, or no chat service (property "ctc.server.url" unset or not answering).
     */
    public void initMagicWithParams(Context context, String id, String secret, FunctionType type,
                                    Function1<String, Unit> onFail, Function1<Integer, Unit> onOk) {
        if (id == null || id.isEmpty() || secret == null || secret.isEmpty()) {
            mainHandler.post(() -> onFail.invoke("empty id or secret"));
            return;
        }
        String server = System.getProperty("ctc.server.url");
        if (server == null || server.isEmpty()) {
            mainHandler.post(() -> onFail.invoke("no chat service"));
            return;
        }
        new Thread(() -> {
            try {
                post(server + "ct/init?device=" + URLEncoder.encode(id, "UTF-8"), secret.getBytes(StandardCharsets.UTF_8));
                deviceId = id;
                functionType = type;
                mainHandler.post(() -> onOk.invoke(1));
            } catch (IOException e) {
                mainHandler.post(() -> onFail.invoke(e.toString()));
            }
        }, "ctc-init").start();
    }

    /**
     * Voice from the watch: collected until end or until 400 ms pass without more (the end of speech, as a
     * cloud recogniser finds it), then handed to the chat service for recognition.
     */
    public synchronized void writeAsrInternalByBytesOverseas(byte[] pcm, boolean end) {
        if (pcm != null && !end) {
            asrAudio.write(pcm, 0, pcm.length);
        }
        if (endOfSpeech != null) {
            endOfSpeech.cancel(false);
            endOfSpeech = null;
        }
        if (!end) {
            endOfSpeech = timer.schedule(() -> writeAsrInternalByBytesOverseas(null, true), 400, TimeUnit.MILLISECONDS);
            return;
        }
        final byte[] audio = asrAudio.toByteArray();
        asrAudio.reset();
        final String server = System.getProperty("ctc.server.url");
        if (deviceId == null || server == null || audio.length == 0) {
            return;
        }
        new Thread(() -> {
            try {
                post(server + "ct/asr?device=" + URLEncoder.encode(deviceId, "UTF-8")
                        + "&text=" + URLEncoder.encode(recognise(audio.length), "UTF-8"), audio);
            } catch (IOException ignored) {
                // the app's own request for the result times out and says so
            }
        }, "ctc-asr").start();
    }

    /** Microphone recognition: the stand-in hears one second and answers once. */
    public void startSoftAsrByMicrophone(AsrSilkyModel model, Function1<String, Unit> onResult) {
        microphoneRunning = true;
        mainHandler.postDelayed(() -> {
            if (!microphoneRunning) {
                return;
            }
            String text = recognise(SAMPLE_RATE * 2);
            onResult.invoke("{\"type\":\"RecognizedSpeech\",\"text\":\"" + text + "\"}");
        }, 1000);
    }

    public void stopSoftAsrByMicrophone() {
        microphoneRunning = false;
    }

    public FunctionType getFunctionType() {
        return functionType;
    }

    private static void post(String url, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        int code = connection.getResponseCode();
        connection.disconnect();
        if (code != 200) {
            throw new IOException("chat service answered " + code);
        }
    }
}
