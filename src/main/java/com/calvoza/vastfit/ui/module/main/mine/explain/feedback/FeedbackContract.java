/*
 * Declares the empty presenter, view and model roles of the feedback screen on top of the shared
 * base contracts.
 */
package com.calvoza.vastfit.ui.module.main.mine.explain.feedback;

import com.calvoza.vastfit.ui.base.contract.BaseContract;

public interface FeedbackContract {


    interface IFeedbackPresenter extends BaseContract.IBasePresenter{

    }


    interface IFeedbackView extends BaseContract.IBaseView{

    }

    interface IFeedbackModel{

    }
}
