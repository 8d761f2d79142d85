/*
 * Loads the sedentary reminder for the current device from the greenDAO database and sends edited
 * reminders to the connected device over Bluetooth. A save only transmits. The database row is
 * written when the device's answer with command code 114 arrives, after which the reminder is
 * reloaded and pushed back through the presenter.
 */
package com.calvoza.vastfit.ui.module.main.health.habit.sitnotice;

import com.calvoza.vastfit.data.greendao.SedentaryRemindDao;
import com.calvoza.vastfit.entity.device.SedentaryRemind;
import com.calvoza.vastfit.eventbus.DeviceAnswerEvent;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.ui.base.model.BluetoothModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.WhereCondition;

public class SitNoticeModel extends BluetoothModel<SitNoticeContract.ISitNoticePresenter> implements SitNoticeContract.ISitNoticeModel {

    /**
     * Captured once at construction; both the query and the persisted row use it.
     */
    private long deviceId;
    private SedentaryRemind sedentaryRemind;

    public SitNoticeModel(SitNoticeContract.ISitNoticePresenter presenter) {
        super(presenter);
        this.deviceId = DeviceManager.getInstance().getDeviceId();
    }



    public void loadRemind(){
        AbstractDao dao = daoSession.getSedentaryRemindDao();
        WhereCondition ids = SedentaryRemindDao.Properties.DeviceId.eq(deviceId);
        // unique returns null when no row matches, which the presenter replaces with a new
        // reminder; more than one matching row makes greenDAO throw.
        sedentaryRemind = (SedentaryRemind) dao.queryBuilder().where(ids).unique();
        getPresenter().onRemindLoaded(sedentaryRemind);
    }

    public void saveRemind(SedentaryRemind sedentaryRemind){
        // Kept so the answer handler knows which reminder to persist.
        this.sedentaryRemind = sedentaryRemind;
        byte[] data = ProtocolAppToDevice.buildSedentaryRemindCommand(sedentaryRemind.getState(),
                sedentaryRemind.getSiestaState(),
                sedentaryRemind.getStartHour(),
                sedentaryRemind.getStartMinute(),
                sedentaryRemind.getEndHour(),
                sedentaryRemind.getEndMinute(),
                sedentaryRemind.getWeekRepeat());
        bleManager.sendData(getConnectedDevice(),data);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event){
        // On success the edited reminder is stored; on failure detachAll empties the identity
        // scope so the reload below reads the stored row instead of the edited cached object,
        // reverting the screen.
        if(event.getCommand()==114){
            if(event.isSuccess()){
                // the row is keyed by the device
                sedentaryRemind.setDeviceId(deviceId);
                daoSession.getSedentaryRemindDao().insertOrReplace(sedentaryRemind);
            } else {
                daoSession.getSedentaryRemindDao().detachAll();
            }
            loadRemind();
            getPresenter().onViewReady();
        }
    }

}
