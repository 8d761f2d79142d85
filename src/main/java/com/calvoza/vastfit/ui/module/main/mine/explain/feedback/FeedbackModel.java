/*
 * Uploads one feedback entry. The picked files become parts of a multipart form, which is sent
 * with the access token, text and email. The outcome goes back to the presenter on the main
 * thread: success calls onViewReady, and a server error code goes to onStatusUpdated.
 */
package com.calvoza.vastfit.ui.module.main.mine.explain.feedback;

import android.text.TextUtils;

import com.calvoza.vastfit.api.ApiObserver;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.ui.base.model.BaseModel;

import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedbackModel extends BaseModel<FeedbackContract.IFeedbackPresenter> implements FeedbackContract.IFeedbackModel{
    public FeedbackModel(FeedbackContract.IFeedbackPresenter presenter) {
        super(presenter);
    }


    public void submitFeedback(String feedbackContent, String emailAddress,
                               List<String> feedbackImagePaths){

        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (String path:feedbackImagePaths) {
            // Empty paths, such as the strip's add slot, carry no file and are skipped.
            if (TextUtils.isEmpty(path)) {
                continue;
            }

            File file = new File(path);
            // The file's bytes are read from disk when the request body is written, not here.
            RequestBody body = RequestBody.create(MediaType.parse("form-data"), file);

            //创建一个表单，配置前后端需要的字段
            builder.addFormDataPart("files", file.getName(), body);
        }
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        // Work is subscribed on a new thread and observed on the main thread, so the callbacks
        // below can reach the view through the presenter.
        baseApi.submitFeedback(UserManager.getInstance().getAccessToken(),"Vastfit",feedbackContent,emailAddress,multipartBody).subscribeOn(
                Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<Object>(this) {

            @Override
            public void saveResult(Object result) {
                getPresenter().onViewReady();
            }
            @Override
            public void errorCode(int errorCode) {
                // Code 3005 is reported with false and any other code with true; onStatusUpdated
                // decides what that flag does.
                if (errorCode==3005){
                    getPresenter().onStatusUpdated(errorCode,false);
                }else {
                    getPresenter().onStatusUpdated(errorCode,true);
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Logger.d("反馈问题失败"+e.getMessage());
            }
        });

    }

}
