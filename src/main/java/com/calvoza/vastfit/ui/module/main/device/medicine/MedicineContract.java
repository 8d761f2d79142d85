/*
 * Declares the roles of the medicine reminder screen: the presenter forwards medicine lists to the
 * view through showMedicineList, while the model role adds no methods.
 */
package com.calvoza.vastfit.ui.module.main.device.medicine;

import com.calvoza.vastfit.entity.device.MedicineInfo;
import com.calvoza.vastfit.ui.base.contract.BaseContract;

import java.util.List;

public interface MedicineContract {

    interface IMedicineView extends BaseContract.IBaseView {

        void showMedicineList(List<MedicineInfo> medicineList);

    }

    interface IMedicineModel {

    }

    interface IMedicinePresenter extends BaseContract.IBasePresenter {

        /**
         * 发送服药信息集合
         */
        void sendMedicineList(List<MedicineInfo> list);


    }

}
