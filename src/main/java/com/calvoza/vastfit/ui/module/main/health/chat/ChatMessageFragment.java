/*
 * Hosts the chat screen. It shows a hint header while there are no messages, lists messages
 * through ChatMessageAdapter, and sends typed text or voice-recording actions to
 * ChatMessagePresenter. The presenter answers through the view methods here: showMessages,
 * appendMessage, replaceMessage and updateAudioState. initData asks the presenter to delete the
 * chat history and sets the global IS_AI_CHAT flag. onDestroy clears that flag and releases the
 * presenter. initViews must run before any view callback, because it creates the list and the
 * adapter those callbacks use.
 */
package com.calvoza.vastfit.ui.module.main.health.chat;

import android.Manifest;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.constant.Constant;
import com.calvoza.vastfit.entity.health.chat.ChatMessageInfo;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.utils.PermissionsUtil;
import com.calvoza.vastfit.views.MyEditText;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageFragment extends BaseImmersiveFragment<ChatMessagePresenter> implements ChatMessageContract.IChatMessageView {

    @BindView(R.id.ll_chat_header)
    LinearLayout llChatHeader;

    @BindView(R.id.rv_chat)
    RecyclerView rvChat;

    @BindView(R.id.rl_audio)
    RelativeLayout rlAudio;

    @BindView(R.id.iv_chat_text_mode)
    ImageView ivChatTextMode;

    @BindView(R.id.btn_chat_audio_start)
    Button btnChatAudioStart;

    @BindView(R.id.btn_chat_audio_stop)
    Button btnChatAudioStop;

    @BindView(R.id.rl_input)
    RelativeLayout rlInput;

    @BindView(R.id.ll_text)
    LinearLayout llText;

    @BindView(R.id.iv_chat_send)
    ImageView ivChatSend;

    @BindView(R.id.et_chat_content)
    MyEditText etChatContent;

    /**
     * Created in initViews and used by every message callback afterwards.
     */
    private ChatMessageAdapter chatMessageAdapter;

    /**
     * Passed to the adapter at creation, but showMessages later gives the adapter the presenter's
     * list, so from then on the two no longer point to the same list.
     */
    private List<ChatMessageInfo> messageList;

    @Override
    public void updateAudioState(int state) {
        // Only 1 and 0 are handled. Any other value leaves both buttons as they are.
        if(state == 1){     //正在录音动画中
            btnChatAudioStart.setVisibility(View.GONE);
            btnChatAudioStop.setVisibility(View.VISIBLE);
        }else if(state == 0){   //未在录音动画中
            btnChatAudioStart.setVisibility(View.VISIBLE);
            btnChatAudioStop.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessages(List<ChatMessageInfo> messages) {
        // An empty result only shows the hint header. It does not clear messages that are already
        // listed.
        if(messages.isEmpty()){         //如果为空，显示提示
            llChatHeader.setVisibility(View.VISIBLE);
        }else{      //如果有信息，隐藏提示，显示信息
            llChatHeader.setVisibility(View.GONE);
            messageList.clear();
            messageList.addAll(messages);
            // Hands the adapter the incoming list itself, not the local copy made just above.
            chatMessageAdapter.setMessages(messages);
        }
    }

    @Override
    public void appendMessage(ChatMessageInfo message) {
        // Hides the hint header as soon as the first message arrives after an empty load.
        if(llChatHeader.getVisibility() == View.VISIBLE){
            llChatHeader.setVisibility(View.GONE);
        }
        chatMessageAdapter.addMessage(message);
        // Scrolls to the last row, which is the message just added.
        rvChat.smoothScrollToPosition(chatMessageAdapter.getItemCount() - 1); // 自动滚动到底部
    }

    @NonNull
    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void initData() {
        getPresenter().setContext(getContext());
        // Runs on every creation of this fragment, so each visit starts from an empty history
        // before any messages are loaded.
        getPresenter().deleteChatHistory();

        // Global flag that stays true until onDestroy sets it back to false.
        Constant.IS_AI_CHAT = true;
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_chat, container, false);
    }

    @Override
    public void initViews() {
        rlInput.setVisibility(View.VISIBLE);

        messageList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Stacking from the end keeps a short conversation pinned to the bottom, next to the input
        // bar.
        layoutManager.setStackFromEnd(true);
        rvChat.setLayoutManager(layoutManager);
        chatMessageAdapter = new ChatMessageAdapter(getContext(), messageList);
        rvChat.setAdapter(chatMessageAdapter);
    }

    @Override
    public ChatMessagePresenter createPresenter() {
        return new ChatMessagePresenter(this);
    }

    /**
     * All four clickable views route here. The switch picks the action by view id.
     */
    @OnClick({R.id.iv_chat_text_mode, R.id.iv_chat_send, R.id.btn_chat_audio_start, R.id.btn_chat_audio_stop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_chat_text_mode:
                rlAudio.setVisibility(View.GONE);
                llText.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_chat_send:
                // Whitespace is trimmed, so input that is only spaces sends nothing and leaves the
                // field as it is.
                String content=etChatContent.getText().toString().trim();
                if(!content.isEmpty()){     //对话内容非空，发送消息
                    // The field is cleared before the presenter call, so a second tap straight
                    // away finds it empty and sends nothing.
                    etChatContent.setText("");
                    getPresenter().sendUserMessage(content);
                }
                break;
            case R.id.btn_chat_audio_start:
                // The stop button is shown before recognition starts. Going back to the start
                // button is left to a later updateAudioState(0).
                if(checkAudioPermission()){
                    updateAudioState(1);
                    getPresenter().startVoiceRecognition();
                }
                break;
            case R.id.btn_chat_audio_stop:
                // The buttons are not swapped here. Only updateAudioState(0) shows the start
                // button again.
                getPresenter().stopVoiceRecognition();
                break;
            default:
                break;
        }
    }

    /**
     * 检查录音权限，未授予时发起权限请求
     * */
    public final boolean checkAudioPermission() {
        // Only RECORD_AUDIO is checked and requested.
        String[] permission={Manifest.permission.RECORD_AUDIO};
        if (PermissionsUtil.hasPermissions(ChatMessageFragment.this, permission)) {
            return true;
        }

        // The callbacks do nothing, so granting the permission does not start recording. The user
        // has to tap the start button again.
        PermissionsUtil.requestPermissions(ChatMessageFragment.this, new PermissionsUtil.OnRequestListener() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied() {

            }

            @Override
            public void onNeverAskAgain() {

            }
        }, permission);

        // Returns false whenever a request was started, whatever the user goes on to answer.
        return false;
    }

    /**
     * 替换消息，刷新时间的
     * */
    @Override
    public void replaceMessage(int size, ChatMessageInfo chatMessageInfo) {
        // The parameter is passed on as an index counted back from the end of the list, not as a
        // size.
        chatMessageAdapter.replaceMessage(size,chatMessageInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Called after super.onDestroy() and before the flag is cleared and the presenter is
        // destroyed, in this order.
        getPresenter().registerMessageHandlers();
        Constant.IS_AI_CHAT = false;
        getPresenter().onDestroy();
    }
}
