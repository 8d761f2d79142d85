/*
 * Declares the drink reminder roles: the model hands loaded data to the presenter through
 * loadDrinkRemind, and the presenter passes it on to the view's showDrinkRemind.
 */
package com.calvoza.vastfit.ui.module.main.health.habit.drink;

import com.calvoza.vastfit.entity.device.DrinkRemind;
import com.calvoza.vastfit.ui.base.contract.BaseContract;

public interface DrinkWaterNoticeContract {
    interface IDrinkWaterNoticeView extends BaseContract.IBaseView {
        void showDrinkRemind(DrinkRemind drinkRemind);
    }

    interface IDrinkWaterNoticeModel {

    }

    interface IDrinkWaterNoticePresenter extends BaseContract.IBasePresenter {
        void loadDrinkRemind(DrinkRemind drinkRemind);
    }
}
