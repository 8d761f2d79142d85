/*
 * Drives a chat screen with a remote assistant: typed or spoken questions become stored user
 * messages, ChatHttpUtil is asked for an answer, and the reply streams into the view. Every view
 * update goes through HandlerManager: postChatMessage queues bubbles under id 2,
 * stopVoiceRecognition queues an audio-state reset under id 3, and handleMessage applies both. The
 * constructor registers this presenter for both ids. temporaryUserChat and temporaryAIChat hold
 * the current question and the reply gathered so far; sending, the answer callback and the
 * duplicate check all share them. setContext must be called before any path that reads string
 * resources or checks the microphone permission.
 */
package com.calvoza.vastfit.ui.module.main.health.chat;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.artillery.ctc.CtHelper;
import com.artillery.ctc.base.AsrSilkyModel;
import com.artillery.ctc.base.ChatRequestBody;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.data.ChatMessageData;
import com.calvoza.vastfit.entity.health.chat.ChatMessageInfo;
import com.calvoza.vastfit.entity.health.chat.GPTAsrMessage;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.ui.base.presenter.BluetoothPresenter;
import com.calvoza.vastfit.utils.ChatHttpUtil;
import com.calvoza.vastfit.utils.CountryCodeDictionary;
import com.calvoza.vastfit.utils.HandlerManager;
import com.calvoza.vastfit.utils.JsonUtils;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import kotlin.Unit;

public class ChatMessagePresenter extends BluetoothPresenter<ChatMessageContract.IChatMessageView, ChatMessageModel> implements ChatMessageContract.IChatMessagePresenter, HandlerManager.MessageHandler {
    /**
     * Read once when the presenter is built and never reassigned, so every message stored, sent or
     * shown by this presenter carries this id.
     */
    private long userId = UserManager.getInstance().getUserId();
    /**
     * Set once a final speech result has been taken, so later recognizer callbacks are ignored
     * until startVoiceRecognition clears it again.
     */
    private boolean isRecognition;
    /**
     * The last question; handleChatEvent drops a type 16 event with the same text, and
     * requestChatAnswer sends this value as the question.
     */
    private String temporaryUserChat = "";
    /**
     * Reply text gathered so far from answer chunks; sendUserMessage empties it before each new
     * question.
     */
    private String temporaryAIChat;
    private long recordTime;
    private Context context;
    /**
     * Language tag for the speech recognizer, such as en-US, built once in the constructor.
     */
    private String constructedLocale;

    public ChatMessagePresenter(ChatMessageContract.IChatMessageView view) {
        super(view);

        Locale systemLocale = Locale.getDefault();
        Set<String> languageSet = CountryCodeDictionary.getInstance().getCountryCodes(systemLocale.getLanguage());
        String countryCode;
        String languageCode;

        // More than one country known for the language: keep the system country if it is listed,
        // else take the dictionary default. For example, fr with country CA gives fr-CA when CA is
        // listed for fr, and otherwise fr plus the default country.
        if (languageSet.size() > 1) {
            if (CountryCodeDictionary.getInstance().containsCountry(systemLocale.getLanguage(), systemLocale.getCountry())) {
                countryCode = systemLocale.getCountry();
            }else{
                countryCode = CountryCodeDictionary.getInstance().getDefaultCountryCode(systemLocale.getLanguage());
            }
            languageCode = systemLocale.getLanguage();
        } else if (languageSet.size() == 1) {
            countryCode = CountryCodeDictionary.getInstance().getDefaultCountryCode(systemLocale.getLanguage());
            languageCode = systemLocale.getLanguage();
        } else {
            countryCode = "US";
            languageCode = "en";
        }

         constructedLocale = languageCode+"-"+countryCode;

        // Id 2 carries chat bubbles and id 3 resets the audio state; both land in handleMessage
        // below.
        HandlerManager.getInstance().registerHandler(2, this);
        HandlerManager.getInstance().registerHandler(3, this);
    }

    @Override
    public ChatMessageModel createModel() {
        return new ChatMessageModel(this);
    }


