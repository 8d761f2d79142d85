/*
 * Builds a multipart form from the chosen image files and sends it with the access token, the text
 * and the contact to the feedback endpoint. The request runs on a new thread and reports back to
 * the presenter on the main thread, either as success or as a failure code.
 */
package com.braviza.vastfit.ui.module.main.mine.explain.feedback;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.braviza.vastfit.api.ApiObserver;
import com.braviza.vastfit.manager.UserManager;
import com.braviza.vastfit.ui.base.model.BaseModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 意见反馈整个页面有关网络访问的功能，都将在该类中定义
 */
public class FeedbackModel extends BaseModel<FeedbackContract.IFeedbackPresenter> implements FeedbackContract.IFeedbackModel {

    FeedbackModel(FeedbackContract.IFeedbackPresenter presenter) {
        super(presenter);
    }

    @Override
    public void submitFeedback(String content, String emailOrPhone, List<String> imageList) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Empty entries are the add slot and are skipped; each real path is read as a file and
        // added under the part name "files" with its file name.
        for (String url : imageList) {
            if (TextUtils.isEmpty(url)) continue;

            File file = new File(url);
            RequestBody requestBody = RequestBody.create(MediaType.parse("form-data"),file);
            builder.addFormDataPart("files",file.getName(),requestBody);
        }

        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        baseApi.submitFeedback(UserManager.getInstance().getAccessToken(), "Vastfit", content, emailOrPhone,multipartBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(this) {
                    @Override
                    protected void saveResult(Object data) {
                        getPresenter().onRequestSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.d("反馈问题失败" + e.getMessage());
                    }

                    @Override
                    protected void errorCode(int code) {
                        // Code 3005 is reported with false and stops there; every other code is
                        // reported with true and also goes through the base error handling.
                        if (code == 3005) {
                            getPresenter().onRequestFail(code, false);
                        } else {
                            getPresenter().onRequestFail(code, true);
                            super.errorCode(code);
                        }
                    }
                });
    }

}
