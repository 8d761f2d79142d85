/*
 * Fetches data for the dial market. Dial pages come from the API through RxJava, preview images
 * and dial files come through Retrofit callbacks, and the stored dial record for the current
 * device comes from greenDAO. Each result or failure goes to the presenter. Both file downloads
 * report every failure as code -1 with the toast flag true, while list errors pass the server code
 * with false.
 */
package com.calvoza.vastfit.ui.module.main.device.morewatch;

import androidx.annotation.NonNull;

import com.calvoza.vastfit.api.ApiObserver;
import com.calvoza.vastfit.data.greendao.DialInfoDao;
import com.calvoza.vastfit.entity.device.DialDetails;
import com.calvoza.vastfit.entity.device.DialInfo;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.ui.base.model.BaseModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.greendao.query.WhereCondition;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WatchMarketModel extends BaseModel<WatchMarketContract.IWatchMarketPresenter> implements WatchMarketContract.IWatchMarketModel {

    /**
     * Field initializers run after super(presenter), so daoSession is read once the base
     * constructor has finished.
     */
    private DialInfoDao dialInfoDao = daoSession.getDialInfoDao();

    WatchMarketModel(WatchMarketContract.IWatchMarketPresenter presenter) {
        super(presenter);
    }

    /**
     * 查询数据库表盘信息
     * @return                      表盘信息
     */
    DialInfo queryDialInfo() {
        // Clearing the session cache makes the query read the current row rather than an entity
        // cached earlier in this session.
        daoSession.clear();
        long deviceId = DeviceManager.getInstance().getDeviceId();
        WhereCondition whereCondition = DialInfoDao.Properties.DeviceId.eq(deviceId);
        // unique() returns null when this device has no record.
        return dialInfoDao.queryBuilder().where(whereCondition).unique();
    }

    public void getDialList(int limit, int page) {
        // The page number goes before the limit in the request, and both are sent as strings. The
        // call runs on a new thread, and its results come back on the main thread.
        baseApi.getDialList(UserManager.getInstance().getAccessToken(), String.valueOf(page), String.valueOf(limit), DeviceManager.getInstance().getWatchId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<List<DialDetails>>(this) {
                    @Override
                    public void saveResult(List<DialDetails> dialDetails) {
                        getPresenter().onDialListLoaded(dialDetails);
                    }

                    @Override
                    public void errorCode(int code) {
                        getPresenter().onStatusUpdated(code, false);
                    }
                });
    }

    public void downDialImage(String img) {
        baseApi.downloadFile(img).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // Retrofit leaves the body null for an unsuccessful response, so that case is
                // reported the same way as a network failure.
                if (response.body() == null){
                    getPresenter().onStatusUpdated(-1, true);
                    return;
                }
                getPresenter().parseDialList(response.body());
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                getPresenter().onStatusUpdated(-1, true);
            }
        });
    }

    public void getDialFile(String url) {
        baseApi.downloadFile(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.body() == null){
                    getPresenter().onStatusUpdated(-1, true);
                    return;
                }
                getPresenter().parseDialDetails(response.body());
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                getPresenter().onStatusUpdated(-1, true);
            }
        });
    }
}
