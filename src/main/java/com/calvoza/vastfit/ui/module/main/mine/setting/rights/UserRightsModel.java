/*
 * Carries out the two delete actions for the presenter. For login-type accounts it sends the MD5
 * of the password in a JSON body, along with the access token, on a new Rx thread and delivers
 * results on the main thread. Local data is wiped only after the server reports success. For other
 * accounts it skips the network and wipes local data right away. Clearing the account removes user
 * data, device data and the stored phone, while clearing data removes user data only.
 */
package com.calvoza.vastfit.ui.module.main.mine.setting.rights;

import com.calvoza.vastfit.api.ApiObserver;
import com.calvoza.vastfit.data.BloodOxygenData;
import com.calvoza.vastfit.data.BloodPressureData;
import com.calvoza.vastfit.data.BloodSugarData;
import com.calvoza.vastfit.data.HeartRateData;
import com.calvoza.vastfit.data.SleepData;
import com.calvoza.vastfit.data.SportData;
import com.calvoza.vastfit.data.TempData;
import com.calvoza.vastfit.data.greendao.AlarmInfoDao;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.ui.base.model.BaseModel;
import com.calvoza.vastfit.utils.JsonUtils;
import com.calvoza.vastfit.utils.MD5Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.WhereCondition;

public class UserRightsModel extends BaseModel<UserRightsContract.IUserRightsPresenter> implements UserRightsContract.IUserRightsModel {

    public UserRightsModel(UserRightsContract.IUserRightsPresenter presenter) {
        super(presenter);
    }

    /**
     * 清除账号
     */
    public void clearAccount(String password) {
        // Only login-type accounts go through the server; the password is hashed with MD5 before
        // it is placed in the request.
        if (UserManager.getInstance().isLoginType()) {
            Map<String, Object> param = new HashMap<>();
            param.put("password", MD5Utils.md5(password));

            String jsonStr = JsonUtils.toJson(param);
            baseApi.clearAccount(UserManager.getInstance().getAccessToken(), createJsonBody(jsonStr))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver<Object>(this) {
                        @Override
                        public void errorCode(int code) {
                            // Error code 1006 is sent to the wrong-password callback, and any
                            // other code goes to the presenter's generic status handler with true
                            // as the second argument.
                            if (code == 1006) {
                                getPresenter().onPasswordError();
                            } else {
                                getPresenter().onStatusUpdated(code, true);
                            }
                        }

                        @Override
                        public void saveResult(Object result) {
                            // Local deletes run on the main thread, where the observer receives
                            // results, before the presenter is told of success.
                            runClearUserData(UserRightsModel.this);
                            runClearDeviceData(UserRightsModel.this);
                            UserManager.getInstance().setPhone("");
                            getPresenter().onClearAccountSuccess();
                        }
                    });
        } else {
            // Non-login accounts skip the server and delete the local data synchronously before
            // reporting success.
            clearLocalUserData();
            clearLocalDeviceData();
            UserManager.getInstance().setPhone("");
            getPresenter().onClearAccountSuccess();
        }
    }

    /**
     * 清除用户数据
     */
    public void clearUserData(String password) {
        // Follows the same server-or-local split as clearAccount but removes no device data and
        // keeps the phone number.
        if (UserManager.getInstance().isLoginType()) {
            Map<String, Object> param = new HashMap<>();
            param.put("password", MD5Utils.md5(password));

            String jsonStr = JsonUtils.toJson(param);
            baseApi.clearUserData(UserManager.getInstance().getAccessToken(), createJsonBody(jsonStr))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver<Object>(this) {
                        @Override
                        public void errorCode(int code) {
                            // Uses the same error routing as clearAccount: code 1006 means a wrong
                            // password, and every other code is handed to onStatusUpdated.
                            if (code == 1006) {
                                getPresenter().onPasswordError();
                            } else {
                                getPresenter().onStatusUpdated(code, true);
                            }
                        }

                        @Override
                        public void saveResult(Object result) {
                            runClearUserData(UserRightsModel.this);
                            getPresenter().onClearDataSuccess();
                        }
                    });
        } else {
            clearLocalUserData();
            getPresenter().onClearDataSuccess();
        }
    }

    /**
     * Deletes sport records by the current user id, then deletes the UserInfo row whose key is
     * that same id, held here in the local named deviceId.
     */
    public final void clearLocalUserData() {
        SportData.getInstance().deleteByUserId(UserManager.getInstance().getUserId());
        // 清除用户信息和绑定的手表
        long deviceId = UserManager.getInstance().getUserId();
        daoSession.getUserInfoDao().deleteByKey(deviceId);
    }

    /**
     * 清除设备数据
     */
    public static void runClearDeviceData(UserRightsModel userRightsModel) {
        userRightsModel.clearLocalDeviceData();
    }

    /**
     * 清除用户数据
     */
    public static void runClearUserData(UserRightsModel userRightsModel) {
        userRightsModel.clearLocalUserData();
    }

    /**
     * Deletes every stored health record type for the device id taken from DeviceManager, then
     * queries the alarms with a matching DeviceId and removes them in one transaction with
     * deleteInTx.
     */
    private void clearLocalDeviceData() {
        long deviceId = DeviceManager.getInstance().getDeviceId();

        SportData.getInstance().deleteByDeviceId(deviceId);
        HeartRateData.getInstance().deleteByDeviceId(deviceId);
        SleepData.getInstance().deleteByDeviceId(deviceId);
        BloodPressureData.getInstance().deleteByDeviceId(deviceId);
        BloodOxygenData.getInstance().deleteByDeviceId(deviceId);
        BloodSugarData.getInstance().deleteByDeviceId(deviceId);
        TempData.getInstance().deleteByDeviceId(deviceId);
        AbstractDao dao = daoSession.getAlarmInfoDao();
        WhereCondition eq = AlarmInfoDao.Properties.DeviceId.eq(deviceId);
        List alarmInfoList = dao.queryBuilder()
                .where(eq)
                .list();
        dao.deleteInTx(alarmInfoList);

        SportData.getInstance().deleteByDeviceId(deviceId);
        HeartRateData.getInstance().deleteByDeviceId(deviceId);
        SleepData.getInstance().deleteByDeviceId(deviceId);
        BloodPressureData.getInstance().deleteByDeviceId(deviceId);
        BloodOxygenData.getInstance().deleteByDeviceId(deviceId);
        BloodSugarData.getInstance().deleteByDeviceId(deviceId);
    }
}