    @Override
    public void onMessagesLoaded(List<ChatMessageInfo> chatMessageInfos) {
        getView().showMessages(chatMessageInfos);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Stores the question as type 16 under a fresh qid and shows it at once. The request
     * placeholder is queued to appear half a second later. The answer is then requested with the
     * same qid so the reply can be tied back to this question.
     */
    public void sendUserMessage(String markdownContent) {
        temporaryUserChat = markdownContent;
        temporaryAIChat = "";
        final String qid = UUID.randomUUID().toString();
        final ChatMessageInfo chatMessageInfo = new ChatMessageInfo();
        chatMessageInfo.setUser_id(userId);
        chatMessageInfo.setType(16);
        chatMessageInfo.setContent(temporaryUserChat);
        chatMessageInfo.setTimestamp(System.currentTimeMillis());
        chatMessageInfo.setQid(qid);
        ChatMessageData.getInstance().insert(chatMessageInfo);
        postChatMessage(false, 16, temporaryUserChat);
        postChatMessage(false, 17, context.getString(R.string.chat_request));
        requestChatAnswer(markdownContent, qid);

    }


    /**
     * Removes pending messages for ids 2 and 3 and unregisters this presenter from both, so no
     * queued bubble or audio reset reaches the view afterwards.
     */
    public void registerMessageHandlers() {
        HandlerManager.getInstance().removeMessages(2);
        HandlerManager.getInstance().unregisterHandler(2, this);
        HandlerManager.getInstance().removeMessages(3);
        HandlerManager.getInstance().unregisterHandler(3, this);
    }

    /**
     * Stops the microphone recognizer and queues id 3 so handleMessage sets the view's audio state
     * to 0.
     */
    public void stopVoiceRecognition() {
        CtHelper.Companion.get().stopSoftAsrByMicrophone();
        HandlerManager.getInstance().sendEmptyMessage(3);
    }

    /**
     * Adds at most one earlier question-and-answer pair as context and requests an answer for
     * temporaryUserChat. sendUserMessage sets that field to the same text first; markdownContent
     * itself is not read here.
     */
    public void requestChatAnswer(String markdownContent, String qid) {

        recordTime = System.currentTimeMillis();
        List<ChatMessageInfo> list = getModel().queryMessages(userId);
        List<ChatRequestBody.Messages> messages = new ArrayList<>();
        // With one stored message or none, messages stays an empty list; with more, it ends up
        // holding the latest pair or null.
        if (list.size() > 1){
            String userChat = "";
            String qidChat = "";
            String AIChat = "";

            // 查找AI回复的qid和内容
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getType() == 17) {

                    qidChat = list.get(i).getQid();
                    AIChat = list.get(i).getContent();
                    break;
                }
            }

            // 根据qid查询用户上一句对话
            if (!TextUtils.isEmpty(qidChat)){
                // Walks back to the type 16 message sharing the reply's qid; a match adds a user
                // entry and then an assistant entry, so Q1 answered by A1 gives [user: Q1,
                // assistant: A1].
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (qidChat.equals(list.get(i).getQid())){
                        if (list.get(i).getType() == 16) {
                            userChat = list.get(i).getContent();
                            messages.add(new ChatRequestBody.Messages("user", userChat));
                            messages.add(new ChatRequestBody.Messages("assistant", AIChat));
                            break;
                        }
                    }
                }
            }

