/*
 * Checks the form in a fixed order and stops at the first failure with a toast; only a fully valid
 * form shows the loading dialog and goes to FeedbackModel for upload.
 */
package com.calvoza.vastfit.ui.module.main.mine.explain.feedback;

import android.text.TextUtils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.base.presenter.BasePresenter;
import com.calvoza.vastfit.utils.Utils;

import java.util.List;

public class FeedbackPresenter extends BasePresenter<FeedbackContract.IFeedbackView,FeedbackModel> implements FeedbackContract.IFeedbackPresenter {
    public FeedbackPresenter(FeedbackContract.IFeedbackView view) {
        super(view);
    }

    @Override
    public FeedbackModel createModel() {
        return new FeedbackModel(this);
    }




    public void validateAndSubmit(String feedbackContent, String emailAddress, List<String> feedbackImagePaths) {
        if (TextUtils.isEmpty(feedbackContent)){
            // 用户未输入反馈信息，提示
            getView().showToastRes(R.string.toast_input_feedback);
            return;
        }
        // Under 10 characters fails: "bad app" (7) is rejected and "bad app now!" (12) passes.
        if (feedbackContent.length()<10){
            // 反馈信息长度不足，提示
            getView().showToastRes(R.string.toast_feedback_length);
            return;
        }
        // 默认带一张占位图
        if (feedbackImagePaths.size()==1) {
            // Size 1 means only the add slot is present, so no picture was picked; one picture
            // gives [p1, ""], which has size 2.
            getView().showToastRes(R.string.toast_select_feedback_image);
            return;
        }
        if (TextUtils.isEmpty(emailAddress)) {
            // 未输入邮箱，提示
            getView().showToastRes(R.string.input_email);
            return;
        }
        // Emptiness is checked first so that a blank address gets its own message rather than the
        // format error.
        if (!Utils.isEmail(emailAddress)) {
            // 邮箱格式输入格式错误，提示
            getView().showToastRes(R.string.toast_email_error);
            return;
        }
        getView().showLoadingDialogRes(R.string.loading);
        // 调用model去提交反馈
        getModel().submitFeedback(feedbackContent, emailAddress, feedbackImagePaths);
    }
}
