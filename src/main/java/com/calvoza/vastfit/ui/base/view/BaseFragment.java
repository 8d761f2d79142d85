/*
 * Base fragment that meets the view contract by forwarding dialogs, toasts and navigation to its
 * host activity, cast to BaseActivity. Each forward is skipped when the fragment is detached or
 * the host is finishing. Lifecycle order matters: onCreate registers the result launcher,
 * onCreateView builds and binds the view and then runs initViews, and onActivityCreated creates
 * the presenter and runs initData. Activities started through launchActivityWithBundle report back
 * to onActivityResult, which is empty here.
 */
package com.calvoza.vastfit.ui.base.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.calvoza.vastfit.ui.base.contract.BaseContract;
import com.calvoza.vastfit.ui.base.presenter.BasePresenter;

import com.orhanobut.logger.Logger;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment
        implements BaseContract.IBaseView, ActivityResultCallback<ActivityResult> {

    private P mPresenter;

    /**
     * Subclasses may set this; onDestroy dismisses it if it is still showing.
     */
    protected Dialog baseDialog;

    private ActivityResultLauncher<Intent> activityResultLauncher;

    @NonNull
    public abstract String getPageName();

    @NonNull
    public abstract View createView(@NonNull LayoutInflater inflater,@NonNull ViewGroup container);

    public abstract P createPresenter();

    public abstract void initViews();

    public abstract void initData();

    @Override
    public void showLoadingDialogRes(@StringRes int resId) {
        // The cast throws ClassCastException when the host is not a BaseActivity; a null or
        // finishing host drops the call silently.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.showLoadingDialog(getString(resId));
        }
    }

    @Override
    public void dismissLoadingDialog() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.dismissLoadingDialog();
        }
    }

    // 获取presenter
    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void showToastRes(@StringRes int resId) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.showToastRes(resId);
        }
    }

    @Override
    public void showErrorToastRes(@StringRes int resId) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null && !activity.isFinishing()) {
           // Goes to the host's showToastRes, the same short toast as a normal message.
           activity.showToastRes(resId);
        }
    }

    @Override
    public void onActivityResult(ActivityResult result) {
    }

    // 监听键盘或按键事件处理
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // By default the key is reported as not handled; subclasses override this to consume it.
        return false;
    }

    public void onBackPressedSafely() {
        // The check keeps onBackPressed from being called on a missing or finishing host.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().onBackPressed();
        }
    }

    public void switchFragment(@IdRes int containerViewId,
                               @NonNull BaseFragment fromFragment,
                               @NonNull BaseFragment toFragment) {
        BaseActivity activity = (BaseActivity)getActivity();
        if (activity != null && !activity.isFinishing()) {
            // The target's simple class name is passed as the back stack name, so every switch
            // lands on the back stack.
            activity.switchFragment(
                    containerViewId, fromFragment, toFragment, toFragment.getClass().getSimpleName());
        }
    }

    public void launchActivityWithBundle(Class activity, Bundle bundle) {
        BaseActivity attachedActivity = (BaseActivity) getActivity();
        if (attachedActivity != null && !attachedActivity.isFinishing()) {
            Intent intent = new Intent(attachedActivity, activity);
            intent.putExtras(bundle);
            // Uses the launcher registered in onCreate, so this must not be called before
            // onCreate; the result arrives in onActivityResult.
            activityResultLauncher.launch(intent);
        }
    }

    public void showLoadingDialog(String message) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.showLoadingDialog(message);
        }
    }

    public void showToast(String message) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.showToast(message);
        }
    }

    public void showToastMessage(String message) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null && !activity.isFinishing()) {
            // Same path as showToast.
            activity.showToast(message);
        }
    }

    @Override
    @SuppressLint("CommitTransaction")
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.d(getPageName() + "---onActivityCreated");
        // The presenter is created only here, after onCreateView, so initViews runs with
        // getPresenter still null while initData can use it.
        mPresenter = createPresenter();
        initData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.d(getPageName() + "---onAttach");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(getPageName() + "---onCreate");
        // Registered in onCreate because registerForActivityResult must be called before the
        // fragment reaches the started state.
        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.d(getPageName() + "---onCreateView");
        // With no container, createView, binding and initViews are all skipped and no view is
        // returned.
        if (container != null) {
            View mView = createView(inflater, container);
            // 绑定控件
            ButterKnife.bind(this, mView);
            // Runs after ButterKnife.bind, so bound fields are already set.
            initViews();
            return mView;
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog does not outlive the fragment.
        if (baseDialog != null && baseDialog.isShowing()) {
            baseDialog.dismiss();
        }
        Logger.d(getPageName() + "---onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.d(getPageName() + "---onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.d(getPageName() + "---onDetach");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.d(getPageName() + "---onHiddenChanged--->hidden:" + hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d(getPageName() + "---onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d(getPageName() + "---onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.d(getPageName() + "----onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.d(getPageName() + "---onStop");
    }

}
