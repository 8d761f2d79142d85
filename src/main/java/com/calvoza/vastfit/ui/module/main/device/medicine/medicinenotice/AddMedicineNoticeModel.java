/*
 * Stores medication reminders in the local greenDAO table and, after each insert, update or
 * delete, sends the whole list for the current device over Bluetooth. The device id is read once
 * in the constructor and scopes both the query and the sync. The onDeviceAnswer subscriber runs on
 * the main thread, reacts only to command 150, and calls the presenter's onViewReady whether the
 * device reported success or failure.
 */
package com.calvoza.vastfit.ui.module.main.device.medicine.medicinenotice;

import com.calvoza.vastfit.data.greendao.MedicineInfoDao;
import com.calvoza.vastfit.entity.device.MedicineInfo;
import com.calvoza.vastfit.eventbus.DeviceAnswerEvent;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.ui.base.model.BluetoothModel;

import com.orhanobut.logger.Logger;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.greendao.query.WhereCondition;

public class AddMedicineNoticeModel extends BluetoothModel<AddMedicineNoticeContract.IAddMedicineNoticePresenter>
        implements AddMedicineNoticeContract.IAddMedicineNoticeModel{
    private MedicineInfoDao medicineInfoDao ;
    private long deviceId;
    public AddMedicineNoticeModel(AddMedicineNoticeContract.IAddMedicineNoticePresenter presenter) {
        super(presenter);
        medicineInfoDao = daoSession.getMedicineInfoDao();
        deviceId = DeviceManager.getInstance().getDeviceId();
    }

    /**
     * Sends every stored reminder for the device, not just the changed one, so the device receives
     * the full current list after each change.
     */
    private void syncMedicinesToDevice() {
        List<MedicineInfo> medicineInfoList = queryMedicines();

        byte[] data = ProtocolAppToDevice.buildMedicineReminder(medicineInfoList);
        bleManager.sendData(getConnectedDevice(),data);
    }

    public void addMedicine(MedicineInfo medicineInfo) {
        medicineInfoDao.insert(medicineInfo);
        syncMedicinesToDevice();
    }

    public void deleteMedicine(MedicineInfo medicineInfo) {
        medicineInfoDao.delete(medicineInfo);
        syncMedicinesToDevice();
    }

    public List<MedicineInfo> queryMedicines() {
        // Clearing the session's identity scope makes the query load rows fresh from the database
        // rather than reuse cached entity instances.
        daoSession.clear();

        WhereCondition deviceIdWhere = MedicineInfoDao.Properties.DeviceId.eq(deviceId);
        List<MedicineInfo> medicineInfoList = medicineInfoDao.queryBuilder().where(deviceIdWhere).list();
       return medicineInfoList;
    }

    public void updateMedicine(MedicineInfo medicineInfo) {
        medicineInfoDao.update(medicineInfo);
        syncMedicinesToDevice();
    }

    //设备回应
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
        // onViewReady is called before the success check, so it runs for both outcomes; only the
        // log line differs.
        if(event.getCommand() == 150){
            getPresenter().onViewReady();
            if (event.isSuccess()) {
                //下发成功
                Logger.d("设置服药提醒成功");
            } else {
                //下发失败
                Logger.d("设置服药提醒失败");

            }
        }
    }
}
