/*
 * Reads and saves the current watch's dial record through greenDAO, and sends dial packets over
 * Bluetooth to the connected device. Picture packets are sent as given, while file chunks are
 * wrapped by ProtocolAppToDevice with the total length and their offset. Answers to the dial-info
 * and dial-data commands arrive through the EventBus on the main thread and are passed on to the
 * presenter's onPackageAck.
 */
package com.calvoza.vastfit.ui.module.main.device.morewatch.watchdownload;

import com.calvoza.vastfit.data.greendao.DialInfoDao;
import com.calvoza.vastfit.entity.device.DialInfo;
import com.calvoza.vastfit.eventbus.DeviceAnswerEvent;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.ui.base.model.BluetoothModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.WhereCondition;

public class WatchDownloadModel extends BluetoothModel<WatchDownloadContract.IWatchDownloadPresenter> implements WatchDownloadContract.IWatchDownloadModel {

    public WatchDownloadModel(WatchDownloadContract.IWatchDownloadPresenter presenter) {
        super(presenter);
    }

    /**
     * 查询当前设备的表盘信息
     */
    public DialInfo getDialInfo() {
        // Clearing the session cache makes the query return the stored row rather than an entity
        // cached earlier in this session; unique() gives null when the device has no row.
        daoSession.clear();
        long deviceId = DeviceManager.getInstance().getDeviceId();
        WhereCondition whereCondition = DialInfoDao.Properties.DeviceId.eq(deviceId);
        return daoSession.getDialInfoDao().queryBuilder().where(whereCondition).unique();
    }

    public void saveDialInfo(DialInfo dialInfo) {
        // A missing or zero device id is replaced by the current device's id before
        // insertOrReplace, which overwrites a row with the same key.
        if (dialInfo.getDeviceId() == null || dialInfo.getDeviceId() == 0L) {
            dialInfo.setDeviceId(DeviceManager.getInstance().getDeviceId());
        }
        daoSession.getDialInfoDao().insertOrReplace(dialInfo);
    }

    /**
     * The picture packets are already whole messages.
     */
    public void sendImagePackage(byte[] data) {
        bleManager.sendData(getConnectedDevice(), data);
    }

    public void sendFilePackage(int totalLength, int offset, byte[] data) {
        bleManager.sendData(getConnectedDevice(), ProtocolAppToDevice.buildDialFilePackage(totalLength, offset, data));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
        if (event.getCommand() == ProtocolAppToDevice.CMD_DIAL_INFO || event.getCommand() == ProtocolAppToDevice.CMD_DIAL_DATA) {
            getPresenter().onPackageAck(event.isSuccess());
        }
    }
}
