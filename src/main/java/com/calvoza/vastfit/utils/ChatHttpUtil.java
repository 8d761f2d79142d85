/*
 * Sends two requests with a shared OkHttp client. requestAsr fetches the recognition result for
 * the watch with a GET, and requestChat POSTs a JSON question with its history. Both go through
 * enqueue, which runs on OkHttp's worker thread, reads the whole reply into lines, and only then
 * posts the results to the main thread. CallBack methods are always invoked on the main looper.
 */
package com.calvoza.vastfit.utils;

import android.os.Handler;
import android.os.Looper;

import com.artillery.ctc.base.ChatRequestBody;
import com.calvoza.vastfit.manager.DeviceManager;
import com.orhanobut.logger.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * AI语音识别与问答的网络请求。服务按行返回结果：识别结果每行一条JSON，问答每行一段回复文本。
 * 服务地址取系统属性 vastfit.chat.url（未设置时用代码中的地址）。
 */
public class ChatHttpUtil {

    public interface CallBack {
        /**
         * Receives -1 for network, read or empty-reply failures, and the HTTP status for a
         * non-successful response.
         */
        void onFail(int code);

        /**
         * @param result one line of the answer
         * @param qid    the question the line belongs to
         * @param end    true on the last line
         */
        void onCallBack(String result, String qid, boolean end);
    }

    private static final String DEFAULT_URL = "https://chat.example/";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile ChatHttpUtil instance;

    /**
     * A reply may stall for up to 30 seconds between reads before OkHttp fails the call with an
     * IOException, which enqueue reports as onFail(-1).
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ChatHttpUtil getInstance() {
        if (instance == null) {
            synchronized (ChatHttpUtil.class) {
                if (instance == null) {
                    instance = new ChatHttpUtil();
                }
            }
        }
        return instance;
    }

    public static String getBaseUrl() {
        // A property that is not a valid http or https URL makes HttpUrl.get throw
        // IllegalArgumentException in both request methods.
        return System.getProperty("vastfit.chat.url", DEFAULT_URL);
    }

    /**
     * Waits for the recognition of the voice the watch of this phone recorded for question qid.
     */
    public void requestAsr(CallBack callBack, String qid) {
        // Colons are stripped from the device MAC, so "AA:BB" is sent as "AABB".
        HttpUrl url = HttpUrl.get(getBaseUrl()).newBuilder().addPathSegments("ct/asr/result")
                .addQueryParameter("device", DeviceManager.getInstance().getDeviceMac().replace(":", ""))
                .addQueryParameter("qid", qid)
                .build();
        enqueue(new Request.Builder().url(url).get().build(), callBack, qid);
    }

    /**
     * Asks the question; history holds earlier user/assistant messages or is null.
     */
    public void requestChat(String userId, String question, CallBack callBack, boolean stream,
                            List<ChatRequestBody.Messages> history, String qid) {
        Map<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("question", question);
        // The stream flag only goes to the server; the reply is read the same way either way.
        body.put("stream", stream);
        body.put("qid", qid);
        // history is always sent, as an empty array when the caller passes null.
        List<Map<String, String>> messages = new ArrayList<>();
        if (history != null) {
            for (ChatRequestBody.Messages message : history) {
                Map<String, String> item = new HashMap<>();
                item.put("role", message.getRole());
                item.put("content", message.getContent());
                messages.add(item);
            }
        }
        body.put("history", messages);
        HttpUrl url = HttpUrl.get(getBaseUrl()).newBuilder().addPathSegments("ct/chat").build();
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(JSON, JsonUtils.toJson(body))).build();
        enqueue(request, callBack, qid);
    }

    private void enqueue(Request request, CallBack callBack, String qid) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e("AI请求失败" + e);
                mainHandler.post(() -> callBack.onFail(-1));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the early failure
                // return.
                try (ResponseBody responseBody = response.body()) {
                    if (!response.isSuccessful() || responseBody == null) {
                        int code = response.code();
                        mainHandler.post(() -> callBack.onFail(code));
                        return;
                    }
                    // Blank lines are dropped; the rest are collected so that end can mark the
                    // last one.
                    List<String> lines = new ArrayList<>();
                    try (BufferedReader reader = new BufferedReader(responseBody.charStream())) {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            if (!line.isEmpty()) {
                                lines.add(line);
                            }
                        }
                    }
                    // All lines are delivered in one main-thread task after the body is complete.
                    // A successful reply with no non-blank line counts as a failure.
                    mainHandler.post(() -> {
                        if (lines.isEmpty()) {
                            callBack.onFail(-1);
                            return;
                        }
                        for (int i = 0; i < lines.size(); i++) {
                            // end is true only for the final line: with three lines the flags are
                            // false, false, true.
                            callBack.onCallBack(lines.get(i), qid, i == lines.size() - 1);
                        }
                    });
                } catch (IOException e) {
                    Logger.e("AI回复读取失败" + e);
                    mainHandler.post(() -> callBack.onFail(-1));
                }
            }
        });
    }
}
