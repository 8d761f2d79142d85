/*
 * Declares the contract for the reminder switches page: the presenter receives the stored cycle
 * record once it is loaded and passes it to the view, which shows its reminder flags.
 */
package com.calvoza.vastfit.ui.module.main.device.menstrual.mode;

import com.calvoza.vastfit.entity.device.MenstrualCycleInfo;
import com.calvoza.vastfit.ui.base.contract.BaseContract;

public interface RemindersModeContract {

    interface IRemindersModeModel {
    }

    interface IRemindersModeView extends BaseContract.IBaseView {
        /**
         * cycle info loaded
         */
        void showReminderSettings(MenstrualCycleInfo menstrualCycleInfo);
    }

    interface IRemindersModePresenter extends BaseContract.IBasePresenter {
        /**
         * cycle info loaded
         */
        void onCycleInfoLoaded(MenstrualCycleInfo menstrualCycleInfo);
    }
}
