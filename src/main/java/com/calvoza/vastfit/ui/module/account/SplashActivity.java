/*
 * Shows the launch screen and then either opens the main activity for a logged-in user or shows
 * the login fragment in this activity. initPresenter picks the path. With intent extras, it may
 * show the forced-logout dialog and then waits SPLASH_DELAY. Without extras, it reads a launch
 * counter from UserManager and either shows a splash ad or bumps the counter and waits. The delay
 * runnable, the ad callbacks and proceedAfterAd all end in navigateNext. mHandler, mDelayRunnable
 * and mDelayPaused are shared by scheduleNavigation, onPause, onResume and onDestroy, so a pending
 * navigation is held while the screen is paused and dropped when it is destroyed.
 */
package com.calvoza.vastfit.ui.module.account;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ads.AdCallback;
import com.calvoza.vastfit.ads.Ads;
import com.calvoza.vastfit.dialog.BaseDialog;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.ui.base.view.BaseFragment;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveActivity;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.account.login.LoginFragment;
import com.calvoza.vastfit.ui.module.account.verify.personinfo.PersonInfoFragment;
import com.calvoza.vastfit.ui.module.main.MainActivity;
import com.calvoza.vastfit.utils.FragmentUtil;

import com.orhanobut.logger.Logger;

/**
 * 启动界面
 */
public class SplashActivity extends BaseImmersiveActivity<SplashPresenter>
        implements SplashContract.ISplashView {

    /**
     * Wait in milliseconds for the first scheduled navigation and for the one posted again in
     * onResume.
     */
    private static final long SPLASH_DELAY = 3000L;

    // ============ 视图引用 ============
    @BindView(R.id.iv_splash_logo)
    ImageView ivSplashLogo;

    @BindView(R.id.tv_app_name)
    TextView tvAppName;

    /**
     * Hidden until navigateNext takes the not-logged-in path; setBarBackgroundColor recolours it.
     */
    @BindView(R.id.ll_bar)
    LinearLayout ll_bar;

    /**
     * Container handed to Ads.showSplash, where the splash ad is drawn.
     */
    @BindView(R.id.ll_ad)
    ViewGroup ll_ad;

    // ============ 内部状态 ============

    private Handler mHandler = new Handler();
    /**
     * 延迟启动任务（可取消）
     */
    private Runnable mDelayRunnable;
    /**
     * Set when onPause took the delayed navigation off the queue, so onResume posts it again.
     */
    private boolean mDelayPaused;

    /**
     * Both ad callbacks, closed and error, go through here, so an ad that fails to load still
     * moves the user on.
     */
    public static void proceedAfterAd(SplashActivity splashActivity) {
        splashActivity.navigateNext();
    }

    @NonNull
    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();

        // Extras mean the activity was started again from another screen, so the ad and the launch
        // counter are skipped.
        BaseBundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // 从其他界面返回（登出/强制下线）
            final boolean isLogin = bundle.getBoolean("login");
            final boolean isForce = bundle.getBoolean("force_quit");
            // The dialog needs both flags; either flag alone still only schedules navigation.
            if (isLogin && isForce) {
                BaseDialog.showForcedLogoutDialog(this);
            }
            scheduleNavigation();
        } else {
            // 正常启动流程
            boolean firstLaunch = UserManager.getInstance().isFirstLaunch();
            // Example: a stored count of 3 fails "> 3", so 4 is stored and the delay runs. On the
            // next launch 4 passes, so the ad shows. The ad branch does not change the count, so
            // the ad keeps showing on later launches while firstLaunch is false.
            int splashAd = UserManager.getInstance().getSplashAd();
            if (splashAd > 3 && !firstLaunch) {
                loadAd();
            } else {
                // The pre-increment saves the new value, not the old one.
                UserManager.getInstance().setSplashAd(++splashAd);
                scheduleNavigation();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results other than RESULT_OK reach neither PersonInfoFragment nor the superclass.
        if (resultCode == RESULT_OK) {
            BaseImmersiveFragment fragment = (BaseImmersiveFragment) FragmentUtil.getCurrentFragment(this);
            if (fragment instanceof PersonInfoFragment) {
                ((PersonInfoFragment) fragment).onActivityResult(requestCode, resultCode, data);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Removing every callback and message, via the null token, drops a pending navigateNext so it
     * cannot run on a destroyed activity.
     */
    @Override
    public void onDestroy() {
        // 取消延迟任务，避免内存泄漏
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // For PersonInfoFragment the key goes only to the fragment, and false is returned without
        // calling super.
        BaseFragment fragment = (BaseFragment) FragmentUtil.getCurrentFragment(this);
        if (fragment instanceof PersonInfoFragment) {
            fragment.onKeyEvent(keyCode, event);
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 页面不可见时取消延迟任务
        if (mDelayRunnable != null) {
            // The flag is set only while a delay runnable exists, so onPause after navigation or
            // during an ad posts nothing on resume.
            mHandler.removeCallbacks(mDelayRunnable);
            mDelayPaused = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mDelayPaused) {
            mDelayPaused = false;
            // The full delay starts over. Example: paused 2 s into the wait, the user waits
            // another 3 s after resuming, not 1 s.
            mHandler.postDelayed(mDelayRunnable, SPLASH_DELAY);
        }
    }

    @Override
    public SplashPresenter createPresenter() {
        return new SplashPresenter(this);
    }

    public void loadAd() {
        Log.e("adsplus", "界面输出  :" + "loadAd");
        // The logo stays visible until a callback calls proceedAfterAd.
        Ads.getInstance().showSplash(this, ll_ad, new AdCallback() {
            @Override
            public void onClosed() {
                proceedAfterAd(SplashActivity.this);
            }

            @Override
            public void onError(String error) {

                proceedAfterAd(SplashActivity.this);
            }
        });
    }


    /**
     * 根据登录状态跳转到主界面或登录界面
     */
    public final void navigateNext() {
        // Cleared first, so a later onPause finds no runnable and onResume cannot navigate a
        // second time.
        mDelayRunnable = null;
        // Guards against a late ad callback or delayed post arriving after the activity is
        // closing.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        Logger.d("adsplus处理闪屏");
        ivSplashLogo.setVisibility(View.GONE);
        tvAppName.setVisibility(View.GONE);

        // The presenter counts a user as logged in when the stored access token is non-empty.
        if (getPresenter().isLoggedIn()) {
            // 已登录 - 跳转到主界面
            startActivityAndFinish(MainActivity.class);
        } else {
            // 未登录 - 显示登录界面
            ll_bar.setVisibility(View.VISIBLE);
            // The container id comes from initViews, which must have run first.
            addFragment(getFragmentId(), new LoginFragment());
        }
    }

    public void setBarBackgroundColor(int barBackgroundColor) {
        ll_bar.setBackgroundColor(barBackgroundColor);
    }

    @Override
    public void initViews() {
        super.initViews();

        // Container id that navigateNext uses to add LoginFragment.
        setFragmentId(R.id.fragment_splash);
    }

    /**
     * 调度延迟跳转
     */
    public final void scheduleNavigation() {
        // Only this latest runnable is kept for onPause to remove.
        mDelayRunnable = this::navigateNext;
        mHandler.postDelayed(mDelayRunnable, SPLASH_DELAY);
    }
}
