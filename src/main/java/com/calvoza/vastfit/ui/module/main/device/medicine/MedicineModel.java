/*
 * Loads the current device's medicine reminders from the greenDAO database, pushes them to the
 * presenter for display and sends them over Bluetooth to the connected device. Refresh, saving an
 * edited entry and any MedIcineEvent all end in syncMedicineToDevice. A device answer with command
 * 150 re-reads the list and calls the presenter's onViewReady. Both subscriptions run on the main
 * thread.
 */
package com.calvoza.vastfit.ui.module.main.device.medicine;

import com.calvoza.vastfit.data.greendao.MedicineInfoDao;
import com.calvoza.vastfit.entity.device.MedicineInfo;
import com.calvoza.vastfit.eventbus.DeviceAnswerEvent;
import com.calvoza.vastfit.eventbus.MedIcineEvent;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.ui.base.model.BluetoothModel;

import com.orhanobut.logger.Logger;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.greendao.query.WhereCondition;

public class MedicineModel extends BluetoothModel<MedicineContract.IMedicinePresenter> implements MedicineContract.IMedicineModel{

    private MedicineInfoDao medicineInfoDao;

    public MedicineModel(MedicineContract.IMedicinePresenter presenter) {
        super(presenter);
        medicineInfoDao = daoSession.getMedicineInfoDao();
    }

    public void refresh() {
         syncMedicineToDevice();
    }

    /**
     * 查询本地数据库
     */
    public List<MedicineInfo> queryMedicineList(){
        // Clearing the session drops cached entity instances, so the query returns database rows
        // instead of objects already changed in memory, such as an item whose switch was just
        // toggled.
        daoSession.clear();
        long id= DeviceManager.getInstance().getDeviceId();
        WhereCondition condition= MedicineInfoDao.Properties.DeviceId.eq(id);
        return medicineInfoDao.queryBuilder().where(condition).list();
    }

    /**
     * The list reaches the view first and is then encoded and sent, so the screen shows the local
     * state before any device answer arrives.
     */
    public final void syncMedicineToDevice(){
        List<MedicineInfo> list = queryMedicineList();

        getPresenter().sendMedicineList(list);

        byte[] bytes = ProtocolAppToDevice.buildMedicineReminder(list);
        bleManager.sendData(getConnectedDevice(),bytes);

    }


    public void saveMedicineInfo(MedicineInfo medicineInfo){
        // update writes an existing row by its key; it does not insert a new one.
        medicineInfoDao.update(medicineInfo);

        syncMedicineToDevice();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
        //设置服药提醒的应答
        if (event.getCommand() == 150) {
            if (event.isSuccess()) {

                Logger.d("设置服药提醒成功");
            } else {
                Logger.d("设置服药提醒失败");
            }

            //查询数据库药品信息集合
            List<MedicineInfo> list = queryMedicineList();
            getPresenter().sendMedicineList(list);

            getPresenter().onViewReady();


        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMedicineInfo(MedIcineEvent event){
        // The event's contents are not read; any MedIcineEvent triggers a full re-sync.
        syncMedicineToDevice();

    }

}
