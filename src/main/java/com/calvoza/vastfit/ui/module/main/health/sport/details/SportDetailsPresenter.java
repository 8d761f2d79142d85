/*
 * Presenter for the sport details screen. It keeps the device's unit setting and forwards the
 * model's histograms to the view unchanged, nulls included.
 */
package com.calvoza.vastfit.ui.module.main.health.sport.details;

import com.calvoza.vastfit.entity.device.UnitSetting;
import com.calvoza.vastfit.ui.base.presenter.BasePresenter;

import java.util.Map;

public abstract class SportDetailsPresenter extends BasePresenter<SportDetailsContract.ISportDetailsView, SportDetailsModel> implements SportDetailsContract.ISportDetailsPresenter {

    /**
     * Null until applyUnitSetting runs, which the model's constructor calls; calling
     * getDistanceUnit before that throws a NullPointerException.
     */
    private UnitSetting unitSetting;



    public SportDetailsPresenter(SportDetailsContract.ISportDetailsView view) {
        super(view);
    }

    @Override
    public void loadHistograms(Map<Integer, Integer> histogram,Map<Integer, Integer> paceHistogram, Map<Integer, Integer> paceKilometerHistogram, Map<Integer, Integer> paceMileHistogram, Map<Integer, Integer> stepRateHistogram, Map<Integer, Integer> altitudeHistogram) {
        getView().showHistograms(
                histogram,
                paceHistogram,
                paceKilometerHistogram,
                paceMileHistogram,
                stepRateHistogram,
                altitudeHistogram);
    }

    @Override
    public void applyUnitSetting(UnitSetting unitSetting) {
        // A missing stored setting is replaced by a default UnitSetting, so later reads never see
        // null.
        this.unitSetting = unitSetting == null ? new UnitSetting() : unitSetting;
    }

    public int getDistanceUnit() {
        return unitSetting.getDistanceUnit();
    }

    @Override
    public SportDetailsModel createModel() {
        return new SportDetailsModel(this);
    }
}
