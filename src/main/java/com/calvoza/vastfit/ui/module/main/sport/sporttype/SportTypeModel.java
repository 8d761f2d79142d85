/*
 * Model for the sport type screen; it passes its presenter to the base model and adds nothing
 * more.
 */
package com.calvoza.vastfit.ui.module.main.sport.sporttype;

import com.calvoza.vastfit.ui.base.model.BaseModel;

public class SportTypeModel extends BaseModel<SportTypeContract.ISportTypePresenter> implements SportTypeContract.ISportTypeModel {

    public SportTypeModel(SportTypeContract.ISportTypePresenter presenter) {
        super(presenter);
    }
}
