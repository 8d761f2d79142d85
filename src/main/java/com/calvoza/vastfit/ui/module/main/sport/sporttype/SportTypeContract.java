/*
 * Empty view, model and presenter roles for the sport type screen, built on the base contract
 * interfaces.
 */
package com.calvoza.vastfit.ui.module.main.sport.sporttype;

import com.calvoza.vastfit.ui.base.contract.BaseContract;

public interface SportTypeContract {

    interface ISportTypeView extends BaseContract.IBaseView{

    }

    interface ISportTypeModel{

    }

    interface ISportTypePresenter extends BaseContract.IBasePresenter {

    }
}
