/*
 * Drives the voice-chat loop between a connected watch, a speech-recognition and chat service, and
 * the phone's chat history. Audio frames from the watch arrive through onSameScreenReceived and go
 * to a WriteAudioHandler. Recognized text comes back through the ASR callback and handler message
 * 33, after which onRecognitionResult forwards the text to the watch and asks the chat service for
 * a reply. Reply chunks build up in temporaryAIChat, are pushed to the watch one packet per
 * acknowledgement, and are saved through handler message 1. Handler message 17 is a single timeout
 * shared by the recognition and reply phases, and temporaryUserChat, temporaryAIChat,
 * isRecognition and isEnd carry the state of the current exchange between these steps.
 */
package com.calvoza.vastfit.ui.module.main;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.artillery.ctc.CtHelper;
import com.artillery.ctc.base.ChatRequestBody;
import com.artillery.ctc.base.FunctionType;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ble.BleConnectService;
import com.calvoza.vastfit.ble.BleManager;
import com.calvoza.vastfit.constant.Constant;
import com.calvoza.vastfit.data.ChatMessageData;
import com.calvoza.vastfit.entity.health.chat.ChatMessageInfo;
import com.calvoza.vastfit.entity.health.chat.ChatUIEvent;
import com.calvoza.vastfit.entity.health.chat.GPTAsrMessage;
import com.calvoza.vastfit.entity.health.chat.OpusMessage;
import com.calvoza.vastfit.eventbus.AIConnectStateEvent;
import com.calvoza.vastfit.eventbus.BluetoothReadSameScreenPictureDataEvent;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.ui.base.presenter.BluetoothPresenter;
import com.calvoza.vastfit.utils.ChatHttpUtil;
import com.calvoza.vastfit.utils.DataConvertUtils;
import com.calvoza.vastfit.utils.HandlerManager;
import com.calvoza.vastfit.utils.JsonUtils;
import com.calvoza.vastfit.utils.RxBus;
import com.calvoza.vastfit.utils.record.OnRecordOpusCallback;
import com.calvoza.vastfit.utils.record.RecordOpusDecoder;
import com.calvoza.vastfit.utils.record.WriteAudioHandler;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves at once as the presenter, the recorder callback, the target of HandlerManager messages
 * and the receiver of raw same-screen frames, and all four roles read and write the same
 * per-exchange fields.
 */
public class MainPresenter extends BluetoothPresenter<MainContract.IMainView, MainModel> implements MainContract.IMainPresenter, OnRecordOpusCallback, HandlerManager.MessageHandler, BleConnectService.SameScreenReceiveListener {

    /**
     * Command codes matched against the first byte of a same-screen payload in handleDeviceData;
     * only 0, 1 and 3 have a case there.
     */
    public static final byte COMMAND_CLOSE_CAMERA=0;
    private static final byte COMMAND_OPEN_CAMERA=1;
    private static final byte COMMAND_TAKE_PICTURE=2;
    private static final byte COMMAND_SEND_IMAGE=3;
    private static final byte COMMAND_APP_OPEN_CAMERA=4;
    private Context context;

    private long userId;
    private String temporaryUserChat = ""; //临时保存用户识别文本
    private String temporaryAIChat = ""; //临时保存AI回复文本
    /**
     * True only from startRecognition until the first recognized text arrives, so later ASR
     * results in the same session are ignored.
     */
    private boolean isRecognition = false;
    private String constructedLocale;

    private WriteAudioHandler writeAudioDataThread;
    private RecordOpusDecoder recordOpusDecoder;

    /**
     * Packets for the text currently being pushed to the watch; aiTextIndex is the one last sent,
     * and onAiTextAcknowledged moves it forward one ack at a time.
     */
    private List<byte[]> aiTextBuffer = new ArrayList<>();
    private int aiTextIndex;

    /**
     * Identifies one question-and-answer exchange; startRecognition takes a new random value,
     * which is stamped on each queued audio frame.
     */
    private String qid;
    private long recordTime;

    /**
     * Set when the first reply chunk arrives, after which stopRecognitionWithHint does nothing, so
     * a late timeout cannot overwrite a reply.
     */
    private boolean isEnd;
    private AlertDialog dialog;

    private DownloadManager downloadManager;
    private long downloadId;

