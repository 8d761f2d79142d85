/*
 * Shows text toasts in one custom centred layout that is inflated once and reused for every toast.
 * Each showToast cancels the toast kept from the previous call before it builds a new one, so only
 * the latest message stays on screen. The Safely variants drop null messages. When they are called
 * off the main thread, they post the work to the handler given at construction, so the toast is
 * built on that handler's thread.
 */
package com.calvoza.vastfit.ui.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.calvoza.vastfit.R;

public class ToastHelper {
    private TextView tv_content;
    private Handler mUiHandler;
    private Context applicationContext;
    private View view;

    private Toast mToast;

    @SuppressLint("ShowToast")
    public ToastHelper(@NonNull Context context, @NonNull Handler uiHandler) {
        applicationContext = context;
        // Inflated with no parent, so this same view is attached to each new Toast; tv_content
        // gets its text just before show.
        view = LayoutInflater.from(context).inflate(R.layout.layout_toast_helper,null);
        tv_content = (TextView) view.findViewById(R.id.tv_toast_content);
        mUiHandler = uiHandler;
    }

    public final boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public final void showLongToast(String message) {
        showToast(message, Toast.LENGTH_LONG);
    }

    public final void showShortToast(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public void showLongToastSafely(String message) {
        if (message == null) {
            return;
        }
        if (isMainThread()) {
            showToast(message, Toast.LENGTH_LONG);
        } else {
            // The posted runnable calls the plain variant, because by then it runs on the
            // handler's looper and needs no second thread check.
            mUiHandler.post(() -> showLongToast(message));
        }
    }

    public void showShortToastRes(@StringRes int resId) {
        // Resolves the string with the stored context, then goes through the null and thread
        // checks of showShortToastSafely.
        showShortToastSafely(applicationContext.getString(resId));
    }

    public void showShortToastSafely(String message) {
        if (message == null) {
            return;
        }
        if (isMainThread()) {
            showToast(message, Toast.LENGTH_SHORT);
        } else {
            mUiHandler.post(() -> showShortToast(message));
        }
    }

    public final void showToast(@NonNull String message, int duration) {

        if(mToast!=null){
            mToast.cancel();
        }
        mToast = new Toast(applicationContext);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setView(view);
        tv_content.setText(message);
        mToast.setDuration(duration);
        mToast.show();

    }
}
