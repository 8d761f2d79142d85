/*
 * Declares the view, model and presenter roles of the feedback screen; the view and presenter add
 * nothing to their base contracts, and the model's only call sends a feedback submission.
 */
package com.braviza.vastfit.ui.module.main.mine.explain.feedback;

import com.braviza.vastfit.ui.base.contract.BaseContract;

import java.util.List;

/**
 * 用户反馈页面将使用到的相关接口
 */
public interface FeedbackContract {

    /**
     * 用户反馈功能所有View层涉及到的UI操作，都在该接口中定义
     */
    interface IFeedbackView extends BaseContract.IBaseView {

    }

    /**
     * 用户涉及到的所有访问网络的接口都将在该接口中定义
     */
    interface IFeedbackModel {

        void submitFeedback(String content, String emailOrPhone, List<String> imageList);
    }

    /**
     * 所有Presenter层的接口
     */
    interface IFeedbackPresenter extends BaseContract.IBasePresenter {

    }

}