    /**
     * Ignores broadcasts whose download id is missing (-1) or belongs to another download, and
     * installs only the download matching downloadId.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d("APP下载完成" + intent.getAction());
            long completedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
            if (completedId == -1L || completedId != downloadId) {
                return;
            }
            installApk();
        }
    };

    /**
     * Registers the message codes this presenter serves for its whole life; code 17, the timeout,
     * is registered and removed per exchange instead.
     */
    public MainPresenter(MainContract.IMainView view, Context context) {
        super(view);
        this.context = context;
        userId = UserManager.getInstance().getUserId();
        HandlerManager.getInstance().setMessageHandler(this);
        HandlerManager.getInstance().init();
        registerHandlerMessage(6);
        registerHandlerMessage(1);
        registerHandlerMessage(4);
        registerHandlerMessage(5);
        registerHandlerMessage(22);
        registerHandlerMessage(25);
        registerHandlerMessage(19);
        registerHandlerMessage(23);
        registerHandlerMessage(33);
    }

    @Override
    public void onRecordStateChange(boolean isRecord) {

    }

    /**
     * HandlerManager dispatches a code to this presenter only while it is registered, which is why
     * each timer start below registers 17 right before queueing it.
     */
    public void registerHandlerMessage(int code) {
        Logger.d("添加消息" + code);
        HandlerManager.getInstance().registerHandler(code, this);
    }

    /**
     * Drops the frame when no WriteAudioHandler is running, that is, outside a recording.
     */
    public final void sendOpusMessage(OpusMessage opusMessage) {
        if (writeAudioDataThread != null) {
            writeAudioDataThread.addMessage(opusMessage);
        }
    }

    public boolean isBleConnected() {
        String deviceMac = DeviceManager.getInstance().getDeviceMac();
        return BleManager.getInstance().isConnected(deviceMac);
    }

    /**
     * Resets the exchange state, starts a 15-second timeout and opens an ASR request. The callback
     * accepts only the first non-empty RecognizedSpeech result, restarts the timeout for another
     * 15 seconds and hands the text to handleMessage through code 33.
     */
    public final void startRecognition() {
        temporaryUserChat = "";
        temporaryAIChat = "";
        qid = UUID.randomUUID().toString();
        isRecognition = true;
        isEnd = false;
        //添加15秒定时器
        removeHandlerMessage(17);
        // Removing first cancels any timeout still pending from an earlier exchange before the new
        // one is queued.
        registerHandlerMessage(17);
        HandlerManager.getInstance().sendEmptyMessageDelayed(17, 15000L);

        if(Constant.IS_AI_CHAT){
            EventBus.getDefault().post(new ChatUIEvent(16,context.getString(R.string.chat_recognized)));
        }
        //请求语音识别
        ChatHttpUtil.getInstance().requestAsr(new ChatHttpUtil.CallBack() {
            @Override
            public void onFail(int code) {

            }

            @Override
            public void onCallBack(String result,String qid,boolean isEnd) {
                GPTAsrMessage gptAsrMessage = JsonUtils.fromJson(result, GPTAsrMessage.class);
                // The isRecognition check is cleared on the first hit, so this block runs once per
                // session.
                if(!TextUtils.isEmpty(gptAsrMessage.getText())&&isRecognition&&gptAsrMessage.getType().equals("RecognizedSpeech")){
                    isRecognition = false;
                    removeHandlerMessage(17);
                    registerHandlerMessage(17);
                    HandlerManager.getInstance().sendEmptyMessageDelayed(17, 15000L);

                    // temporaryUserChat was reset to empty in startRecognition, so this holds just
                    // the one recognized text.
                    temporaryUserChat = temporaryUserChat + gptAsrMessage.getText();
                    Logger.d("识别文本" + gptAsrMessage.getText());
                    if(Constant.IS_AI_CHAT){
                        EventBus.getDefault().post(new ChatUIEvent(16,temporaryUserChat));
                    }

                    // The result goes through message 33 instead of being handled here, so
                    // stopping the writer and the recorder happens in handleMessage.
                    Message msg = Message.obtain();
                    Bundle b = new Bundle();
                    b.putString("record_result", temporaryUserChat);
                    b.putString("qid",qid);
                    msg.setData(b);
                    HandlerManager.getInstance().sendMessage(33, msg);
                }
            }
        },qid);
    }


