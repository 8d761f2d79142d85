/*
 * Declares the message notice screen's roles: the presenter receives a loaded MessageNotice
 * through onNoticeLoaded, the view renders the call, SMS and message states with their
 * MessageSwitch, and the model role declares no methods.
 */
package com.calvoza.vastfit.ui.module.main.device.notice;

import com.calvoza.vastfit.entity.device.MessageNotice;
import com.calvoza.vastfit.entity.device.MessageSwitch;
import com.calvoza.vastfit.ui.base.contract.BaseContract;

public interface MessageNoticeContract {
    interface IMessageNoticeView extends BaseContract.IBaseView {
        void showNoticeSwitches(int callNoticeState, int smsNoticeState, int messageNoticeState, MessageSwitch messageSwitch);
    }

    interface IMessageNoticePresenter extends BaseContract.IBasePresenter {
        void onNoticeLoaded(MessageNotice messageNotice);
    }

    interface IMessageNoticeModel {
    }
}
