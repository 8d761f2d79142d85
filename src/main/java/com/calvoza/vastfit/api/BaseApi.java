/*
 * Declares the app's HTTP endpoints for Retrofit: accounts and login, user profile and targets,
 * device binding and activation, alarms and medicine reminders, watch dials, weather, feedback and
 * version checks. Every method except downloadFile returns an RxJava Observable of
 * ResponseContent, whose code ApiObserver, DeviceObserver and ApiConsumer read, with 0 meaning
 * success. Calls made for a signed-in user carry the token in the access-token header. Login,
 * registration, password reset and verification-code requests send no token. downloadFile returns
 * a plain Call so that its body can be streamed from any absolute URL.
 */
package com.calvoza.vastfit.api;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import com.calvoza.vastfit.entity.AppVersionInfo;
import com.calvoza.vastfit.entity.ResponseContent;
import com.calvoza.vastfit.entity.device.AlarmInfo;
import com.calvoza.vastfit.entity.device.DialDetails;
import com.calvoza.vastfit.entity.device.HardwareVersion;
import com.calvoza.vastfit.entity.device.MedicineInfo;
import com.calvoza.vastfit.entity.device.TargetInfo;
import com.calvoza.vastfit.entity.health.WeatherBean;
import com.calvoza.vastfit.entity.user.AccessInfo;
import com.calvoza.vastfit.entity.user.UserDeviceInfo;
import com.calvoza.vastfit.entity.user.UserInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Retrofit builds the implementation at runtime. The paths have no leading slash, so they resolve
 * under the base URL's path, and the Observable return types need an RxJava call adapter
 * registered on the Retrofit instance. A null object passed as a Query value is left out of the
 * URL, so the String and Integer parameters of the dial, weather and verify-code calls can be
 * omitted. submitFeedback sends its text as query parameters with a whole MultipartBody as the
 * body, which carries its own multipart content type, while uploadHeaderImg uses Multipart with a
 * single part.
 */
public interface BaseApi {

    /**
     * get 请求 带参数
     */
    @GET("weather/hfInfo")
    Observable<ResponseContent<WeatherBean>> getHFWeatherInfo(@Header("access-token") String accessToken,
                                                              @Query("lang") String lang,
                                                              @Query("lat") String lat,
                                                              @Query("lon") String lon,
                                                              @Query("cid") String cityId,
                                                              @Query("city") String city,
                                                              @Query("country") String country,
                                                              @Query("province") String province);

    /**
     * Takes the same query parameters as getHFWeatherInfo but uses a different path. The cid value
     * is passed through the cityId argument.
     */
    @GET("weather/info")
    Observable<ResponseContent<WeatherBean>> getWeatherInfo(@Header("access-token") String accessToken,
                                                            @Query("lang") String lang,
                                                            @Query("lat") String lat,
                                                            @Query("lon") String lon,
                                                            @Query("cid") String cityId,
                                                            @Query("city") String city,
                                                            @Query("country") String country,
                                                            @Query("province") String province);
    /**
     * get 请求 不带查询参数
     */
    @GET("app-user-info/userInfo")
    Observable<ResponseContent<UserInfo>> getUserInfo(@Header("access-token") String accessToken);


    /**
     * Shares its path with getUserInfo, and the HTTP method selects reading or saving. The caller
     * builds the RequestBody, so it chooses both the content type and the encoding. The reply's
     * data is typed Object, so no profile fields are mapped from it.
     */
    @POST("app-user-info/userInfo")
    Observable<ResponseContent<Object>> keepUserInfo(@Header("access-token") String accessToken, @Body RequestBody requestBody);


    /**
     * Parses the user's targets into TargetInfo; keepTargetInfo writes to the same path by POST.
     */
    @GET("app-user-info/userTarget")
    Observable<ResponseContent<TargetInfo>> getTargetInfo(@Header("access-token") String accessToken);

    /**
     * Like keepUserInfo, takes a body built by the caller and returns untyped data.
     */
    @POST("app-user-info/userTarget")
    Observable<ResponseContent<Object>> keepTargetInfo(@Header("access-token") String accessToken, @Body RequestBody requestBody);


