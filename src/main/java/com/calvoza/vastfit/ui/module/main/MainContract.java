/*
 * Declares the view, model and presenter roles for the main screen: the view receives raw camera
 * requests, and the presenter takes voice data, AI text acknowledgements and recording-state
 * changes.
 */
package com.calvoza.vastfit.ui.module.main;

import com.calvoza.vastfit.ui.base.contract.BaseContract;

public interface MainContract {
    interface IMainView extends BaseContract.IBaseView {

        void onCameraData(byte[] bytes);

    }

    interface IMainModel {

    }

    interface IMainPresenter extends BaseContract.IBasePresenter {
        void queueVoiceData(byte[] data);

        void onAiTextAcknowledged(boolean success);

        void onRecordStateChanged(int audioState);

    }

}
