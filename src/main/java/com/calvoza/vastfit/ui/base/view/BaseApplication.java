/*
 * Base application that owns process-wide helpers. onCreate builds a main-looper Handler and the
 * ToastHelper that posts through it. initLogger and initRetrofit set up logging and the HTTP
 * client when they are called. getRetrofit returns null until initRetrofit runs, and
 * getToastHelper and postToMainThread rely on onCreate having run.
 */
package com.calvoza.vastfit.ui.base.view;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvoza.vastfit.ui.base.ToastHelper;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.LogStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseApplication extends Application {

    private Handler mUiHandler;
    private Retrofit mRetrofit;
    private ToastHelper mToastHelper;


    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    public ToastHelper getToastHelper() {
        return mToastHelper;
    }

    /**
     * 初始化日志打印信息初始化日志打印
     *
     * @param tagName 过滤的tag
     */
    public void initLogger(String tagName) {
        // methodCount 1 keeps one stack frame per entry and thread info is hidden; output goes
        // through the random-prefix strategy under tagName.
        Logger.addLogAdapter(new AndroidLogAdapter(PrettyFormatStrategy.newBuilder()
                .methodCount(1)
                .showThreadInfo(false)
                .logStrategy(new CustomLogCatStrategy())
                .tag(tagName)
                .build()));
    }


    /**
     * 给tag加上一个随机数字前缀（10个值之内），且不与上一次相同
     */
    public class CustomLogCatStrategy implements LogStrategy {

        /**
         * Starts at 0, so a first draw of 0 is bumped to 1.
         */
        private int lastTag;

        public final String getRandomTag() {
            // Draws 0 to 9; a repeat of the last value steps up one with wrap-around, so last 9
            // and draw 9 gives 0, and consecutive tags always differ.
            int currentTag = (int) (10 * Math.random());
            if (currentTag == lastTag) {
                currentTag = (currentTag + 1) % 10;
            }
            lastTag = currentTag;
            return String.valueOf(currentTag);
        }

        @Override
        public void log(int priority, @Nullable String tag, @NonNull String message) {
            // The digit is prepended directly to the tag: digit 3 with tag T gives 3T, and a null
            // tag gives 3null.
            Log.println(priority, getRandomTag() + tag, message);
        }

    }


    /**
     * Builds OkHttp with a 5 s connect timeout and 30 s read and write timeouts, then Retrofit
     * with Gson bodies and RxJava2 call adapters; Retrofit rejects a base url that does not end in
     * a slash.
     */
    public void initRetrofit(String url) {
        //构建OkHttpClient对象
        OkHttpClient.Builder httpClient = new OkHttpClient()
                .newBuilder()
                // 设置链接超时的时间
                .connectTimeout(5000, TimeUnit.MILLISECONDS)
                //  设置读超时时间
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                //  设置写超时时间
                .writeTimeout(30000, TimeUnit.MILLISECONDS);

        // 设置拦截器
       HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        // In debuggable builds, BODY level logs full request and response bodies, headers included.
        logInterceptor.setLevel((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        httpClient.addInterceptor(logInterceptor);

        //构建Retrofit对象
        mRetrofit = new Retrofit.Builder()
                // 设置BaseUrl
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // 设置OkHttpClient
                .client(httpClient.build())
                .build();
    }

    public void postToMainThread(Runnable runnable) {
        if (runnable != null) {
            // A null runnable is ignored; mUiHandler exists only after onCreate.
            mUiHandler.post(runnable);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mUiHandler = new Handler(Looper.getMainLooper());
        // Created after the handler because ToastHelper posts off-thread toasts through it.
        mToastHelper = new ToastHelper(this, mUiHandler);
    }

}
