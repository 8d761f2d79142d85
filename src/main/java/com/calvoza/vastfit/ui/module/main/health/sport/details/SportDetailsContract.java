/*
 * Declares the model, view and presenter roles for the sport details screen. The presenter
 * receives six Integer-to-Integer series and a UnitSetting, and the view draws those same six
 * series as histograms. The model role declares no methods.
 */
package com.calvoza.vastfit.ui.module.main.health.sport.details;

import com.calvoza.vastfit.entity.device.UnitSetting;
import com.calvoza.vastfit.ui.base.contract.BaseContract;

import java.util.Map;

public interface SportDetailsContract {
    interface ISportDetailsModel {

    }

    interface ISportDetailsView extends BaseContract.IBaseView{
        void showHistograms(Map<Integer, Integer> heartMap, Map<Integer, Integer> speedKmMap,
                            Map<Integer, Integer> speedMileMap, Map<Integer, Integer> speedMileKilometerMap,
                            Map<Integer, Integer> stepRateMap, Map<Integer, Integer> altitudeMap);
    }

    interface ISportDetailsPresenter extends BaseContract.IBasePresenter{
        /**
         * Takes the same six maps, in the same order, that the view's showHistograms renders.
         */
        void loadHistograms(Map<Integer, Integer> heartMap, Map<Integer, Integer> speedKmMap,
                            Map<Integer, Integer> speedMileMap, Map<Integer, Integer> speedMileKilometerMap,
                            Map<Integer, Integer> stepRateMap, Map<Integer, Integer> altitudeMap);

        void applyUnitSetting(UnitSetting unitSetting);
    }
}
