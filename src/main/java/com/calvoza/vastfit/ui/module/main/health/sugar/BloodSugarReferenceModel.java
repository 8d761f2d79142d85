/*
 * Passes reference and standard reads and writes straight through to the shared reference store
 * for the reference presenter, adding no caching or checks of its own.
 */
package com.calvoza.vastfit.ui.module.main.health.sugar;

import com.calvoza.vastfit.data.BloodSugarReferenceData;
import com.calvoza.vastfit.entity.health.sugar.BloodSugarReference;
import com.calvoza.vastfit.entity.health.sugar.BloodSugarStandard;
import com.calvoza.vastfit.ui.base.model.BaseModel;

import java.util.List;

public class BloodSugarReferenceModel extends BaseModel<BloodSugarReferenceContract.IBloodSugarReferencePresenter> implements BloodSugarReferenceContract.IBloodSugarReferenceModel {

    /**
     * Taken from the same getInstance accessor the blood-sugar model uses for its standards.
     */
    private BloodSugarReferenceData bloodSugarReferenceData = BloodSugarReferenceData.getInstance();

    public BloodSugarReferenceModel(BloodSugarReferenceContract.IBloodSugarReferencePresenter presenter) {
        super(presenter);
    }


    /**
     * The group here, and the period in the next method, are passed to the store unchanged.
     */
    public List<BloodSugarReference> getReferences(int group) {
        return bloodSugarReferenceData.getReferences(group);
    }

    public List<BloodSugarReference> getReferencesByPeriod(int period) {
        return bloodSugarReferenceData.getReferencesByPeriod(period);
    }

    /**
     * 获取标准血糖数据
     */
    public List<BloodSugarStandard> getStandards() {
        return bloodSugarReferenceData.getStandards();
    }

    public void saveReferences(List<BloodSugarReference> list) {
        bloodSugarReferenceData.saveReferences(list);
    }

    public void saveStandards(List<BloodSugarStandard> mListStandard) {
        bloodSugarReferenceData.saveStandards(mListStandard);
    }
}
