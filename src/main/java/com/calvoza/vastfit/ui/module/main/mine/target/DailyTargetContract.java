/*
 * Declares the roles of the daily target screen: the presenter receives target values and unit
 * settings, and the view shows the targets.
 */
package com.calvoza.vastfit.ui.module.main.mine.target;

import com.calvoza.vastfit.entity.device.TargetInfo;
import com.calvoza.vastfit.entity.device.UnitSetting;
import com.calvoza.vastfit.ui.base.contract.BaseContract;

public interface DailyTargetContract {

	interface IDailyTargetView extends BaseContract.IBaseView {

		void showTargetInfo(TargetInfo targetInfo);

	}

	interface IDailyTargetPresenter extends BaseContract.IBasePresenter {

		void updateTargetInfo(TargetInfo targetInfo);

		/**
		 * The model may pass null here when no unit row is stored for the device.
		 */
		void applyUnitSetting(UnitSetting unitSetting);

	}

	interface IDailyTargetModel {
	}
}
