/*
 * Keeps AI assistant chat messages per user through one session's ChatMessageInfoDao: messages are
 * inserted one at a time, read back in time order and deleted per user in one transaction.
 */
package com.calvoza.vastfit.data;

import com.calvoza.vastfit.data.greendao.ChatMessageInfoDao;
import com.calvoza.vastfit.data.greendao.DaoSession;
import com.calvoza.vastfit.entity.health.chat.ChatMessageInfo;
import com.calvoza.vastfit.manager.GreenDaoManager;

import java.util.List;

/**
 * The AI assistant conversation kept per user, oldest message first.
 */
public class ChatMessageData {

    private DaoSession daoSession;
    private ChatMessageInfoDao chatMessageInfoDao;

    /**
     * The holder class builds the single instance on the first getInstance call, so
     * GreenDaoManager must already have a session by then.
     */
    public static class LazyHolder {
        private static final ChatMessageData INSTANCE = new ChatMessageData();

        public static ChatMessageData getInstance() {
            return INSTANCE;
        }
    }

    public static ChatMessageData getInstance() {
        return LazyHolder.getInstance();
    }

    public ChatMessageData() {
        daoSession = GreenDaoManager.getInstance().getDaoSession();
        chatMessageInfoDao = daoSession.getChatMessageInfoDao();
    }

    /**
     * Returns the row id greenDAO gives the inserted message.
     */
    public long insert(ChatMessageInfo chatMessageInfo) {
        return chatMessageInfoDao.insert(chatMessageInfo);
    }

    /** The user's messages, oldest first. */
    public List<ChatMessageInfo> getMessages(long userId) {
        // Clearing the session cache makes the query return fresh rows instead of cached entities.
        daoSession.clear();
        // Id breaks ties between messages with the same timestamp, keeping their order stable.
        return chatMessageInfoDao.queryBuilder().where(ChatMessageInfoDao.Properties.User_id.eq(userId))
                .orderAsc(ChatMessageInfoDao.Properties.Timestamp, ChatMessageInfoDao.Properties.Id).list();
    }

    /** Clears the user's conversation. */
    public void deleteMessages(long userId) {
        chatMessageInfoDao.deleteInTx(chatMessageInfoDao.queryBuilder()
                .where(ChatMessageInfoDao.Properties.User_id.eq(userId)).list());
    }
}
