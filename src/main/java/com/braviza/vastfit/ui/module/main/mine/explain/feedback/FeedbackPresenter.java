/*
 * Checks the feedback form in a fixed order and, once every check passes, shows loading and hands
 * the data to the model; each failing check shows its own toast and stops.
 */
package com.braviza.vastfit.ui.module.main.mine.explain.feedback;

import android.text.TextUtils;

import com.braviza.vastfit.R;
import com.braviza.vastfit.ui.base.presenter.BasePresenter;
import com.braviza.vastfit.utils.Utils;

import java.util.List;

/**
 * 意见反馈功能中有关业务操作以及数据和View的交互，都将在该类中定义
 */
public class FeedbackPresenter extends BasePresenter<FeedbackContract.IFeedbackView, FeedbackModel> implements FeedbackContract.IFeedbackPresenter {

    public FeedbackPresenter(FeedbackContract.IFeedbackView view) {
        super(view);
    }

    @Override
    protected FeedbackModel initModel() {
        return new FeedbackModel(this);
    }

    void submitFeedback(String content, String emailOrPhone, List<String> imageList) {
        if (TextUtils.isEmpty(content)) {
            getView().showShortToast(R.string.toast_input_feedback);
            return;
        }

        // Content must be at least 10 characters, so 9 is rejected.
        if (content.length() < 10) {
            getView().showShortToast(R.string.toast_feedback_length);
            return;
        }

        // A single entry means only the empty add slot from the fragment, so no image has been
        // chosen.
        if (imageList.size() == 1) {
            getView().showShortToast(R.string.toast_select_feedback_image);
            return;
        }

        if (TextUtils.isEmpty(emailOrPhone)) {
            getView().showShortToast(R.string.input_email);
            return;
        }

        // The contact must pass Utils.checkEmail before anything is sent.
        if (!Utils.checkEmail(emailOrPhone)) {
            getView().showShortToast(R.string.toast_email_error);
            return;
        }

        getView().showLoading(R.string.loading);
        getModel().submitFeedback(content, emailOrPhone, imageList);
    }

}
