/*
 * Connects the chat presenter to the stored chat messages in ChatMessageData, and to ChatUIEvent
 * notifications delivered on the main thread through EventBus. Loaded messages are either pushed
 * to the presenter through onMessagesLoaded or returned directly.
 */
package com.calvoza.vastfit.ui.module.main.health.chat;

import com.calvoza.vastfit.data.ChatMessageData;
import com.calvoza.vastfit.entity.health.chat.ChatMessageInfo;
import com.calvoza.vastfit.entity.health.chat.ChatUIEvent;
import com.calvoza.vastfit.ui.base.model.BluetoothModel;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class ChatMessageModel extends BluetoothModel<ChatMessageContract.IChatMessagePresenter> implements ChatMessageContract.IChatMessageModel {

    /**
     * Taken once from the ChatMessageData singleton when the model is built, so all of its methods
     * use the same data source.
     */
    ChatMessageData chatMessageData=ChatMessageData.getInstance();

    public ChatMessageModel(ChatMessageContract.IChatMessagePresenter presenter) {
        super(presenter);
    }

    /**
     * Sends the result to the presenter instead of returning it. queryMessages gives the same list
     * back directly.
     */
    public void loadMessages(long messageId) {
        List<ChatMessageInfo> messages=chatMessageData.getMessages(messageId);
        getPresenter().onMessagesLoaded(messages);
    }

    public List<ChatMessageInfo> queryMessages(long messageId){
        return chatMessageData.getMessages(messageId);
    }

    public void deleteMessages(long userId) {
        chatMessageData.deleteMessages(userId);
    }

    /**
     * Delivered on the main thread. It forwards the event only when a presenter is attached and
     * the content is not empty, so events with blank content never reach handleChatEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatUIEvent(ChatUIEvent event) {
        if (getPresenter() != null && !event.getContent().isEmpty()) {
            getPresenter().handleChatEvent(event.getType(), event.getContent());
        }
    }
}
