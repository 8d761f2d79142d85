/*
 * Base fragment for screens inside a BaseImmersiveActivity. It gets toolbar taps forwarded from
 * the activity and passes request results back to it. When the host is gone or finishing, it
 * handles the result itself.
 */
package com.calvoza.vastfit.ui.base.view;

import android.view.View;

import com.calvoza.vastfit.ui.base.presenter.BasePresenter;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.utils.Utils;

public abstract class BaseImmersiveFragment<P extends BasePresenter> extends BaseFragment<P> {

    public void onToolbarLeftClick(View view) {
        // By default the left toolbar button acts as a back press. The right button does nothing
        // unless overridden.
        onBackPressedSafely();
    }

    public void onToolbarRightClick(View view) {
    }

    @Override
    public void onRequestCompleted() {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        // Delegates to the host so the activity's loading dialog is the one dismissed. A fragment
        // without a live host closes its own dialog instead.
        if (baseActivity != null && !baseActivity.isFinishing()) {
            baseActivity.onRequestCompleted();
        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    public void updateStatus(int status, boolean isShowToast) {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null && !baseActivity.isFinishing()) {
            baseActivity.updateStatus(status, isShowToast);
        } else {
            // Without a live host there is no 501/502 handling. Only the toast and the dialog
            // dismissal happen here.
            if (isShowToast) {
                Application application = Application.getInstance();
                String statusName = Utils.getErrorName(application.getApplicationContext(), status);
                application.getToastHelper().showShortToastSafely(statusName);
            }
            dismissLoadingDialog();
        }
    }

    public void setToolbarVisible(boolean visible) {
        BaseImmersiveActivity baseActivity = (BaseImmersiveActivity) getActivity();
        if (baseActivity != null && !baseActivity.isFinishing()) {
            if (visible) {
                baseActivity.toolbar.setVisibility(View.VISIBLE);
            } else {
                // GONE, unlike INVISIBLE, also frees the toolbar's layout space.
                baseActivity.toolbar.setVisibility(View.GONE);
            }
        }
    }
}
