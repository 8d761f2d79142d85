/*
 * Fetches, stores and sends the user's daily targets. requestTargetInfo first passes the device's
 * stored unit setting to the presenter, then asks the server for the targets. The answer, or the
 * local copy when the call fails, is stored by user id and handed to the presenter. saveTargetInfo
 * sends edited targets to the server and, once they are accepted, stores them and forwards them to
 * a connected device. Server calls run on a new thread and report back on the main thread.
 */
package com.calvoza.vastfit.ui.module.main.mine.target;

import com.calvoza.vastfit.api.ApiObserver;
import com.calvoza.vastfit.data.greendao.TargetInfoDao;
import com.calvoza.vastfit.data.greendao.UnitSettingDao;
import com.calvoza.vastfit.entity.device.TargetInfo;
import com.calvoza.vastfit.entity.device.UnitSetting;
import com.calvoza.vastfit.eventbus.DeviceAnswerEvent;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.ui.base.model.BluetoothModel;
import com.calvoza.vastfit.utils.JsonUtils;

import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.greendao.query.WhereCondition;

public class DailyTargetModel extends BluetoothModel<DailyTargetContract.IDailyTargetPresenter> implements DailyTargetContract.IDailyTargetModel {

	private TargetInfoDao targetInfoDao;

	private long userId;
	private long deviceId;
	private String accessToken;


	public DailyTargetModel(DailyTargetContract.IDailyTargetPresenter presenter) {
		super(presenter);

		// User id and device id stay fixed for the model's life, but the access token is read
		// again before each request so a refreshed token is used.
		accessToken = UserManager.getInstance().getAccessToken();
		deviceId = DeviceManager.getInstance().getDeviceId();
		userId = UserManager.getInstance().getUserId();
		targetInfoDao = daoSession.getTargetInfoDao();
	}

	public final TargetInfo queryTargetInfo() {
		// Clearing the session empties the entity cache, so the query returns the stored row
		// rather than an object already edited in memory. unique() gives null when the user has no
		// row.
		daoSession.clear();
		WhereCondition condition = TargetInfoDao.Properties.UserId.eq(userId);
		return targetInfoDao.queryBuilder().where(condition).unique();
	}

	/**
	 * 从服务端获取目标信息
	 */
	public void requestTargetInfo() {
		accessToken = UserManager.getInstance().getAccessToken();

		//获取单位设置信息
		AbstractDao unitSettingDao = daoSession.getUnitSettingDao();
		WhereCondition condition = UnitSettingDao.Properties.DeviceId.eq(deviceId);
		UnitSetting unitSetting = (UnitSetting) unitSettingDao.queryBuilder().where(condition).unique();
		getPresenter().applyUnitSetting(unitSetting);

		baseApi.getTargetInfo(accessToken)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ApiObserver<TargetInfo>(this) {
					@Override
					public void saveResult(TargetInfo targetInfo) {
						
						WhereCondition condition = TargetInfoDao.Properties.UserId.eq(userId);
						TargetInfo ti = targetInfoDao.queryBuilder().where(condition).unique();
						// A null server answer falls back to the local row, or to a new TargetInfo
						// when there is none, so the presenter never receives null on this path.
						if (targetInfo == null) {
							if (ti == null) {
								targetInfo = new TargetInfo();
							} else {
								targetInfo = ti;
							}
						}
						
						// The row is keyed by the current user before storing, whatever user id
						// the server sent.
						targetInfo.setUserId(userId);
						targetInfoDao.insertOrReplace(targetInfo);
						getPresenter().updateTargetInfo(targetInfo);
					}

					@Override
					public void errorCode(int errorCode) {
						super.errorCode(errorCode);
						// This may be null when nothing is stored for the user.
						TargetInfo localTargetInfo = queryTargetInfo();
						//暂时从服务上获取不到数据，再从本地查找
						getPresenter().updateTargetInfo(localTargetInfo);
					}
				});
	}

	/**
	 * 保存目标信息到服务端
	 */
	public void saveTargetInfo(final TargetInfo targetInfo) {
		accessToken = UserManager.getInstance().getAccessToken();

		String stringJson = JsonUtils.toJson(targetInfo);

		baseApi.keepTargetInfo(accessToken, createJsonBody(stringJson))
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ApiObserver<Object>(this) {
					@Override
					public void saveResult(Object result) {

						getPresenter().updateTargetInfo(targetInfo);
						targetInfoDao.insertOrReplace(targetInfo);

						//同步到设备
						if (isDeviceConnected()) {
							sendTargetToDevice(targetInfo);
						}
					}

					@Override
					public void errorCode(int errorCode) {
						super.errorCode(errorCode);
						// On failure the screen goes back to the stored targets, so an unsaved
						// edit is not shown as saved.
						getPresenter().updateTargetInfo(queryTargetInfo());
					}
				});
	}

	/*======================================= EventBus订阅 =======================================*/

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDeviceAnswer(DeviceAnswerEvent event) {
		// Only the result of command 0x6f answers is logged; it changes nothing else.
		if (event.getCommand() == 0x6f) {//对应设备回包命令，不同的回包做不同的处理
			Logger.d("发送目标信息:" + event.isSuccess());
		}
	}
	
	public final void sendTargetToDevice(TargetInfo targetInfo) {
		// Times go to the device as total minutes, so 7 h 30 min becomes 7 * 60 + 30 = 450.
		byte[] send = ProtocolAppToDevice.buildTargetSetting(targetInfo.getStepNumber(),
				targetInfo.getSportDistance(),
				targetInfo.getSportCalories(),
				targetInfo.getSleepHour() * 60 + targetInfo.getSleepMinute(),
				targetInfo.getSportHour() * 60 + targetInfo.getSportMinute());

		bleManager.sendData(getConnectedDevice(), send);
	}
}