            // If either half of the pair is missing, the history is sent as null rather than as a
            // half-filled list.
            if (TextUtils.isEmpty(userChat) || TextUtils.isEmpty(AIChat)){
                messages = null;
            }

        }

        ChatHttpUtil.getInstance().requestChat(String.valueOf(userId), temporaryUserChat, new ChatHttpUtil.CallBack() {

            @Override
            public void onCallBack(String returnMarkdown, String qid, boolean isEntry) {
                // Empty chunks are skipped entirely, both for display and for saving.
                if (!returnMarkdown.isEmpty()) {

                    Logger.d("onCallBack\u95ee\u7b54\u7ed3\u679c" + returnMarkdown);
                    // reply chunks accumulate; the answer replaces the requesting bubble
                    temporaryAIChat = temporaryAIChat + returnMarkdown;
                    // Reposts the whole text gathered so far, so chunks "Hel" and "lo" show "Hel"
                    // and then "Hello" in the same bubble.
                    postChatMessage(true, 17, temporaryAIChat);

                    Message message = Message.obtain();
                    Bundle bundle = new Bundle();
                    // The bundle takes the accumulated reply, not just this chunk, tagged with the
                    // qid the callback supplies.
                    bundle.putString("chat_message", getTemporaryAIChat(ChatMessagePresenter.this));
                    bundle.putInt("chat_type", 17);
                    bundle.putBoolean("update", false);
                    bundle.putString("qid", qid);
                    message.setData(bundle);
                    // Only the finished reply is saved, once.
                    if (isEntry) {
                        HandlerManager.getInstance().sendMessage(1, message);
                    }
                }
            }

            @Override
            public void onFail(int code) {
                // On failure the placeholder is replaced by the unanswerable text, and nothing is
                // stored.
                postChatMessage(true, 17, context.getString(R.string.chat_unanswerable));
            }

        }, false, messages, qid);
    }

    //获取AI返回数据
    public static String getTemporaryAIChat(ChatMessagePresenter presenter) {
        // Lets the anonymous callback read the current accumulated reply through the presenter
        // instance.
        return presenter.temporaryAIChat;
    }


    /**
     * Clears isRecognition so a new final result is accepted. Without RECORD_AUDIO permission it
     * returns silently and asks for nothing.
     */
    public void startVoiceRecognition() {
        isRecognition = false;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            CtHelper.Companion.get().startSoftAsrByMicrophone(new AsrSilkyModel(constructedLocale), this::onAsrResult);
        }
    }

    /**
     * Recognizer callback: parses each JSON result. For the first non-empty result of type
     * RecognizedSpeech, it stops listening and sends the text as a question. Partial results,
     * empty text and unparsable JSON are only logged. Returns null as the Kotlin Unit value the
     * callback type expects.
     */
    public final Unit onAsrResult(String json) {
        final GPTAsrMessage gptAsrMessage = JsonUtils.fromJson(json, GPTAsrMessage.class);
        if (!isRecognition && gptAsrMessage != null) {
            if (!gptAsrMessage.getText().isEmpty()) {
                if (gptAsrMessage.getType().equals("RecognizedSpeech")) {
                    // Set before stopping, so results that still arrive meanwhile are ignored.
                    isRecognition = true;
                    stopVoiceRecognition();
                    sendUserMessage(gptAsrMessage.getText());
                }
            }
        }
        Logger.d("startSoftAsrByMicrophone: json => " + json);
        return null;
    }

    public void deleteChatHistory() {
        getModel().deleteMessages(userId);
    }


    /**
     * Packs a bubble into a Message for id 2. Type 16 goes out at once and any other type 500 ms
     * later, so a question shows before the placeholder or reply that follows it.
     */
    public final void postChatMessage(boolean isUpdate, int state, String chatMessage) {
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("chat_message", chatMessage);
        bundle.putInt("chat_type", state);
        bundle.putBoolean("update", isUpdate);
        message.setData(bundle);
        if (state == 16)
            HandlerManager.getInstance().sendMessage(2, message);
        else
            HandlerManager.getInstance().sendMessageDelayed(2, message, 500);
    }


    /**
     * Shows a chat event coming from outside this class. Empty content is ignored, and a user
     * message equal to the last question is dropped as a duplicate. The request and recognized
     * placeholder texts are appended as new bubbles; any other text goes through replaceMessage(1,
     * ...).
     */
    @Override
    public void handleChatEvent(int contentType, String content) {
        if (!content.isEmpty()) {
            final ChatMessageInfo chatMessageInfo = new ChatMessageInfo();
            chatMessageInfo.setUser_id(userId);
            chatMessageInfo.setType(contentType);
            chatMessageInfo.setContent(content);
            chatMessageInfo.setTimestamp(System.currentTimeMillis());

            if (contentType == 16) {
                if (content.equals(temporaryUserChat))
                    return;
                temporaryUserChat = content;
            }

            if (!content.equals(context.getString(R.string.chat_request)) && !content.equals(context.getString(R.string.chat_recognized)))
                getView().replaceMessage(1, chatMessageInfo);
            else
                getView().appendMessage(chatMessageInfo);
        }
    }

    /**
     * HandlerManager callback. Id 2 rebuilds a ChatMessageInfo from the bundle, stamped with the
     * handling time rather than the sending time, and appends or replaces it according to the
     * update flag. Id 3 resets the audio state, and other ids are ignored. The qid in a bundle is
     * not read here.
     */
    @Override
    public void handleMessage(int viewType, Object msg) {
        final ChatMessageInfo chatMessageInfo = new ChatMessageInfo();
        chatMessageInfo.setUser_id(userId);
        chatMessageInfo.setTimestamp(System.currentTimeMillis());

        switch (viewType) {
            case 2:
                final Message message = (Message) msg;
                final Bundle bundle = message.getData();
                final String chatMessage = bundle.getString("chat_message");
                final int chatType = bundle.getInt("chat_type");
                final boolean isUpdate = bundle.getBoolean("update");

                chatMessageInfo.setType(chatType);
                chatMessageInfo.setContent(chatMessage);

                if (isUpdate) {
                    getView().replaceMessage(1, chatMessageInfo);
                } else {
                    getView().appendMessage(chatMessageInfo);
                }
                break;
            case 3:
                getView().updateAudioState(0);
                break;
        }
    }
}
