/*
 * Sits between the notice fragment and its model. Each setter shows a sending dialog and hands the
 * new value to the model. Loading passes the current device id to the model, and the result comes
 * back through onNoticeLoaded to the view. Switch bits travel as a binary string from the view and
 * as a stored value from the database, converted through MessageSwitch in each direction.
 */
package com.calvoza.vastfit.ui.module.main.device.notice;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.device.MessageNotice;
import com.calvoza.vastfit.entity.device.MessageSwitch;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.ui.base.presenter.BluetoothPresenter;

public class MessageNoticePresenter extends BluetoothPresenter<MessageNoticeContract.IMessageNoticeView, MessageNoticeModel> implements MessageNoticeContract.IMessageNoticePresenter {
    public MessageNoticePresenter(MessageNoticeContract.IMessageNoticeView view) {
        super(view);
    }

    public void setCallNotice(int state) {
        getView().showLoadingDialogRes(R.string.loading_sending);
        getModel().setCallNotice(state);
    }

    public void setMessageNotice(int state) {
        getView().showLoadingDialogRes(R.string.loading_sending);
        getModel().setMessageNotice(state);
    }

    public void setMessageSwitches(String messageSwitchState) {
        getView().showLoadingDialogRes(R.string.loading_sending);
        MessageSwitch messageSwitch = new MessageSwitch();
        // setBinary takes the string the fragment built, whose rightmost character is item 0.
        messageSwitch.setBinary(messageSwitchState);
        getModel().setMessageSwitches(messageSwitch);
    }

    public void setSmsNotice(int state) {
        getView().showLoadingDialogRes(R.string.loading_sending);
        getModel().setSmsNotice(state);
    }

    @Override
    public void onNoticeLoaded(MessageNotice messageNotice) {
        int callNoticeState = messageNotice.getCallRemind();
        int smsNoticeState = messageNotice.getSmsRemind();
        int messageNoticeState = messageNotice.getMessageRemind();
        MessageSwitch messageSwitch = new MessageSwitch();
        // The stored value is wrapped so the view can read it back as a binary string.
        messageSwitch.setValue(messageNotice.getMessageSwitch());
        getView().showNoticeSwitches(callNoticeState, smsNoticeState, messageNoticeState, messageSwitch);
    }

    public void loadNotice() {
        long deviceId = DeviceManager.getInstance().getDeviceId();
        getModel().queryNotice(deviceId);
    }

    @Override
    public MessageNoticeModel createModel() {
        return new MessageNoticeModel(this);
    }
}