    /**
     * Binds a device to the token's account using a body built by the caller; the reply data is
     * untyped, and getDeviceInfo is the call that returns typed device records.
     */
    @POST("app-device/userBindDevice")
    Observable<ResponseContent<Object>> bindDevice(@Header("access-token") String accessToken, @Body RequestBody requestBody);

    /**
     * removeDevice and removeAndDeleteInfo take the same inputs and differ only in endpoint. The
     * second one's path names clearing user info as well as unbinding, so choose it only where
     * that extra effect is intended.
     */
    @POST("app-device/unbindDevice")
    Observable<ResponseContent<Object>> removeDevice(@Header("access-token") String accessToken, @Body RequestBody requestBody);

    @POST("app-device/unbindDeviceAndClearUserInfo")
    Observable<ResponseContent<Object>> removeAndDeleteInfo(@Header("access-token") String accessToken, @Body RequestBody requestBody);

    /**
     * Paged device list for one user. The int and long arguments are sent in string form, so (1,
     * 20, 42) yields currentPage=1&pageSize=20&userId=42. Because they are primitives, all three
     * are always present, unlike the String paging of the dial list calls, where a null drops the
     * parameter.
     */
    @GET("app-device/getUserDeviceList")
    Observable<ResponseContent<List<UserDeviceInfo>>> getDeviceInfo(@Header("access-token") String accessToken, @Query("currentPage") int curpage, @Query("pageSize") int pagesize, @Query("userId") long userId);

    /**
     * 添加闹钟
     */
    @POST("alarm-info/addAlarm")
    Observable<ResponseContent<AlarmInfo>> addAlarmClock(@Header("access-token") String accessToken, @Body RequestBody body);

    /**
     * 修改闹钟
     */
    @PUT("alarm-info/updateAlarm")
    Observable<ResponseContent<Object>> updateAlarmClock(@Header("access-token") String accessToken, @Body RequestBody body);

    /**
     * 删除闹钟
     */
    @DELETE("alarm-info/deleteAlarm")
    Observable<ResponseContent<Object>> deleteAlarmClock(@Header("access-token") String accessToken, @Query("id") long id);
    /**
     * 批量更新闹钟状态
     */
    @POST("alarm-info/bathUpdateAlarmState")
    Observable<ResponseContent<List<AlarmInfo> >> syncAlarmClock(@Header("access-token") String accessToken, @Body RequestBody body);

    /**
     * 获取闹钟
     */
    @GET("alarm-info/getAllAlarmByDeviceId")
    Observable<ResponseContent<List<AlarmInfo>>> getAlarmClock(@Header("access-token") String accessToken, @Query("deviceId") long deviceId);

    /**
     * 检查App版本
     */
    @GET("app-detection/checkAppVersion")
    Observable<ResponseContent<AppVersionInfo>> checkAppVersion(@Header("access-token") String accessToken, @Query("appName") String appName, @Query("appVersion") String appVersion, @Query("clientType") int clientType);

    /**
     * 激活设备
     */
    @PUT("app-device/activationDevice")
    Observable<ResponseContent< Object>> activeDevice(@Header("access-token") String accessToken, @Body RequestBody body);

    /**
     * 提交问题反馈
     */
    @POST("problem-feedback/submitProblemDescription")
    Observable<ResponseContent<Object >> submitFeedback(@Header("access-token") String accessToken, @Query("appName") String appName, @Query("problemDescription")String problemDescription, @Query("submitterMail")String submitterMail, @Body MultipartBody multipartBody);

    /**
     * 登录
     */
    @POST("app-user/login")
    Observable<ResponseContent<AccessInfo>> login(@Body RequestBody body);

    /**
     * 游客登录
     */
    @POST("app-user/touristLogin")
    Observable<ResponseContent<AccessInfo>> skipLogin(@Body RequestBody body);


    /**
     * 通过手机号注册账号
     */
    @POST("app-user/registerByPhone")
    Observable<ResponseContent<Object>> registerByPhone(@Body RequestBody body);