    /**
     * Empty text ends the exchange with the unrecognized hint. Otherwise the text is queued for
     * saving as a type-16 message and sent to the watch as a begin packet followed by type-2 text
     * packets. Recording then stops, the timeout is reset to 10 seconds for the reply phase, and
     * the chat request is made.
     */
    public void onRecognitionResult(String result,String qid) {
        Logger.d("语音识别结果="+result);
        if (TextUtils.isEmpty(result)) {
            //停止识别
            stopRecognitionWithHint(context.getString(R.string.chat_unrecognized));
            return;
        }
        temporaryUserChat = result;
        Message message = Message.obtain();
        Bundle b = new Bundle();
        b.putString("chat_message", temporaryUserChat);
        b.putInt("chat_type", 16);
        b.putBoolean("update", false);
        b.putString("qid",qid);
        message.setData(b);
        HandlerManager.getInstance().sendMessage(1, message);

        aiTextIndex = 0 ;
        // The begin packet list holds a single packet, so index 0 is all that is sent before the
        // text packets.
        List<byte[]> aiTextBegin = ProtocolAppToDevice.buildAiTextPackets(0, null);
        getModel().sendData(aiTextBegin.get(0));

        // Only index 0 is sent here; each successful ack in onAiTextAcknowledged sends the next
        // packet.
        aiTextBuffer = ProtocolAppToDevice.buildAiTextPackets(2, result);
        sendCurrentAiText();

        if(Constant.IS_AI_CHAT){
            EventBus.getDefault().post(new ChatUIEvent(16,temporaryUserChat));
        }
        getModel().stopRecord();

        //显示正在请求等待
        if(Constant.IS_AI_CHAT){
            EventBus.getDefault().post(new ChatUIEvent(17,context.getString(R.string.chat_request)));
        }
        //添加10秒定时器
        removeHandlerMessage(17);
        registerHandlerMessage(17);
        HandlerManager.getInstance().sendEmptyMessageDelayed(17, 10000L);

        requestAiChat(result);
    }

    /**
     * Builds at most one earlier turn of context from saved history: the newest type-17 reply and
     * the type-16 question sharing its qid, added as a user message and then an assistant message.
     * With one or no saved message the list stays empty; with more but no complete pair it becomes
     * null. The question sent is temporaryUserChat, which onRecognitionResult set beforehand.
     */
    public void requestAiChat(String questionText) {

        List<ChatMessageInfo> chatMessageInfos = getModel().getChatMessages(userId);
        List<ChatRequestBody.Messages> messages = new ArrayList<>();
        if (chatMessageInfos.size() > 1) {
            String questionQId = "";
            String replyText = "";
            String question_userText = "";
            // Scans from the newest message backwards, so the most recent reply is chosen.
            for (int i = chatMessageInfos.size() - 1; i >= 0; i--) {
                if (chatMessageInfos.get(i).getType() == 17) {
                    questionQId = chatMessageInfos.get(i).getQid();
                    replyText = chatMessageInfos.get(i).getContent();
                    break;
                }
            }
            if (!TextUtils.isEmpty(questionQId)) {
                for (int i = chatMessageInfos.size() - 1; i >= 0; i--) {
                    // 查找qid相同的信息
                    if (questionQId.equals(chatMessageInfos.get(i).getQid())) {
                        // 查找用户发送的信息
                        if (chatMessageInfos.get(i).getType() == 16) {
                            question_userText = chatMessageInfos.get(i).getContent();

                            ChatRequestBody.Messages userMessage = new ChatRequestBody.Messages("user", question_userText);
                            messages.add(userMessage);

                            ChatRequestBody.Messages assistantMessage = new ChatRequestBody.Messages("assistant", replyText);
                            messages.add(assistantMessage);
                            break;
                        }
                    }
                }
            }
            if (TextUtils.isEmpty(question_userText) || TextUtils.isEmpty(replyText)) {
                messages = null;
            }

        }


        ChatHttpUtil.getInstance().requestChat(String.valueOf(userId), temporaryUserChat, new ChatHttpUtil.CallBack() {
            @Override
            public void onFail(int code) {
                // The hint becomes the AI text, so a later timeout finds it non-empty; the pending
                // timeout is also cancelled.
                temporaryAIChat = context.getString(R.string.chat_unanswerable);
                if(Constant.IS_AI_CHAT){
                    EventBus.getDefault().post(new ChatUIEvent(17,temporaryAIChat));
                }

                removeHandlerMessage(17);
            }

            @Override
            public void onCallBack(String result,String qid,boolean finish) {
                Logger.d("onCallBack问答结果" + result);
                isEnd = true;
                temporaryAIChat = temporaryAIChat + result;
                aiTextIndex = 0;
                List<byte[]> aiTextBegin = ProtocolAppToDevice.buildAiTextPackets(0, null);
                getModel().sendData(aiTextBegin.get(0));

                aiTextBuffer = ProtocolAppToDevice.buildAiTextPackets(3, temporaryAIChat);
                sendCurrentAiText();

                removeHandlerMessage(17);

                //更新UI
                if(Constant.IS_AI_CHAT){
                    EventBus.getDefault().post(new ChatUIEvent(17,temporaryAIChat));
                }

                Message msg = Message.obtain();
                Bundle b = new Bundle();
                b.putString("chat_message",temporaryAIChat);
                b.putInt("chat_type", 17);
                b.putBoolean("update",false);
                b.putString("qid",qid);
                msg.setData(b);
                // Once the reply is finished, it is saved to the chat history through message 1
                // after a one-second delay.
                if (finish) {
                    HandlerManager.getInstance().sendMessageDelayed(1, msg,1000L);
                }

                long ctime=System.currentTimeMillis();
                long time=( ctime-recordTime)/1000;
                Logger.d("onCallBack识别回复时间"+time+"秒");
            }
        }, false, messages,qid);
    }

