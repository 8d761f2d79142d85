/*
 * Groups the view, presenter and model roles of the chat screen. The view receives loaded or
 * appended messages, recording-state changes and replacements, and the presenter receives loaded
 * messages and chat events given as a type code and text.
 */
package com.calvoza.vastfit.ui.module.main.health.chat;

import com.calvoza.vastfit.entity.health.chat.ChatMessageInfo;
import com.calvoza.vastfit.ui.base.contract.BaseContract;

import java.util.List;

public interface ChatMessageContract {

    interface IChatMessageView extends BaseContract.IBaseView {
        void showMessages(List<ChatMessageInfo> messages);
        void appendMessage(ChatMessageInfo message);
        void updateAudioState(int state);
        /**
         * The index counts back from the end of the list, as ChatMessageAdapter.replaceMessage
         * reads it.
         */
        void replaceMessage(int index,ChatMessageInfo message);
    }

    interface IChatMessagePresenter extends BaseContract.IBasePresenter {
        void onMessagesLoaded(List<ChatMessageInfo> messages);
        void handleChatEvent(int chatSend, String message);
    }

    /**
     * Declares no methods and serves only as a type for the model.
     */
    interface IChatMessageModel{}
}
