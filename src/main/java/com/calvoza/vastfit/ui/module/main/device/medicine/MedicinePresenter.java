/*
 * Sits between MedicineFragment and MedicineModel. Construction already triggers a model refresh,
 * which queries, displays and sends the list. Switch edits go through updateMedicineInfo.
 * refreshMedicineList only reloads the view from the database and sends nothing to the device.
 */
package com.calvoza.vastfit.ui.module.main.device.medicine;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.device.MedicineInfo;
import com.calvoza.vastfit.ui.base.presenter.BluetoothPresenter;

import java.util.List;

public class MedicinePresenter extends BluetoothPresenter<MedicineContract.IMedicineView, MedicineModel>
        implements MedicineContract.IMedicinePresenter{

    public MedicinePresenter(MedicineContract.IMedicineView iMedicineView) {
        super(iMedicineView);

        getModel().refresh();//刷新
    }

    public void updateMedicineInfo(MedicineInfo medicineInfo) {

        // The loading dialog is shown before saving starts, because the save also sends the whole
        // list to the device.
        getView().showLoadingDialogRes(R.string.loading_sending);
        getModel().saveMedicineInfo(medicineInfo);
    }

    @Override
    public void sendMedicineList(List<MedicineInfo> list) {
        getView().showMedicineList(list);
    }

    /**
     * 刷新列表
     */
    public void refreshMedicineList() {
        List<MedicineInfo> list = getModel().queryMedicineList();
        getView().showMedicineList(list);
    }

    @Override
    public MedicineModel createModel() {
        return new MedicineModel(this);
    }

}