    /**
     * Maps the watch's orientation code to degrees: 1 gives 90, 2 gives 180, 3 gives 270, and any
     * other value, 0 included, gives 0.
     */
    public float getRotationAngle(byte orientAngle) {
        switch (orientAngle){
            case 3:
                return 270f;
            case 1:
                return 90f;
            case 2:
                return 180f;
            default:
                return 0f;
        }
    }

    /**
     * Dispatches on the payload's first byte, so callers must pass at least one byte, as
     * onSameScreenReceived does. An open-camera payload counts only when it is exactly 10 bytes
     * long; the next packet is requested from the watch before the data reaches the view. Codes 2,
     * 4 and any unknown code do nothing.
     */
    public final void handleDeviceData(byte[] data) {
        Logger.d("handleData: %s", DataConvertUtils.bytesToHexString(data));
        switch (data[0]){
            case COMMAND_CLOSE_CAMERA:
                Logger.d("关闭相机");
                break;
            case COMMAND_OPEN_CAMERA:
                if(data.length==10){
                    sendNextPacket();
                    getView().onCameraData(data);
                }
                break;
            case COMMAND_SEND_IMAGE:
                Logger.d("持续发图片");
                break;
        }
    }

    /**
     * Overwrites the context and user id set in the constructor. It must run before a recording
     * starts, or recordOpusDecoder is still null when a WriteAudioHandler is built.
     */
    public void initialize(Context context) {
        this.context=context;
        userId = UserManager.getInstance().getUserId();
        // The decoder created here is handed to every WriteAudioHandler in onRecordStateChanged.
        recordOpusDecoder=new RecordOpusDecoder();
    }

    /**
     * Sets chat type 25 while initialization is pending. The success callback moves it to 23 and
     * posts that state, and the failure callback goes through onInitFailed, which sets 24. Only
     * type 23 lets onRecordStateChanged start a recording. The integer given to the success
     * callback only picks which log label is written.
     */
    public void connectCtSdk(String appId, String appSecret) {
        Logger.d("SDK开始连接");
        DeviceManager.getInstance().setChatType(25);
        //CT远程服务器初始化
        CtHelper.Companion.get().initMagicWithParams(context, appId, appSecret, FunctionType.AI, s -> {
            onInitFailed(s);
            return null;
        }, integer -> {
            String language ="";
            if(integer==0){
                language = "国内版本";
            } else {
                language = "国外版本";
            }
            DeviceManager.getInstance().setChatType(23);
            RxBus.getInstance().post(new AIConnectStateEvent(23));
            Logger.d("初始化成功, "+language);
            return null;
        });
    }