    /**
     * 通过邮箱注册账号
     */
    @POST("app-user/registerByEmail")
    Observable<ResponseContent<Object>> registerByEmail(@Body RequestBody body);

    /**
     * 清空用户信息
     */
    @POST("app-user-info/clearUserInfo")
    Observable<ResponseContent<Object>> clearUserData(@Header("access-token") String accessToken, @Body RequestBody body);
    /**
     * 注销账号
     */
    @POST("app-user-info/logoutUser")
    Observable<ResponseContent<Object>> clearAccount(@Header("access-token") String accessToken, @Body RequestBody body);

    /**
     * 上传头像
     */
    @Multipart
    @POST("app-user-info/uploadPortrait")
    Observable<ResponseContent<Map<String , String >>> uploadHeaderImg(@Header("access-token") String token, @Part MultipartBody.Part multipartFile);


    /**
     * 获取默认表盘列表
     */
    @GET("app-dial/getDefaultDialList")
    Observable<ResponseContent<List<DialDetails>>> getDefaultDialList(@Header("access-token") String accessToken, @Query("currentPage") String curpage, @Query("pageSize") String pagesize, @Query("watchId") String watchId);
    /**
     * 获取表盘列表
     */
    @GET("app-dial/getDialList")
    Observable<ResponseContent<List<DialDetails>>> getDialList(@Header("access-token") String accessToken, @Query("currentPage") String curpage, @Query("pageSize") String pagesize, @Query("watchId") String watchId);


    /**
     * 获取默认表盘详情
     */
    @GET("app-dial/getDefaultDialInfo/{dialId}")
    Observable<ResponseContent<DialDetails>> getDefaultDialInfo(@Header("access-token") String accessToken, @Path("dialId") String dialId);

    /**
     * 获取设备设置信息
     */
    @GET("app-dial/getDeviceSetting/{watchId}")
    Observable<ResponseContent<Map<String,Object>>> getDeviceIcon(@Header("access-token") String accessToken, @Path("watchId") String watchId);

    /**
     * 添加药品
     */
    @POST("alarm-info/addMedicine")
    Observable<ResponseContent<MedicineInfo>> addMedicine(@Header("access-token") String accessToken, @Body RequestBody body);

    /**
     * 修改药品
     */
    @PUT("alarm-info/updateMedicine")
    Observable<ResponseContent<Object>> updateMedicine(@Header("access-token") String accessToken, @Body RequestBody body);

    /**
     * 获取药品
     */
    @GET("alarm-info/getAllMedicineByDeviceId")
    Observable<ResponseContent<List<MedicineInfo>>> getMedicine(@Header("access-token") String accessToken, @Query("deviceId") long deviceId);

    /**
     * 重置密码
     */
    @POST("app-user/forgetPassword")
    Observable<ResponseContent<AccessInfo>> forgetPassword(@Body RequestBody body);

    /**
     * 修改邮箱
     */
    @POST("app-user-info/changeEmail")
    Observable<ResponseContent<AccessInfo>> changeEmail(@Header("access-token") String accessToken, @Body RequestBody body);

    /**
     * 修改密码
     */
    @POST("app-user-info/changePassword")
    Observable<ResponseContent<AccessInfo>> changePassword(@Header("access-token") String accessToken, @Body RequestBody body);
    /**
     * 修改手机
     */
    @POST("app-user-info/changePhone")
    Observable<ResponseContent<AccessInfo>> changePhone(@Header("access-token") String accessToken, @Body RequestBody body);

    /**
     * 下载文件
     */
    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * 获取验证码
     */
    @GET("app-user/authCode")
    Observable<ResponseContent<Object>> getVerifyCode(@Query("account")String account,@Query("accountType") Integer accountType,@Query("areaCode")String areaCode,@Query("authType") Integer authType);

    /**
     * 检查硬件版本
     */
    @POST("app-device/checkForUpdate")
    Observable<ResponseContent<HardwareVersion>> checkForUpdate(@Header("access-token") String accessToken,@Body RequestBody body);
}
