/*
 * Base screen for activities. onCreate applies the language, sets the layout from getLayoutId,
 * binds views with ButterKnife, runs initViews, creates the presenter and registers a result
 * launcher that reports back to onActivityResult. It meets the view contract by sending toasts to
 * the application-wide ToastHelper and by keeping at most one loading dialog; releasing the back
 * key while that dialog shows cancels the presenter model's subscriptions. Helpers start
 * activities, return results and add or swap fragments, and the lifecycle callbacks log the page
 * name.
 */
package com.calvoza.vastfit.ui.base.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.calvoza.vastfit.dialog.BaseDialog;
import com.calvoza.vastfit.ui.base.ToastHelper;
import com.calvoza.vastfit.ui.base.contract.BaseContract;
import com.calvoza.vastfit.ui.base.presenter.BasePresenter;
import com.calvoza.vastfit.ui.module.account.SplashActivity;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.utils.LanguageUtil;
import com.calvoza.vastfit.utils.Utils;

import com.orhanobut.logger.Logger;

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity
        implements BaseContract.IBaseView,  ActivityResultCallback<ActivityResult>{

    private P mPresenter;

    private Dialog mProgressDialog;

    private ToastHelper mToastHelper;

    private ActivityResultLauncher<Intent> activityResultLauncher;

    public abstract String getPageName();

    public abstract int getLayoutId();

    public abstract P createPresenter();

    public abstract void initViews();

    public BaseActivity() {
        // Read in the constructor, so the application singleton must already exist when the
        // activity is instantiated; every toast method here goes through this helper.
        mToastHelper = Application.getInstance().getToastHelper();
    }

    @Override
    public void dismissLoadingDialog() {
        // The field is cleared only when the dialog was showing, so a dialog that exists but is
        // hidden stays referenced.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    public void startActivityWithBundle(Class targetClass, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this, targetClass);
        startActivity(intent);
    }

    public void finishWithResult(Bundle bundle) {
        Intent data = new Intent();
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }

    public void switchFragment(@IdRes int containerViewId, BaseFragment fromFragment,
                               BaseFragment toFragment, String addToBackStackName) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A null fromFragment just skips the hide; toFragment must not be null.
        if (fromFragment != null) {
            transaction.hide(fromFragment);
        }
        if (!toFragment.isAdded()) {
            // The tag is the fragment's simple class name, so two instances of one class share a
            // tag.
            transaction.add(containerViewId, toFragment, toFragment.getClass().getSimpleName());
        } else {
            transaction.show(toFragment);
        }
        // Only a non-empty name puts the transaction on the back stack, which lets back undo the
        // switch.
        if (!TextUtils.isEmpty(addToBackStackName)) {
            transaction.addToBackStack(addToBackStackName);
        }
        // commit must run before the activity saves its state, because FragmentManager throws
        // otherwise.
        transaction.commit();
    }

    public void startActivityAndFinish(Class targetClass) {
        Intent intent = new Intent();
        intent.setClass(this, targetClass);
        startActivity(intent);
        finish();
    }

    @Override
    public void showToastRes(int resId) {
        mToastHelper.showShortToastRes(resId);
    }

    @Override
    public void showErrorToastRes(int resId) {
        // Same short toast as showToastRes.
        mToastHelper.showShortToastRes(resId);
    }

    @Override
    public void showLoadingDialogRes(int resId) {
        showLoadingDialog(getString(resId));
    }

    public void startActivityWithBundleAndFinish(Class targetClass, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this, targetClass);
        startActivity(intent);
        finish();
    }


    public void setStatusBarDark(boolean isDark) {
        Utils.setStatusBarDarkMode(this, isDark);
    }

    public void showLoadingDialog(String message) {
        // The open dialog is dismissed first, so only one loading dialog is tracked and the new
        // one replaces the field.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = BaseDialog.showLoadingDialog(this, message);
    }

    public void showToast(String message) {
        mToastHelper.showShortToastSafely(message);
    }

    @Override
    public void onActivityResult(ActivityResult result) {

    }

    public P getPresenter() {
        return mPresenter;
    }

    public void initPresenter() {
        mPresenter = createPresenter();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Only ACTION_DOWN triggers the keyboard check; every event still goes on to super, so
        // touch handling is otherwise unchanged.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Utils.hideKeyboardOnOutsideTouch(this, getCurrentFocus(), event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(getPageName() + "---onCreate");

        int layoutResId = getLayoutId();
        // A zero layout id fails fast with the exception below rather than showing an empty
        // screen.
        if (layoutResId != 0) {
            // Order: language, layout, binding, initViews, then the presenter, so initViews runs
            // while getPresenter still returns null. The launcher is registered in onCreate
            // because registerForActivityResult must be called before the activity starts.
            LanguageUtil.applyLanguage(this, SplashActivity.class);
            // 配置Activity布局文件
            setContentView(layoutResId);
            // 绑定控件
            ButterKnife.bind(this);
            // 初始化控件
            initViews();
            // 创建Presenter
            initPresenter();
            // 注册startActivityForResult()的回调
            activityResultLauncher = registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    this);
        } else {
            throw new IllegalArgumentException("You must return a right contentView layout resource Id");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(getPageName() + "---onDestroy");
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing back while the loading dialog is showing cancels the model's subscriptions
        // before the key is passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && mProgressDialog != null && mProgressDialog.isShowing()) {
            getPresenter().cancelModelSubscriptions();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d(getPageName() + "---onPause");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Logger.d(getPageName() + "---onRestart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d(getPageName() + "---onResume");
    }

    public void addFragment(@IdRes int containerViewId, BaseFragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Adds without hiding anything already in the container and without a back stack entry;
        // the tag is the simple class name, as in switchFragment.
        transaction.add(containerViewId, fragment, fragment.getClass().getSimpleName());
        transaction.commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.d(getPageName() + "---onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.d(getPageName() + "---onStop");
    }




}