    @Override
    public MainModel createModel() {
        return new MainModel(this);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an Activity; the
     * uri is null when downloadManager has not been set.
     */
    public final void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = downloadManager != null ? downloadManager.getUriForDownloadedFile(downloadId) : null;
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Returns null as Unit because the Kotlin failure callback in connectCtSdk expects a Unit
     * result; besides setting state 24 it disconnects the watch.
     */
    public final Unit onInitFailed(String s) {

        Logger.d("初始化失败 ->"+s);
        DeviceManager.getInstance().setChatType(24);
        String deviceMac = DeviceManager.getInstance().getDeviceMac();
        bleManager.disconnect(deviceMac);
        RxBus.getInstance().post(new AIConnectStateEvent(24));
        return null;
    }

    /**
     * Does nothing once a reply has started. Otherwise it stops capture and recording and shows
     * the hint in the chat UI in place of whichever side is still empty. The hint is always sent
     * to the watch as type-3 reply text, even when both sides already have text and the UI is left
     * unchanged.
     */
    public void stopRecognitionWithHint(String stopHint) {
        if (isEnd) return;
        isRecognition = false;
        if (writeAudioDataThread != null) {
            writeAudioDataThread.stop();
            writeAudioDataThread = null;
        }

        getModel().stopRecord();

        if(temporaryUserChat.isEmpty()){
            if(Constant.IS_AI_CHAT){
                EventBus.getDefault().post(new ChatUIEvent(16,stopHint));
            }

        }else if (temporaryAIChat.isEmpty()) {
            if(Constant.IS_AI_CHAT){
                EventBus.getDefault().post(new ChatUIEvent(17,stopHint));
            }

        }

        aiTextIndex = 0;
        List<byte[]> aiTextBegin = ProtocolAppToDevice.buildAiTextPackets(0, null);
        getModel().sendData(aiTextBegin.get(0));

        aiTextBuffer= ProtocolAppToDevice.buildAiTextPackets(3,stopHint);
        sendCurrentAiText();
    }

    /**
     * Cancels queued messages with this code and stops receiving it, so a cancelled timeout cannot
     * fire later.
     */
    public void removeHandlerMessage(int code) {
        Logger.d("移除消息"+code);
        HandlerManager.getInstance().removeMessages(code);
        HandlerManager.getInstance().unregisterHandler(code, this);
    }

    @Override
    public void queueVoiceData(byte[] data) {
        OpusMessage opusMessage=new OpusMessage();
        opusMessage.setQid(qid);
        opusMessage.setData(data);
        opusMessage.setEnd(false);
        sendOpusMessage(opusMessage);
    }

    @Override
    public void onSameScreenReceived(byte[] data) {
        if (data.length > 2 && data[0] == (byte) 0xAA && data[1] == (byte) 0x55) {
            byte[] extractedData = new byte[data.length - 3];
            System.arraycopy(data, 2, extractedData, 0, extractedData.length);
            if (extractedData.length > 0) {
                handleDeviceData(extractedData);
            }
        } else {
            queueVoiceData(data);
        }
    }

    /**
     * Takes the watch's same-screen frames while no camera page does (the camera page takes them
     * over while it is open).
     */
    public void startSameScreenReceive() {
        bleManager.setSameScreenReceiveListener(getConnectedDevice(), this);
    }

    public void sendNextPacket() {
        bleManager.sendNextPacket(getConnectedDevice());
    }

    @Override
    public void onAudioData(byte[] data) {
        if (writeAudioDataThread != null) {
            CtHelper.Companion.get().writeAsrInternalByBytesOverseas(data,false);
        }else {
            CtHelper.Companion.get().writeAsrInternalByBytesOverseas(data,true);
        }
    }

    /**
     * The dialog is built once and reused, so later calls show the first dialog again; the padding
     * is 50 raw pixels, not density-scaled.
     */
    public final void showSyncProgressDialog(){
        ProgressBar progressBar = new ProgressBar(context);
        int px50 = 50;
        progressBar.setPadding(px50, px50, px50, px50);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(progressBar);
        builder.setMessage(context.getString(R.string.synchro_data_hint));
        builder.setCancelable(false);
        if (dialog==null){
            dialog = builder.create();
        }
        dialog.show();
    }

    @Override
    public void onAiTextAcknowledged(boolean success) {
        if(aiTextBuffer.size()>0&&success){
            if (aiTextBuffer.size()==aiTextIndex+1){
                List<byte[]> aiTextEnd = ProtocolAppToDevice.buildAiTextPackets(1, null);
                getModel().sendData(aiTextEnd.get(0));
                aiTextBuffer.clear();
            }else {
                aiTextIndex++;
                sendCurrentAiText();
            }
        }
    }

    @Override
    public void onRecordStateChanged(int audioState) {
        if (audioState==18){//app开始录音
            if (DeviceManager.getInstance().getChatType() != 23){
                getModel().sendAiState();
                return;
            }
            if (writeAudioDataThread != null) {
                writeAudioDataThread.stop();
                writeAudioDataThread = null;
            }
            writeAudioDataThread=new WriteAudioHandler(recordOpusDecoder,this);
            writeAudioDataThread.start();
            startRecognition();
            Logger.d("开始录音");
        }else if (audioState==19){
            if (writeAudioDataThread != null) {
                writeAudioDataThread.stop();
                writeAudioDataThread = null;
            }
            Logger.d("APP结束录音");
        }else if (audioState==20){
            if(Constant.IS_AI_CHAT){
                EventBus.getDefault().post(new ChatUIEvent(16,context.getString(R.string.chat_stop_recognized)));
            }
            if (writeAudioDataThread != null) {
                writeAudioDataThread.stop();
                writeAudioDataThread = null;
            }
            Logger.d("设备端结束录音");
        }
    }

    /**
     * Throws if aiTextIndex is outside the buffer, so callers either reset it to 0 with a fresh
     * buffer or advance it only below the size.
     */
    public final void sendCurrentAiText() {
        byte[] bytes1 = aiTextBuffer.get(aiTextIndex);
        getModel().sendData(bytes1);
    }

    public void sendEndOfAiText() {
        getModel().sendAiTextEnd();
    }

    @Override
    public void handleMessage(int what, Object o) {
        switch (what) {
            case 6: //连接CT SDK
                // The app id is the device MAC with its colons removed, so AA:BB becomes AABB.
                String appId = DeviceManager.getInstance().getDeviceMac().replace(":","");
                connectCtSdk(appId,"YOUR_CT_APP_SECRET");
                break;
            case 1: //保存聊天消息
                // Message 1 is the only path into chat history, and empty text is not saved.
                Bundle b = ((Message) o).getData();
                String chat_message = b.getString("chat_message");
                int chat_type = b.getInt("chat_type");
                String qid = b.getString("qid");
                if (!TextUtils.isEmpty(chat_message)) {
                    ChatMessageInfo chatMessageInfo = new ChatMessageInfo();
                    chatMessageInfo.setUser_id(userId);
                    chatMessageInfo.setType(chat_type);
                    chatMessageInfo.setContent(chat_message);
                    chatMessageInfo.setTimestamp(System.currentTimeMillis());
                    chatMessageInfo.setQid(qid);
                    ChatMessageData.getInstance().insert(chatMessageInfo);
                }
                break;
            case 4: //显示同步对话框
                showSyncProgressDialog();
                // The dialog closes itself after 5 seconds through message 5.
                HandlerManager.getInstance().sendEmptyMessageDelayed(5, 5000L);
                break;
            case 5: //关闭同步对话框
                // Relies on showSyncProgressDialog having run first, since dialog is only created
                // there.
                dialog.dismiss();
                break;
            case 22: //同屏图片数据
                EventBus.getDefault().post(new BluetoothReadSameScreenPictureDataEvent((byte[]) o));
                break;
            case 25: //重新发送AI回复文本
                // Resends the stored reply from a fresh begin packet, the same way each new reply
                // chunk does.
                aiTextIndex = 0;
                List<byte[]> aiTextBegin = ProtocolAppToDevice.buildAiTextPackets(0, null);
                getModel().sendData(aiTextBegin.get(0));
                aiTextBuffer = ProtocolAppToDevice.buildAiTextPackets(3, temporaryAIChat);
                sendCurrentAiText();
                getModel().sendAiState();
                break;
            case 33: //语音识别结果
                // Stops capture, sends a one-byte frame with the end flag to close the ASR stream,
                // and stops recording before the text is handled.
                if (writeAudioDataThread != null) {
                    writeAudioDataThread.stop();
                    writeAudioDataThread = null;
                }
                //结束信号发送给CT
                CtHelper.Companion.get().writeAsrInternalByBytesOverseas(new byte[1],true);
                getModel().stopRecord();
                Bundle bundle = ((Message) o).getData();
                String result = bundle.getString("record_result");
                String resultQid = bundle.getString("qid");
                onRecognitionResult(result,resultQid);
                break;
            case 19:
                // Codes 19 and 20 only unregister themselves, so each stops being delivered after
                // its first arrival.
                removeHandlerMessage(19);
                break;
            case 20:
                removeHandlerMessage(20);
                break;
            case 17: //识别或回复超时
                // The hint depends on how far the exchange got: no user text means recognition
                // timed out, and user text without a reply means the reply timed out; once both
                // exist the timeout does nothing.
                if(temporaryUserChat.isEmpty()){
                    stopRecognitionWithHint(context.getString(R.string.chat_unrecognized));
                } else if (temporaryAIChat.isEmpty()) {
                    stopRecognitionWithHint(context.getString(R.string.chat_unanswerable));
                }
                break;
        }
    }
}
