/*
 * Keeps one MessageNotice per device in greenDAO and mirrors changes to the connected device over
 * Bluetooth. queryNotice loads or creates the row and pushes it to the presenter. The setters
 * change the in-memory row and send a command. onDeviceAnswer persists the row on success, or
 * drops cached entities on failure, then re-queries so the view shows what is stored. queryNotice
 * must run before any setter, since only it assigns messageNotice.
 */
package com.calvoza.vastfit.ui.module.main.device.notice;

import com.calvoza.vastfit.data.greendao.MessageNoticeDao;
import com.calvoza.vastfit.entity.device.MessageNotice;
import com.calvoza.vastfit.entity.device.MessageSwitch;
import com.calvoza.vastfit.eventbus.DeviceAnswerEvent;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.ui.base.model.BluetoothModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.WhereCondition;

public class MessageNoticeModel extends BluetoothModel<MessageNoticeContract.IMessageNoticePresenter> implements MessageNoticeContract.IMessageNoticeModel {
    private MessageNotice messageNotice;

    public MessageNoticeModel(MessageNoticeContract.IMessageNoticePresenter presenter) {
        super(presenter);
    }

    public void queryNotice(long deviceId) {
        AbstractDao noticeDao = daoSession.getMessageNoticeDao();
        WhereCondition hWhere = MessageNoticeDao.Properties.DeviceId.eq(deviceId);
        // 查询数据库
        messageNotice = (MessageNotice) noticeDao.queryBuilder().where(hWhere).unique();
        if (messageNotice == null) {
            // 数据库无数据
            messageNotice = new MessageNotice();
            messageNotice.setDeviceId(deviceId);
        }
        getPresenter().onNoticeLoaded(messageNotice);
    }

    public void setCallNotice(int state) {
        messageNotice.setCallRemind(state);
        byte[] pkg = ProtocolAppToDevice.buildCallNotice(state);
        bleManager.sendData(getConnectedDevice(),pkg);
    }

    public void setMessageNotice(int state) {
        messageNotice.setMessageRemind(state);
        MessageSwitch messageSwitch = new MessageSwitch();
        // The command carries both the new state and the stored switch bits, so the device
        // receives the whole setting.
        messageSwitch.setValue(messageNotice.getMessageSwitch());
        byte[] pkg = ProtocolAppToDevice.buildMessageNotice(state, messageSwitch);
        bleManager.sendData(getConnectedDevice(),pkg);

    }

    public void setMessageSwitches(MessageSwitch messageSwitch) {
        messageNotice.setMessageSwitch(messageSwitch.getValue());
        // Pairs the new switch bits with the stored message state, mirroring setMessageNotice.
        byte[] pkg = ProtocolAppToDevice.buildMessageNotice(messageNotice.getMessageRemind(), messageSwitch);
        bleManager.sendData(getConnectedDevice(),pkg);

    }

    public void setSmsNotice(int state) {
        messageNotice.setSmsRemind(state);
        byte[] pkg = ProtocolAppToDevice.buildSmsNotice(state);
        bleManager.sendData(getConnectedDevice(), pkg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
        // Commands 122, 123 and 124 are handled the same way; other answers are ignored.
        switch (event.getCommand()) {
            case 122:
                if (event.isSuccess()){
                    daoSession.getMessageNoticeDao().insertOrReplace(messageNotice);

                } else {
                    // detachAll clears greenDAO's identity cache, so the re-query below reads the
                    // stored row instead of the unsaved in-memory changes.
                    daoSession.getMessageNoticeDao().detachAll();
                }
                // Re-querying reloads the row and refreshes the view through onNoticeLoaded before
                // onViewReady is called.
                queryNotice(messageNotice.getDeviceId());
                getPresenter().onViewReady();
                break;
            case 123:
                if (event.isSuccess()){
                    daoSession.getMessageNoticeDao().insertOrReplace(messageNotice);

                } else {
                    daoSession.getMessageNoticeDao().detachAll();
                }
                queryNotice(messageNotice.getDeviceId());
                getPresenter().onViewReady();
                break;
            case 124:
                if (event.isSuccess()){
                    daoSession.getMessageNoticeDao().insertOrReplace(messageNotice);

                } else {
                    daoSession.getMessageNoticeDao().detachAll();
                }
                queryNotice(messageNotice.getDeviceId());
                getPresenter().onViewReady();
                break;
            default:
                break;
        }
    }
}
