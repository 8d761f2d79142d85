/*
 * Turns the fragment's save and delete actions into model calls, showing a sending dialog before
 * each write. saveMedicine sets status 1, then inserts when the record has no id and updates
 * otherwise. A new record that the device's stored list already contains is refused with a toast,
 * and nothing is written.
 */
package com.calvoza.vastfit.ui.module.main.device.medicine.medicinenotice;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.device.MedicineInfo;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.ui.base.presenter.BluetoothPresenter;

public class AddMedicineNoticePresenter extends BluetoothPresenter<AddMedicineNoticeContract.IAddMedicineNoticeView, AddMedicineNoticeModel>
        implements AddMedicineNoticeContract.IAddMedicineNoticePresenter{
    public AddMedicineNoticePresenter(AddMedicineNoticeContract.IAddMedicineNoticeView view) {
        super(view);
    }

    @Override
    public AddMedicineNoticeModel createModel() {
        return new AddMedicineNoticeModel(this);
    }

    public void saveMedicine(MedicineInfo medicineInfo) {
        medicineInfo.setStatus(1);

        // A null id means the record has never been stored. The duplicate check uses the list's
        // contains, so it depends on how MedicineInfo defines equality.
        if(medicineInfo.getId()== null){
            //新增
            if(getModel().queryMedicines().contains(medicineInfo)){
                getView().showToastRes(R.string.medication_existed);
                return;
            }
            getView().showLoadingDialogRes(R.string.loading_sending);
            // Stamps the current device id right before insert so the record falls within the
            // model's device query.
            long deviceId = DeviceManager.getInstance().getDeviceId();
            medicineInfo.setDeviceId(deviceId);
            getModel().addMedicine(medicineInfo);

        }else{
            //编辑
            getView().showLoadingDialogRes(R.string.loading_sending);
            getModel().updateMedicine(medicineInfo);
        }
    }

    /**
     * Delete runs without a duplicate or existence check; the model syncs the remaining list
     * afterwards.
     */
    public void deleteMedicine(MedicineInfo medicineInfo) {
        getView().showLoadingDialogRes(R.string.loading_sending);
        getModel().deleteMedicine(medicineInfo);
    }
}
