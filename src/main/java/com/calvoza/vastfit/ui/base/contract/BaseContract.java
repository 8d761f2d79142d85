/*
 * Declares both halves of the base view-presenter pairing: what a screen must offer (status
 * updates, a loading dialog, string-resource toasts, a completion callback) and what a presenter
 * forwards to it.
 */
package com.calvoza.vastfit.ui.base.contract;

import androidx.annotation.StringRes;

public interface BaseContract {

    interface IBaseView {

        void updateStatus(int type, boolean showToast);

        void dismissLoadingDialog();

        void showLoadingDialogRes(@StringRes int resId);

        void showToastRes(@StringRes int resId);

        void showErrorToastRes(@StringRes int resId);

        void onRequestCompleted();
    }


    interface IBasePresenter {

        void onViewReady();


        void onStatusUpdated(int type, boolean showToast);
    }
}
