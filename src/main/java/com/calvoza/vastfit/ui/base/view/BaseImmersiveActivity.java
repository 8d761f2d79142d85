/*
 * Provides the shared toolbar and status-bar handling, request-status handling and session
 * recovery for immersive screens that host fragments. initViews blanks the bound toolbar slots and
 * draws the layout under a transparent status bar, with the toolbar pushed down by the status-bar
 * height. Toolbar clicks arrive through onClickToolbar and are routed to the current
 * BaseImmersiveFragment. updateStatus turns request results into toasts, a silent re-login through
 * autoLogin, or a logout that drops Bluetooth links and credentials before restarting at
 * SplashActivity in a cleared task.
 */
package com.calvoza.vastfit.ui.base.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.api.BaseApi;
import com.calvoza.vastfit.ble.AudioBluetoothManager;
import com.calvoza.vastfit.ble.BleManager;
import com.calvoza.vastfit.entity.user.AccessInfo;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.ui.base.presenter.BasePresenter;
import com.calvoza.vastfit.ui.module.account.SplashActivity;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.utils.FragmentUtil;
import com.calvoza.vastfit.utils.JsonUtils;
import com.calvoza.vastfit.utils.Utils;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract class BaseImmersiveActivity<P extends BasePresenter> extends BaseActivity<P> {

    /**
     * Each field is assigned by BaseImmersiveActivity_ViewBinding, so all of them are null before
     * binding and after unbind.
     */
    @BindView(R.id.toolbar_base)
    protected Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title)
    protected TextView tv_toolbar_title;
    @BindView(R.id.fl_toolbar_left)
    protected FrameLayout fl_toolbar_left;
    @BindView(R.id.fl_toolbar_right)
    protected FrameLayout fl_toolbar_right;
    @BindView(R.id.iv_toolbar_left)
    protected ImageView iv_toolbar_left;
    @BindView(R.id.iv_toolbar_right)
    protected ImageView iv_toolbar_right;
    @BindView(R.id.tv_toolbar_right)
    protected TextView tv_toolbar_right;

    /**
     * 当前显示的fragment
     */
    private int fragmentId;

    /**
     * Returns whatever was last stored with setFragmentId, or 0 if nothing was stored.
     */
    public int getFragmentId() {
        return fragmentId;
    }

    public void setFragmentId(@IdRes int fragmentId) {
        this.fragmentId = fragmentId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initViews() {
        // The order matters: setToolbarRightText runs after setToolbarRightIcon, so the right slot
        // ends in text mode with the icon gone and an empty text that cannot be clicked.
        setToolbarLeftIcon(0);
        setToolbarRightIcon(0);
        setToolbarRightText("", 0, false);
        makeStatusBarTransparent();
        setStatusBarDark(true);
    }

    /**
     * SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN lets content draw behind the status bar. The top margin
     * equal to the status-bar height then keeps the toolbar from sitting under it.
     */
    public void makeStatusBarTransparent() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        Utils.setViewMargins(toolbar, 0, Utils.getStatusBarHeight(this), 0, 0);
    }

    /**
     * Does the same as makeStatusBarTransparent, but pushes down the given view instead of the
     * bound toolbar, for layouts whose top bar is a different view.
     */
    public void initToolbar(View view) {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        Utils.setViewMargins(view, 0, Utils.getStatusBarHeight(this), 0, 0);
    }


    /**
     * An id of 0 clears the image and makes the left icon and its frame ignore taps. Any other id
     * shows that drawable and makes both clickable.
     */
    public void setToolbarLeftIcon(@DrawableRes int id) {
        if (id == 0) {
            iv_toolbar_left.setClickable(false);
            fl_toolbar_left.setClickable(false);
        } else {
            iv_toolbar_left.setClickable(true);
            fl_toolbar_left.setClickable(true);
        }
        iv_toolbar_left.setImageResource(id);
    }

    /**
     * Switches the right slot to icon mode by hiding the text view. As on the left, an id of 0
     * leaves an empty icon that cannot be clicked.
     */
    public void setToolbarRightIcon(@DrawableRes int id) {
        tv_toolbar_right.setVisibility(View.GONE);
        iv_toolbar_right.setVisibility(View.VISIBLE);
        if (id == 0) {
            iv_toolbar_right.setClickable(false);
            fl_toolbar_right.setClickable(false);
        } else {
            iv_toolbar_right.setClickable(true);
            fl_toolbar_right.setClickable(true);
        }
        iv_toolbar_right.setImageResource(id);
    }

    /**
     * Switches the right slot to text mode. When id is 0, color and enable are ignored and the
     * text is cleared.
     */
    public void setToolbarRightTextRes(@StringRes int id, @ColorInt int color, boolean enable) {
        tv_toolbar_right.setVisibility(View.VISIBLE);
        iv_toolbar_right.setVisibility(View.GONE);
        if (id == 0) {
            tv_toolbar_right.setText("");
            tv_toolbar_right.setClickable(false);
            fl_toolbar_right.setClickable(false);
        } else {
            tv_toolbar_right.setText(id);
            tv_toolbar_right.setTextColor(color);
            tv_toolbar_right.setClickable(enable);
            fl_toolbar_right.setClickable(enable);
        }

    }
    /**
     * Works like setToolbarRightTextRes, except that a null or empty string is the case that
     * clears the text and disables the slot.
     */
    public void setToolbarRightText(@NonNull String text, @ColorInt int color, boolean enable) {
        tv_toolbar_right.setVisibility(View.VISIBLE);
        iv_toolbar_right.setVisibility(View.GONE);
        if (TextUtils.isEmpty(text)) {
            tv_toolbar_right.setText("");
            tv_toolbar_right.setClickable(false);
            fl_toolbar_right.setClickable(false);
        } else {
            tv_toolbar_right.setText(text);
            tv_toolbar_right.setTextColor(color);
            tv_toolbar_right.setClickable(enable);
            fl_toolbar_right.setClickable(enable);
        }

    }

    public void setToolbarTitleRes(@StringRes int id) {
        // An id of 0 leaves the current title unchanged rather than clearing it.
        if (id != 0) {
            tv_toolbar_title.setText(id);
        }

    }

    public void setToolbarTitle(String title) {
        tv_toolbar_title.setText(title);
    }

    public void setToolbarTitleColor(@ColorInt int color) {
        // A color of 0 is skipped, so a fully transparent color cannot be set through this method.
        if (color != 0)
            tv_toolbar_title.setTextColor(color);
    }

    public void setToolbarTitleSize(int id) {
        // id is a dimension resource already resolved to pixels, so the text size is applied in
        // COMPLEX_UNIT_PX and is not scaled a second time.
        tv_toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(id));
    }

    @OnClick({R.id.fl_toolbar_left,
            R.id.iv_toolbar_left,
            R.id.fl_toolbar_right,
            R.id.iv_toolbar_right,
            R.id.tv_toolbar_right})
    public void onClickToolbar(View view) {
        switch (view.getId()) {
            case R.id.fl_toolbar_left:
            case R.id.iv_toolbar_left:
                onToolbarLeftClick(view);
                break;
            case R.id.fl_toolbar_right:
            case R.id.iv_toolbar_right:
            case R.id.tv_toolbar_right:
            // The default case sends any other view id to the right-hand handler.
            default:
                onToolbarRightClick(view);
                break;
        }
    }

    public void onToolbarLeftClick(View view) {
        // The current fragment must be a BaseImmersiveFragment or null, because the cast happens
        // before the null check.
        BaseImmersiveFragment fragment= (BaseImmersiveFragment) FragmentUtil.getCurrentFragment(this);
        if(fragment!=null)
        fragment.onToolbarLeftClick(view);
    }

    public void onToolbarRightClick(View view) {
        BaseImmersiveFragment fragment= (BaseImmersiveFragment) FragmentUtil.getCurrentFragment(this);
        if(fragment!=null)
        fragment.onToolbarRightClick(view);
    }

    @Override
    public void onRequestCompleted() {
        // Hides the loading dialog for every completed request, whatever the outcome.
        dismissLoadingDialog();
    }

    @Override
    public void updateStatus(int status, boolean isShowToast) {
        // The loading dialog is hidden first, so each branch below, including the early returns,
        // leaves it closed.
        dismissLoadingDialog();
        // Status 501 tries a silent re-login, and status 502 forces a logout with forceQuit set.
        // Neither of them shows a toast.
        if (status == 501) {
            autoLogin();
            return;
        }
        if (status == 502) {
            logout(true);
            return;
        }
        if (isShowToast) {
            String statusName = Utils.getErrorName(this, status);
            // Falls back to the generic failure text when the status has no mapped name.
            if (statusName == null) {
                statusName = getString(R.string.request_fail);
            }
            Application application = Application.getInstance();
            application.getToastHelper().showShortToastSafely(statusName);
        }
    }

    public final void autoLogin() {
        String password = UserManager.getInstance().getPassword();
        // With no stored password, re-login cannot be tried, so the user is logged out without
        // forceQuit.
        if (TextUtils.isEmpty(password)) {
            logout(false);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("account", UserManager.getInstance().getPhone());
        params.put("password", password);
        params.put("clientType", "2");
        String body = JsonUtils.toJson(params);

        // The request runs on a new thread and its result is handled on the main thread, where
        // logout starts an activity and toasts are shown.
        Application.getInstance().getRetrofit()
                .create(BaseApi.class).login(RequestBody.create(MediaType.parse("application/json"), body))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Only code 0 replaces the access token. Any other response logs the user
                    // out without forceQuit.
                    if (o.getCode() == 0) {
                        AccessInfo accessInfo = o.getData();
                        UserManager.getInstance().setAccessToken(accessInfo.getAccessToken());
                    } else {
                        logout(false);
                    }
                }, throwable -> {
                    // A network error only logs and shows a toast. The stored token stays and the
                    // user is not logged out.
                    Logger.e("autoLogin: " + throwable.getMessage());
                    Application.getInstance().getToastHelper()
                            .showShortToastSafely(getString(R.string.request_fail));
                });
    }

    public void logout(boolean forceQuit) {

        String address = DeviceManager.getInstance().getDeviceMac();
        // Disconnects the device link before clearing credentials. The audio link is then dropped
        // and the device state reset, before the splash screen starts.
        BleManager.getInstance().disconnect(address);

        UserManager.getInstance().clearCredentials();

        String address2 = DeviceManager.getInstance().getAudioMac();
        AudioBluetoothManager.getInstance().disconnect(address2);

        DeviceManager.getInstance().reset();
        Intent intent = new Intent(Application.getInstance(), SplashActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("login", true);
        bundle.putBoolean("force_quit", forceQuit);
        intent.putExtras(bundle);
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context. FLAG_ACTIVITY_CLEAR_TASK removes every existing screen of the task, so the user
        // cannot go back into the logged-in flow.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Application.getInstance().startActivity(intent);
    }
}
