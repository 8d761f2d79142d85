/*
 * Declares the view, model and presenter roles of the add medicine reminder screen, with no
 * methods beyond their base contract types.
 */
package com.calvoza.vastfit.ui.module.main.device.medicine.medicinenotice;

import com.calvoza.vastfit.ui.base.contract.BaseContract;

public interface AddMedicineNoticeContract {

    interface IAddMedicineNoticeView extends BaseContract.IBaseView {

    }

    interface IAddMedicineNoticeModel {

    }

    interface IAddMedicineNoticePresenter extends BaseContract.IBasePresenter {


    }

}
