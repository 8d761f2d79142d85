/*
 * Sets up the app's shared services at process start and acts as the hub for everything the watch
 * sends over Bluetooth LE. BLE packets arrive as EventBus events in onBluetoothReadData, which
 * joins multi-packet messages into one buffer and hands each complete message to
 * handleDeviceMessage. That method splits on message type and command id, stores health data and
 * settings through the greenDAO-backed singletons, and posts EventBus or RxBus events for the
 * screens. It also acts on the phone: it rings and vibrates, controls media players and calls, and
 * sends altitude. Sync messages fan out to handleSyncData, and alarm lists go through the
 * presenter. Data messages are answered back to the watch through bleManager.
 */
package com.calvoza.vastfit.ui.module.application;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ads.Ads;
import com.calvoza.vastfit.ble.AudioBluetoothManager;
import com.calvoza.vastfit.ble.BleManager;
import com.calvoza.vastfit.ble.VolumeChangeObserver;
import com.calvoza.vastfit.data.BloodOxygenData;
import com.calvoza.vastfit.data.BloodPressureData;
import com.calvoza.vastfit.data.BloodSugarData;
import com.calvoza.vastfit.data.HRVData;
import com.calvoza.vastfit.data.HeartRateData;
import com.calvoza.vastfit.data.SleepData;
import com.calvoza.vastfit.data.SportData;
import com.calvoza.vastfit.data.TempData;
import com.calvoza.vastfit.data.greendao.AlarmInfoDao;
import com.calvoza.vastfit.data.greendao.DaoSession;
import com.calvoza.vastfit.data.greendao.DeviceSettingDao;
import com.calvoza.vastfit.data.greendao.DrinkRemindDao;
import com.calvoza.vastfit.data.greendao.MessageNoticeDao;
import com.calvoza.vastfit.data.greendao.SedentaryRemindDao;
import com.calvoza.vastfit.data.greendao.UnitSettingDao;
import com.calvoza.vastfit.entity.device.AlarmInfo;
import com.calvoza.vastfit.entity.device.DeviceInfo;
import com.calvoza.vastfit.entity.device.DeviceSetting;
import com.calvoza.vastfit.entity.device.DrinkRemind;
import com.calvoza.vastfit.entity.device.MessageNotice;
import com.calvoza.vastfit.entity.device.SedentaryRemind;
import com.calvoza.vastfit.entity.device.TimePeriod;
import com.calvoza.vastfit.entity.device.UnitSetting;
import com.calvoza.vastfit.entity.health.heart.HeartRateInfo;
import com.calvoza.vastfit.entity.health.sport.SportDetails;
import com.calvoza.vastfit.entity.health.sport.SportModeInfo;
import com.calvoza.vastfit.entity.health.sport.SportRecord;
import com.calvoza.vastfit.entity.user.CountryCode;
import com.calvoza.vastfit.eventbus.BatteryElectricityEvent;
import com.calvoza.vastfit.eventbus.BluetoothAudioStateDataEvent;
import com.calvoza.vastfit.eventbus.BluetoothConnectStateEvent;
import com.calvoza.vastfit.eventbus.BluetoothReadDataEvent;
import com.calvoza.vastfit.eventbus.DeviceAnswerEvent;
import com.calvoza.vastfit.eventbus.DeviceInfoEvent;
import com.calvoza.vastfit.eventbus.DeviceSettingEvent;
import com.calvoza.vastfit.eventbus.DeviceTypeEvent;
import com.calvoza.vastfit.eventbus.FunctionControlEvent;
import com.calvoza.vastfit.eventbus.HealthDataEvent;
import com.calvoza.vastfit.eventbus.MedIcineEvent;
import com.calvoza.vastfit.eventbus.PhotographStateEvent;
import com.calvoza.vastfit.eventbus.SensorDataControlEvent;
import com.calvoza.vastfit.eventbus.SportHeartRateEvent;
import com.calvoza.vastfit.eventbus.SportStateEvent;
import com.calvoza.vastfit.log.OnlineLogHelper;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.manager.GreenDaoManager;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.map.MapSdkInit;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.protocol.ProtocolDeviceToApp;
import com.calvoza.vastfit.protocol.ProtocolUtils;
import com.calvoza.vastfit.service.NewsNotificationListenerService;
import com.calvoza.vastfit.ui.base.view.BaseApplication;
import com.calvoza.vastfit.ui.module.main.device.DeviceActivity;
import com.calvoza.vastfit.ui.module.main.device.otherset.musiccontrol.MusicControl;
import com.calvoza.vastfit.utils.CallManager;
import com.calvoza.vastfit.utils.CrashHandlers;
import com.calvoza.vastfit.utils.DataConvertUtils;
import com.calvoza.vastfit.utils.PrefUtil;
import com.calvoza.vastfit.utils.RxBus;
import com.calvoza.vastfit.utils.Utils;
import com.calvoza.vastfit.utils.record.AudioPlayerManager;

import com.orhanobut.logger.Logger;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.greendao.query.WhereCondition;

public class Application extends BaseApplication {

    // 全局获取Applicatin引用
    private static Application application;

    /**
     * Static accessors take an instance so RingtoneRunnable can reach the outer handler and
     * ringtone through Application.this; getRingtone returns null until the first ring command
     * creates the ringtone.
     */
    public static Handler getHandler(Application application) {
        return application.handler;
    }

    public static Ringtone getRingtone(Application application) {
        return application.ringtone;
    }


    /**
     * Reassembly buffer for the multi-packet message in progress, or null when none is open; it is
     * sized from the first packet's count, cleared on every index-0 packet and cleared again just
     * before a finished message is handled.
     */
    private byte[] sendCmdData;
    private boolean isRinging;
    /**
     * Starts as the entry paired with "+86" in onCreate; setCountryCode replaces it with no
     * further checks.
     */
    private CountryCode mCountryCode;
    /**
     * Created on the first ring command and reused afterwards; RingtoneRunnable reads it without a
     * null check, which holds because the ring branch creates it before constructing the runnable.
     */
    private Ringtone ringtone;
    /**
     * Fetched again on every ring command; the stop branch and RingtoneRunnable cancel whichever
     * instance was stored last.
     */
    private Vibrator vibrator;
    /**
     * A no-argument Handler binds to the looper of the thread that builds this object, the main
     * thread for an Application, so the ring loop runs there; its queue holds only that loop,
     * which lets removeCallbacksAndMessages(null) clear it completely.
     */
    private Handler handler = new Handler();

    /**
     * Returns null if called before onCreate assigns the static field.
     */
    public static Application getInstance() {
        return application;
    }


    /**
     * Created in onCreate; watch key codes 8 and 9 step the volume through it and key code 10
     * reads the current music volume from it.
     */
    private VolumeChangeObserver volumeChangeObserver;

    private AudioPlayerManager playerManager;

    /**
     * Set in initServices; every answer and reply to the watch is sent through it, with the
     * BluetoothDevice that sent the message as target.
     */
    private BleManager bleManager;
    private AudioBluetoothManager audioBluetoothManager;

    public AudioPlayerManager getPlayerManager() {
        return playerManager;
    }

    public CountryCode getCountryCode() {
        return mCountryCode;
    }

    public void setCountryCode(CountryCode mCountryCode) {
        this.mCountryCode = mCountryCode;
    }

    /**
     * Created lazily by the first onBluetoothReadData call; updateAlarms and mergeAlarms
     * dereference it, so they depend on a packet having arrived through that path first.
     */
    private ApplicationPressenter pressenter;

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before any other setup so code run during the remaining steps can already reach
        // the instance through getInstance.
        application = this;

        playerManager = new AudioPlayerManager(this);
        // After this call the two subscriber methods start receiving events; the events used here
        // are posted with post, not postSticky, so any posted before registration are not replayed
        // to this instance.
        EventBus.getDefault().register(this);//开启订阅

        initLogger("==Vastfit");
        initRetrofit(System.getProperty("vastfit.api.url", "https://api.example/app-halfwit/"));
        // initServices runs before the crash handlers, map SDK and ads are set up, and inside it
        // the database is initialised before the BLE managers, so storage exists by the time a
        // packet can be handled.
        initServices();
        initHook();

        Resources resources = getResources();
        // CountryCode and CountryName are read as parallel arrays: the position of "+86" in the
        // first picks the name at the same position in the second. A missing "+86" gives index -1,
        // so both arrays must contain matching entries.
        String[] data = resources.getStringArray(R.array.CountryCode);
        String[] datanames = resources.getStringArray(R.array.CountryName);
        int IdCnindex = Arrays.asList(data).indexOf("+86");
        mCountryCode = new CountryCode(datanames[IdCnindex], data[IdCnindex], "");

        //音量监听
        volumeChangeObserver = new VolumeChangeObserver(this);
        // Starts listening for volume changes; the observer is kept in a field because the
        // key-code handling below reuses it.
        volumeChangeObserver.registerReceiver();

        Context context = getApplicationContext();
        OnlineLogHelper.initCrashReport(this);
        // 添加捕获全局异常
        Thread.UncaughtExceptionHandler crashHandler = new CrashHandlers();
        // Installed after OnlineLogHelper.initCrashReport, so a crash before this line reaches the previous
        // default handler.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);

        MapSdkInit.init(this);
        Ads.getInstance().init(this);
        // From Android P on, a WebView may not share its data directory across processes, so every
        // process whose name differs from the package name gets a suffix equal to its own name.
        // The default process keeps the plain directory, and nothing is set when the name cannot
        // be found.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String packageName = context.getPackageName();
            String processName = getProcessName(context);
            if (processName != null) {
                boolean defaultProcess = packageName.equals(processName);
                if (!defaultProcess) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        }


    }

    /**
     * Finds the current process name by scanning running processes for the entry whose pid equals
     * this process's pid. It returns null for a null context, a null process list, or no matching
     * pid.
     */
    public String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null) return null;
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * Order matters: both managers get a context and GreenDaoManager is initialised before the BLE
     * and audio Bluetooth managers start, because handling incoming data uses the DAO session and
     * DeviceManager.
     */
    public final void initServices() {
        UserManager.getInstance().setContext(this);
        DeviceManager.getInstance().setContext(this);
        GreenDaoManager.init(this);
        //初始化蓝牙
        bleManager = BleManager.getInstance();
        bleManager.init(this);

        audioBluetoothManager = AudioBluetoothManager.getInstance();
        audioBluetoothManager.init(this);

        // This is the app's own ActivityManager singleton, not the Android service;
        // onBluetoothConnectState later asks it for the current activity.
        com.calvoza.vastfit.manager.ActivityManager.getInstance().register(this);

    }

    /**
     * Called from onCreate but has an empty body, so it has no effect.
     */
    public final void initHook() {
    }

    /** The active sessions; none while the listener lacks notification access. */
    private List<MediaController> activeSessions(MediaSessionManager mediaSessionManager, ComponentName componentName) {
        try {
            // getActiveSessions needs the notification listener component to have notification
            // access; without it the call throws SecurityException.
            return mediaSessionManager.getActiveSessions(componentName);
        } catch (SecurityException e) {
            Logger.d("getActiveSessions not allowed: " + e.getMessage());
            // Returning an empty list instead of rethrowing makes the callers' loops do nothing,
            // so a media key from the watch is ignored rather than crashing the BLE handler.
            return Collections.emptyList();
        }
    }

    /**
     * Acts only on sessions whose package equals playerPackage. getActiveSessions is passed the
     * notification listener component, so it works only while that listener has notification
     * access. The first match with a playback state is toggled and the loop ends. A match with no
     * state gets play() and the loop continues.
     */
    public final void togglePlayPause(String playerPackage) {
        ComponentName componentName = new ComponentName(this, NewsNotificationListenerService.class);
        MediaSessionManager mediaSessionManager = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
        List<MediaController> controllers = activeSessions(mediaSessionManager, componentName);
        // Size is 0 when notification access is missing, because activeSessions then returns the
        // empty list.
        Logger.d("onCreate listener: controllers size = " + controllers.size());
        for (MediaController mediaController : controllers) {
            Logger.d("MediaController = " + mediaController.getPackageName());
            // Package names are compared exactly; with no player saved the preference gives an
            // empty string, which no session package equals, so nothing is controlled.
            if (mediaController.getPackageName().equals(playerPackage)) {
                if (mediaController.getPlaybackState() != null) {
                    // The state is read again here; PLAYING leads to pause, and any other state
                    // such as paused, stopped or buffering leads to play.
                    if (mediaController.getPlaybackState().getState() == PlaybackState.STATE_PLAYING) {
                        //暂停音乐
                        mediaController.getTransportControls().pause();
                        return;
                    } else {
                        //开始音乐
                        mediaController.getTransportControls().play();
                        return;
                    }
                } else {
                    // No return here, so further sessions of the same package are still checked,
                    // and a later one with a state can still be toggled.
                    mediaController.getTransportControls().play();
                }

            }
        }
    }

    /**
     * Every active session of playerPackage gets skipToPrevious. Notification listener
     * access is required, as in togglePlayPause.
     */
    public final void skipPreviousTrack(String playerPackage) {
        ComponentName componentName = new ComponentName(this, NewsNotificationListenerService.class);
        MediaSessionManager mediaSessionManager = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
        List<MediaController> controllers = activeSessions(mediaSessionManager, componentName);
        Logger.d("onCreate listener: controllers size = " + controllers.size());
        for (MediaController mediaController : controllers) {
            Logger.d("MediaController = " + mediaController.getPackageName());
            // Unlike togglePlayPause there is no early return, so if the package has several
            // active sessions each one skips back.
            if (mediaController.getPackageName().equals(playerPackage))
                mediaController.getTransportControls().skipToPrevious();
        }
    }

    /**
     * Every active session of playerPackage gets skipToNext. Notification listener
     * access is required, as in togglePlayPause.
     */
    public final void skipNextTrack(String playerPackage) {
        ComponentName componentName = new ComponentName(this, NewsNotificationListenerService.class);
        MediaSessionManager mediaSessionManager = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
        List<MediaController> controllers = activeSessions(mediaSessionManager, componentName);
        Logger.d("onCreate listener: controllers size = " + controllers.size());
        for (MediaController mediaController : controllers) {
            Logger.d("MediaController:" + mediaController.getPackageName());
            // Each matching session gets skipToNext, so a player with two sessions could move
            // forward twice.
            if (mediaController.getPackageName().equals(playerPackage))
                mediaController.getTransportControls().skipToNext();
        }

    }

    /**
     * 蓝牙设备发送数据到达手机
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBluetoothReadData(BluetoothReadDataEvent event) {
        // The presenter is built here, on the first packet, because the alarm paths reached from
        // handleDeviceMessage need it.
        if (pressenter == null) {
            pressenter = new ApplicationPressenter();
        }

        BluetoothDevice device = event.getDevice();
        byte receiveCmd[] = event.getData();

        Logger.d("接收原始数据" + DataConvertUtils.bytesToHexString(receiveCmd));
        // Packet index and message type are read from the header of this packet alone; the packet
        // count is read only when needed.
        int index = ProtocolDeviceToApp.getPacketIndex(receiveCmd);
        int messageType = ProtocolDeviceToApp.getMessageType(receiveCmd);

        // Index 0 starts a message and drops any unfinished one. A count of 0 means the message
        // fits in one packet. Only message type 1 is ever buffered, so a multi-packet start of any
        // other type is dropped.
        if (index == 0) {
            // For an index-0 packet the count is the number of packets that follow, so the message
            // spans len + 1 packets of 20 bytes each.
            int len = ProtocolDeviceToApp.getPacketCount(receiveCmd);
            // Any half-built message is dropped here, even when the new packet is a single-packet
            // message of another type.
            sendCmdData = null;
            if (len == 0) {// 单包直接解析
                handleDeviceMessage(device, receiveCmd);
            } else if (messageType == 1) {
                // 多包数据，每包20字节
                if (len < 0 || (long) (len + 1) * 20 < receiveCmd.length) {
                    sendCmdData = null;
                    return;
                }
                // Example: count 2 gives a 60-byte buffer. A 20-byte first packet fills offsets 0
                // to 19, and later packets land at index times 20.
                sendCmdData = new byte[(len + 1) * 20];
                System.arraycopy(receiveCmd, 0, sendCmdData, 0, receiveCmd.length);
            }
        } else {
            // A packet with a nonzero index is dropped when no message is open, when the index is
            // negative, or when its bytes would run past the buffer; the long cast keeps index *
            // 20 from overflowing.
            if (sendCmdData == null || index < 0
                    || (long) index * 20 + receiveCmd.length > sendCmdData.length) {
                return;
            }
            // Packets are placed by their own index, so they may arrive in any order; indexes
            // already received are not tracked.
            System.arraycopy(receiveCmd, 0, sendCmdData, index * 20, receiveCmd.length);
            // The count comes from the buffer, so it is the value in the first packet's header and
            // not from the packet just copied.
            int length = ProtocolDeviceToApp.getPacketCount(sendCmdData);
            // The message counts as complete only when the packet whose index equals the count
            // arrives. With count 2, packet 2 at offset 40, even 12 bytes long, triggers dispatch
            // of the full 60-byte buffer, whose last 8 bytes stay zero.
            if (index == length) {
                byte[] message = sendCmdData;
                // The field is cleared before handling, so nothing done in handleDeviceMessage can
                // append to the finished buffer, and the next message starts from null.
                sendCmdData = null;
                handleDeviceMessage(device, message);
            }
        }


    }

    /**
     * 处理设备发送过来的数据
     *
     * @param device
     * @param receiveCmd
     */
    public final void handleDeviceMessage(BluetoothDevice device, byte[] receiveCmd) {
        // One DAO session is fetched up front and used by the alarm, health-remind and lift-wrist
        // branches.
        DaoSession daoSession = GreenDaoManager.getInstance().getDaoSession();

        // The serial number read here is echoed back in the answer sent at the end of the data
        // branch.
        int index = ProtocolDeviceToApp.getSerialNumber(receiveCmd);
        int messageType = ProtocolDeviceToApp.getMessageType(receiveCmd);
        int commandId = ProtocolDeviceToApp.getCommandId(receiveCmd);
        String msg = "";

        // Type 4 is the watch's answer to a command the app sent; it is only reported, never
        // answered. Message types other than 1 and 4 fall through both branches and get no reply.
        if (messageType == 4) {// 应答消息
            int answer = ProtocolDeviceToApp.getAnswerCode(receiveCmd);
            boolean isSuccess = false;
            // Any code other than 1 is logged as hex; codes 2, 3 and 4 also log a fixed reason,
            // and other codes leave msg empty.
            if (answer != 1) {
                Logger.d(Utils.formatHexString(receiveCmd));
                if (answer == 2) {
                    msg = "错误应答，命令包的格式不正确";
                } else if (answer == 3) {
                    msg = "CRC 校验出错，数据不对";
                } else if (answer == 4) {
                    msg = "队列已满，请求命令包需等待一会再发送";
                }

                Logger.d(msg);
            }
            Logger.d("收到应答原始数据" + DataConvertUtils.bytesToHexString(receiveCmd));
            if (answer == 1) {
                isSuccess = true;
            }
            // Posted for every answer, with isSuccess true only for code 1, so a waiting sender
            // learns the outcome by command id.
            EventBus.getDefault().post(new DeviceAnswerEvent(commandId, isSuccess));
        } else if (messageType == 1) {
            byte data[] = ProtocolDeviceToApp.getPayload(receiveCmd);
            if (commandId == 2) {
                // The same device-info handling appears in handleSyncData for sync type 2; both
                // copies need to be changed together.
                DeviceInfo deviceInfo = ProtocolDeviceToApp.parseDeviceInfo(data);
                ProtocolAppToDevice.setPid(deviceInfo.getPid());
                DeviceManager.getInstance().setSportType(deviceInfo.getSportType());

                // Pid 255 takes a separate path: it stores a dotted hardware version and posts no
                // DeviceInfoEvent. Any other pid becomes the watch id and is posted.
                if (deviceInfo.getPid() == 255) {
                    String newVersion = "";
                    // A main version below 10 gets a leading zero, so pid 255 with main 3, sub 1,
                    // build 2 and patch 4 becomes "255.03.1.2.4"; sync type 31 depends on this
                    // layout when it parses the string back.
                    if (deviceInfo.getMainVersion() < 10) {
                        newVersion = deviceInfo.getPid() + "." + "0" + deviceInfo.getMainVersion() + "." + deviceInfo.getSubVersion() + "." + deviceInfo.getBuildVersion() + "." + deviceInfo.getPatchVersion();
                    } else {
                        newVersion = deviceInfo.getPid() + "." + deviceInfo.getMainVersion() + "." + deviceInfo.getSubVersion() + "." + deviceInfo.getBuildVersion() + "." + deviceInfo.getPatchVersion();
                    }
                    //手表硬件版本
                    DeviceManager.getInstance().setHardwareVersion(newVersion);
                } else {
                    //手表id
                    DeviceManager.getInstance().setWatchId(String.valueOf(deviceInfo.getPid()));
                    EventBus.getDefault().post(new DeviceInfoEvent(deviceInfo));
                }
            } else if (commandId == 3) {//电池电量
                // The level is stored in DeviceManager before the event is posted, so a listener
                // reading DeviceManager sees the new value.
                int elec = ProtocolDeviceToApp.parseBattery(data);
                DeviceManager.getInstance().setBatteryPower(elec);
                EventBus.getDefault().post(new BatteryElectricityEvent(elec));
                Logger.d("收到电量：" + elec);
            } else if (commandId == 4 || commandId == 5) {//运动数据
                // Commands 4 and 5 are parsed and saved the same way, but only command 4 posts
                // HealthDataEvent(0).
                List sportDetails = ProtocolDeviceToApp.parseSportData(data);
                SportData.getInstance().saveSportDetails(DeviceManager.getInstance().getDeviceId(), sportDetails);
                Logger.d("收到运动数据:" + sportDetails);

                if (commandId == 4) {
                    EventBus.getDefault().post(new HealthDataEvent(0));
                }

            } else if (commandId == 6) {//睡眠数据
                List sleepData = ProtocolDeviceToApp.parseSleepData(data);
                SleepData.getInstance().saveInfos(DeviceManager.getInstance().getDeviceId(), sleepData);
                Logger.d("收到睡眠数据:" + sleepData);
                EventBus.getDefault().post(new HealthDataEvent(3));

            } else if (commandId == 7 || commandId == 8) {
                // Commands 7 and 8 share this path: the list is saved for the current device and
                // then HealthDataEvent(2) is posted.
                List<HeartRateInfo> heartRateData = ProtocolDeviceToApp.parseHeartRateData(data);
                Logger.d("收到心率数据:" + heartRateData);
                HeartRateData.getInstance().saveInfos(DeviceManager.getInstance().getDeviceId(), heartRateData);
                EventBus.getDefault().post(new HealthDataEvent(2));
            } else if (commandId == 17) {
                // Command 17 uses the heart-rate parser but saves nothing; only the first entry is
                // posted, and only when it is above zero, so an empty list or a zero reading sends
                // no event.
                List<HeartRateInfo> listHeartRate = ProtocolDeviceToApp.parseHeartRateData(data);
                Logger.d("收到运动心率数据:" + listHeartRate);
                if (listHeartRate.size() > 0) {
                    if (listHeartRate.get(0).getHeartRate() > 0)
                        EventBus.getDefault().post(new SportHeartRateEvent(listHeartRate.get(0)));
                }

            } else if (commandId == 9) {

                Logger.d("同步数据");
                // parseSyncData returns a map from sync type to payload, and handleSyncData
                // applies each entry to the stored settings.
                handleSyncData(device, ProtocolDeviceToApp.parseSyncData(data));
            } else if (commandId == 10) {
                Logger.d("运动模式");
                List<SportModeInfo> sportModeInfos = ProtocolDeviceToApp.parseSportModes(data);
                // A null result skips both saving and the event, but the watch is still answered
                // below.
                if (sportModeInfos != null) {
                    SportData.getInstance().saveSportModes(DeviceManager.getInstance().getDeviceId(), sportModeInfos);
                    EventBus.getDefault().post(new HealthDataEvent(1));
                }


            } else if (commandId == 11) {
                // A state of 1 starts ringing; any other value stops it.
                if (ProtocolDeviceToApp.parseRingState(data) == 1) {//响铃
                    vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
                    // Repeat index 1 makes the pattern loop from its second element until cancel()
                    // is called, either by the stop branch or when RingtoneRunnable reaches its
                    // limit.
                    vibrator.vibrate(new long[]{0, 1000, 100, 1000}, 1);//循环震动
                    if (ringtone == null) {
                        Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        ringtone = RingtoneManager.getRingtone(this, alert);
                    }
                    // Clearing the queue first keeps only one ring loop alive, so a repeated ring
                    // command restarts the ten-second count instead of adding a second loop.
                    handler.removeCallbacksAndMessages(null);
                    // Constructing the runnable starts the ringtone right away; its first tick
                    // runs 100 ms later on the main thread.
                    handler.postDelayed(new RingtoneRunnable(vibrator), 100);

                } else {//停止响铃
                    // Stopping removes the pending loop tick before stopping the sound and
                    // vibration, so the loop cannot restart playback afterwards.
                    handler.removeCallbacksAndMessages(null);
                    if (ringtone != null && ringtone.isPlaying()) {
                        ringtone.stop();
                    }
                    if (vibrator != null) {
                        vibrator.cancel();
                    }
                }
            } else if (commandId == 14) {
                // Codes 8 and 9 step the volume up or down, 10 sends the current volume to the
                // watch, and 7 sends the current track name. Every code, including these, then
                // goes on to the media dispatch below.
                int keyCode = ProtocolDeviceToApp.parseKeyCode(data);
                if (keyCode == 8) {//音量加
                    volumeChangeObserver.changeVolume(1);
                } else if (keyCode == 9) {
                    volumeChangeObserver.changeVolume(-1);
                } else if (keyCode == 10) {
                    // The phone's music volume is converted to the watch's scale and sent as a
                    // string in a music-info message with sub-code 10.
                    byte[] cmd = ProtocolAppToDevice.buildMusicInfo(1, 10, String.valueOf(VolumeChangeObserver.convertToDeviceVolume(volumeChangeObserver.getCurrentMusicVolume())));
                    bleManager.sendData(device, cmd);
                } else if (keyCode == 7) {
                    // MusicControl.musicName is sent as it is currently held; it is not read again
                    // from the player here.
                    byte[] cmd = ProtocolAppToDevice.buildMusicInfo(1, 7, MusicControl.musicName);
                    bleManager.sendData(device, cmd);
                }

                // Reads the player the user picked, with an empty string when none is saved.
                String playerPackage = PrefUtil.getString(getApplicationContext(), "MUSIC_DEFAULT", "");

                // Translates the watch key code into an Android KeyEvent code, which picks between
                // the session calls below.
                int keyCodeByte = MusicControl.toMediaKeyCode(keyCode);
                // These two player packages get a media key event instead of session transport
                // controls, and no title refresh is scheduled for them.
                if (playerPackage.equals("com.tencent.qqmusic") || playerPackage.equals("com.tencent.ibg.joox")) {
                    MusicControl.sendMediaKeyEvent(getApplicationContext(), keyCodeByte);
                } else {
                    // Only play, pause, play/pause, next and previous reach the session controls;
                    // other key codes skip them but still schedule the title refresh.
                    if (keyCodeByte == KeyEvent.KEYCODE_MEDIA_PLAY
                            || keyCodeByte == KeyEvent.KEYCODE_MEDIA_PAUSE
                            || keyCodeByte == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                        togglePlayPause(playerPackage);
                    } else if (keyCodeByte == KeyEvent.KEYCODE_MEDIA_NEXT) {
                        skipNextTrack(playerPackage);
                    } else if (keyCodeByte == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
                        //上一曲事件
                        skipPreviousTrack(playerPackage);
                    }
                    // The task reads the listener service's static instance when it runs; if the
                    // service is not running then, nothing is sent.
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            NewsNotificationListenerService notificationListenerService;
                            // The static field is copied to a local once, so the null check and
                            // the call use the same reference.
                            if ((notificationListenerService = NewsNotificationListenerService.newsNotificationListenerService) != null) {
                                notificationListenerService.sendCurrentTrackTitle();
                            }
                        }
                    };
                    // Every key press builds a new Timer with its own background thread, which
                    // runs the task once after 2000 ms.
                    Timer timer = new Timer();//启动定时器
                    timer.schedule(task, 2000);//延时2000ms后执行一次
                }


            } else if (commandId == 15) {//接听挂断电话
                // 1 answers the call and 2 ends it; any other code does nothing, but the watch is
                // still answered.
                int code = ProtocolDeviceToApp.parseCallControl(data);
                if (code == 1) {
                    CallManager.acceptCall(this);
                } else if (code == 2) {
                    CallManager.endCall(this);
                }
            } else if (commandId == 18) {
                List bloodPressureData = ProtocolDeviceToApp.parseBloodPressureData(data);
                Logger.d("收到血压数据:" + bloodPressureData);
                BloodPressureData.getInstance().saveInfos(DeviceManager.getInstance().getDeviceId(), bloodPressureData);
                EventBus.getDefault().post(new HealthDataEvent(4));
            } else if (commandId == 20) {
                List bloodOxygenData = ProtocolDeviceToApp.parseBloodOxygenData(data);
                Logger.d("收到血氧数据:" + bloodOxygenData);
                BloodOxygenData.getInstance().saveInfos(DeviceManager.getInstance().getDeviceId(), bloodOxygenData);
                EventBus.getDefault().post(new HealthDataEvent(5));
            } else if (commandId == 21) {
                int sensor = ProtocolDeviceToApp.parseSensorType(data);
                int value = ProtocolDeviceToApp.parseSensorValue(data);

                // The sensor type and value are passed on without being stored here.
                EventBus.getDefault().post(new SensorDataControlEvent(sensor, value));

            } else if (commandId == 22) {
                int function = ProtocolDeviceToApp.parseFunctionControl(data);

                // The feature mask is stored before it is posted; the temperature branch reads it
                // back later to choose how to parse.
                DeviceManager.getInstance().setFunctionControl(function);
                EventBus.getDefault().post(new FunctionControlEvent(function));
            } else if (commandId == 23) {//获取音频蓝牙mac地址
                String audioMac = ProtocolDeviceToApp.parseAudioMac(data);
                Logger.d("音频蓝牙地址" + audioMac + "原始数据" + DataConvertUtils.bytesToHexString(receiveCmd));
                // The audio MAC is stored in DeviceManager and a classic-Bluetooth audio
                // connection to it is started.
                DeviceManager.getInstance().setAudioMac(audioMac);
                audioBluetoothManager.connect(audioMac);

            } else if (commandId == 25) {//清除数据
                // The device's stored data is cleared, and the answer sent afterwards still
                // reports success.
                clearDeviceData();
            } else if (commandId == 27) {
                List bloodSugarDataList = ProtocolDeviceToApp.parseBloodSugarData(data);
                Logger.d("收到血糖数据:" + bloodSugarDataList);
                BloodSugarData.getInstance().saveInfos(DeviceManager.getInstance().getDeviceId(), bloodSugarDataList);
                EventBus.getDefault().post(new HealthDataEvent(6));
            } else if (commandId == 106) {//闹钟
                // Alarms from a command message are merged with the stored rows through
                // mergeAlarms; alarms from a sync message go through updateAlarms instead.
                AlarmInfoDao alarmInfoDao = daoSession.getAlarmInfoDao();
                List<AlarmInfo> alarmInfoList = ProtocolDeviceToApp.parseAlarms(data);
                for (AlarmInfo alarmInfo : alarmInfoList) {
                    // Every alarm from the watch gets the same localized name and the current
                    // device id before merging.
                    alarmInfo.setName(getString(R.string.alarm_clock));
                    alarmInfo.setDeviceId(DeviceManager.getInstance().getDeviceId());
                }
                mergeAlarms(daoSession, alarmInfoDao, alarmInfoList);
            } else if (commandId == 115) {
                DeviceSetting deviceSetting;
                DeviceSettingDao deviceSettingDao = daoSession.getDeviceSettingDao();
                WhereCondition deviceSettingDeviceChoose = DeviceSettingDao.Properties.DeviceId.eq(DeviceManager.getInstance().getDeviceId());

                // greenDAO's unique() throws if more than one row matches, so there must be at
                // most one setting row per device; a new row is built when none exists.
                deviceSetting = deviceSettingDao.queryBuilder().where(deviceSettingDeviceChoose).unique();
                if (deviceSetting == null) {
                    deviceSetting = new DeviceSetting();
                    deviceSetting.setDeviceId(DeviceManager.getInstance().getDeviceId());
                }
                // Only the do-not-disturb mode changes here; the do-not-disturb time is updated
                // only by sync type 115.
                deviceSetting.setNotDisturbMode(ProtocolDeviceToApp.parseHealthRemindMode(data));
                deviceSettingDao.insertOrReplace(deviceSetting);
                EventBus.getDefault().post(new DeviceSettingEvent());

            } else if (commandId == 127) { //抬腕亮表
                Logger.d("收到抬腕亮表");
                DeviceSetting deviceSetting;
                DeviceSettingDao deviceSettingDao = daoSession.getDeviceSettingDao();
                WhereCondition deviceSettingDeviceChoose = DeviceSettingDao.Properties.DeviceId.eq(DeviceManager.getInstance().getDeviceId());

                deviceSetting = deviceSettingDao.queryBuilder().where(deviceSettingDeviceChoose).unique();
                if (deviceSetting == null) {
                    deviceSetting = new DeviceSetting();
                    deviceSetting.setDeviceId(DeviceManager.getInstance().getDeviceId());
                }
                // Only the lift-wrist state is updated; the lift-wrist time window is written only
                // by sync type 127.
                deviceSetting.setBrightScreen(ProtocolDeviceToApp.parseLiftWristState(data));
                deviceSettingDao.insertOrReplace(deviceSetting);
                EventBus.getDefault().post(new DeviceSettingEvent());

            } else if (commandId == 116) { //拍照
                int type = ProtocolDeviceToApp.parsePhotographState(data);
                // The state is posted for the camera screen and not stored.
                EventBus.getDefault().post(new PhotographStateEvent(type));
            } else if (commandId == 130) {//运动操作控制
                int type = ProtocolDeviceToApp.parseSportState(data);
                // The sport control state is posted as it is and not stored.
                EventBus.getDefault().post(new SportStateEvent(type));
            } else if (commandId == 133) {//生理周期
                // Only logged, but like every data command it still gets a success answer.
                Logger.d("生理周期");
            } else if (commandId == 149) { //向手表发送气压和海拔信息
                Logger.d("发送气压和海拔信息给手表");
                // Sends the last GPS altitude, which is 0 when none is available.
                bleManager.sendData(device, ProtocolAppToDevice.buildAltitudeInfo(getLastGpsAltitude()));
            } else if (commandId == 35) {
                List hrvDataList = ProtocolDeviceToApp.parseHrvData(data);
                Logger.d("收到压力数据:" + hrvDataList);
                HRVData.getInstance().saveInfos(DeviceManager.getInstance().getDeviceId(), hrvDataList);
                EventBus.getDefault().post(new HealthDataEvent(8));
            } else if (commandId == 150) {
                Logger.d("收到服药提醒");
                EventBus.getDefault().post(new MedIcineEvent());//发送服药提醒
            } else if (commandId == 24 || commandId == 26) {
                // Whether the 0x1000 bit is set in the feature mask stored by command 22 or sync
                // type 22 decides how the parser reads temperature. Before any mask arrives, the
                // value held by DeviceManager is used.
                boolean isOpen = ProtocolUtils.hasFlag(DeviceManager.getInstance().getFunctionControl(), 0x1000);
                Logger.d("皮肤体温:" + isOpen);
                List bodyTempData = ProtocolDeviceToApp.parseTemperatureData(data, isOpen);
                Logger.d("收到体温数据:" + bodyTempData);
                TempData.getInstance().saveInfos(DeviceManager.getInstance().getDeviceId(), bodyTempData);
                EventBus.getDefault().post(new HealthDataEvent(7));


            } else if (commandId == 52) {//录音状态
                int state = ProtocolDeviceToApp.parseRecordState(data);
                // Recording events go to RxBus, not EventBus: state 1 posts code 18, state 0 posts
                // code 20, and other states post nothing.
                if (state == 1) {
                    RxBus.getInstance().post(new BluetoothAudioStateDataEvent(18, data));
                    Logger.d("开始录音0");
                } else if (state == 0) {
                    RxBus.getInstance().post(new BluetoothAudioStateDataEvent(20, data));
                    Logger.d("结束录音1");
                }
            } else if (commandId == 51) {//产品类型
                int productType = ProtocolDeviceToApp.parseProductType(data);
                // Stored in DeviceManager before DeviceTypeEvent is posted.
                DeviceManager.getInstance().setDevType(productType);
                Logger.d("产品类型=" + productType);
                EventBus.getDefault().post(new DeviceTypeEvent(productType));
            }


            //回复手表执行成功
            byte cmd[] = ProtocolAppToDevice.buildAnswer(index, commandId, 1);

            bleManager.sendData(device, cmd);//回复响应

        }
    }

    /**
     * Returns the altitude of the last cached GPS fix, or 0 when it lacks permission, hits a
     * SecurityException, or finds no fix; negative values are raised to 0, so 0 also means
     * unknown.
     */
    public final double getLastGpsAltitude() {
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        Location location = null;
        double altitude = 0;
        // Returns 0 only when neither fine nor coarse location is granted; with coarse alone it
        // goes on, and the catch below handles a refusal.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return 0;
        }
        try {
            // Only the GPS provider's cached fix is read; no new fix is requested, so the value
            // may be old.
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            return 0;
        }
        // There is no cached GPS fix until the GPS provider has produced one.
        if (location == null) {
            return 0;
        }
        altitude = location.getAltitude();

        Logger.d("海拔" + location.getAltitude());
        // Example: an altitude of -12.5 m is sent as 0.0.
        if (altitude < 0) {
            altitude = 0.0;
        }
        return altitude;
    }

    /**
     * 同步数据设备遍历同步数据
     */
    public final void handleSyncData(BluetoothDevice device, Map<Integer, byte[]> datas) {
        DaoSession daoSession = GreenDaoManager.getInstance().getDaoSession();
        // Entries are handled in the iteration order of the map returned by parseSyncData, and
        // that order decides things such as whether type 31 finds the version set by type 2.
        Iterator<Integer> iter = datas.keySet().iterator();
        while (iter.hasNext()) {
            int type = iter.next();
            Logger.d("解析设备同步类型数据" + type);
            byte data[] = datas.get(type);
            // A type mapped to a null payload is skipped before any record is loaded.
            if (data == null)
                continue;
            // All five records are loaded again on every pass, so values saved by an earlier pass
            // are picked up instead of overwritten with stale objects.
            DeviceSettingDao deviceSettingDao = daoSession.getDeviceSettingDao();
            AlarmInfoDao alarmInfoDao = daoSession.getAlarmInfoDao();
            SedentaryRemindDao sedentaryRemindDao = daoSession.getSedentaryRemindDao();
            UnitSettingDao unitSettingDao = daoSession.getUnitSettingDao();
            MessageNoticeDao messageNoticeDao = daoSession.getMessageNoticeDao();
            DrinkRemindDao drinkRemindDao = daoSession.getDrinkRemindDao();

            long deviceId = DeviceManager.getInstance().getDeviceId();

            DeviceSetting deviceSetting;
            WhereCondition deviceSettingDeviceChoose = DeviceSettingDao.Properties.DeviceId.eq(deviceId);

            // unique() throws if more than one row matches the device id; when none matches, a new
            // record is built in memory and is stored only if it is saved later.
            deviceSetting = deviceSettingDao.queryBuilder().where(deviceSettingDeviceChoose).unique();
            if (deviceSetting == null) {
                deviceSetting = new DeviceSetting();
                deviceSetting.setDeviceId(deviceId);
            }
            SedentaryRemind sedentaryRemind;
            WhereCondition sedentaryRemindDeviceChoose = SedentaryRemindDao.Properties.DeviceId.eq(deviceId);
            sedentaryRemind = sedentaryRemindDao.queryBuilder().where(sedentaryRemindDeviceChoose).unique();
            if (sedentaryRemind == null) {
                sedentaryRemind = new SedentaryRemind();
                sedentaryRemind.setDeviceId(deviceId);
            }
            UnitSetting unitSetting;
            WhereCondition unitSettingDeviceChoose = UnitSettingDao.Properties.DeviceId.eq(deviceId);
            unitSetting = unitSettingDao.queryBuilder().where(unitSettingDeviceChoose).unique();
            if (unitSetting == null) {
                unitSetting = new UnitSetting();
                unitSetting.setDeviceId(deviceId);
            }
            MessageNotice messageNotice;
            WhereCondition messageNoticeDeviceChoose = MessageNoticeDao.Properties.DeviceId.eq(deviceId);

            messageNotice = messageNoticeDao.queryBuilder().where(messageNoticeDeviceChoose).unique();
            if (messageNotice == null) {
                messageNotice = new MessageNotice();
                messageNotice.setDeviceId(deviceId);
            }
            DrinkRemind drinkRemind;
            WhereCondition drinkRemindDeviceChoose = DrinkRemindDao.Properties.DeviceId.eq(deviceId);

            drinkRemind = drinkRemindDao.queryBuilder().where(drinkRemindDeviceChoose).unique();
            if (drinkRemind == null) {
                drinkRemind = new DrinkRemind();
                drinkRemind.setDeviceId(deviceId);
            }

            // Type 2 repeats the command-2 device-info handling, including the pid 255 version
            // string.
            if (type == 2) {
                DeviceInfo deviceInfo = ProtocolDeviceToApp.parseDeviceInfo(data);

                ProtocolAppToDevice.setPid(deviceInfo.getPid());
                DeviceManager.getInstance().setSportType(deviceInfo.getSportType());

                if (deviceInfo.getPid() == 255) {
                    String newVersion = "";
                    if (deviceInfo.getMainVersion() < 10) {
                        newVersion = deviceInfo.getPid() + "." + "0" + deviceInfo.getMainVersion() + "." + deviceInfo.getSubVersion() + "." + deviceInfo.getBuildVersion() + "." + deviceInfo.getPatchVersion();
                    } else {
                        newVersion = deviceInfo.getPid() + "." + deviceInfo.getMainVersion() + "." + deviceInfo.getSubVersion() + "." + deviceInfo.getBuildVersion() + "." + deviceInfo.getPatchVersion();
                    }
                    //手表硬件版本
                    DeviceManager.getInstance().setHardwareVersion(newVersion);
                } else {
                    //手表id
                    DeviceManager.getInstance().setWatchId(String.valueOf(deviceInfo.getPid()));
                    EventBus.getDefault().post(new DeviceInfoEvent(deviceInfo));
                }
            } else if (type == 3) {
                int elec = ProtocolDeviceToApp.parseBattery(data);
                DeviceManager.getInstance().setBatteryPower(elec);
                EventBus.getDefault().post(new BatteryElectricityEvent(elec));
                Logger.d("收到电量：" + elec);
            } else if (type == 22) {
                int function = ProtocolDeviceToApp.parseFunctionControl(data);
                Logger.d("设备支持的功能：" + function + "---" + DataConvertUtils.toRadixString(function, 16));
                DeviceManager.getInstance().setFunctionControl(function);
                EventBus.getDefault().post(new FunctionControlEvent(function));

            } else if (type == 104) {
                // Only updates the in-memory setting; it is written by the save at the end of the
                // pass.
                int isAutoSync = ProtocolDeviceToApp.parseAutoSync(data);
                deviceSetting.setAutoSync(isAutoSync);


            } else if (type == 106) {
                // Alarms go through updateAlarms, which needs pressenter to have been created by
                // onBluetoothReadData.
                List<AlarmInfo> alarmInfoList = ProtocolDeviceToApp.parseAlarms(data);
                for (AlarmInfo alarmInfo : alarmInfoList) {
                    alarmInfo.setName(getString(R.string.alarm_clock));
                    alarmInfo.setDeviceId(deviceId);
                }
                updateAlarms(alarmInfoList);
            } else if (type == 114) {// 久坐提醒
                int start = ProtocolDeviceToApp.parseSedentaryStart(data);
                int during = ProtocolDeviceToApp.parseSedentaryDuration(data);
                int mode = ProtocolDeviceToApp.parseSedentaryMode(data);
                TimePeriod timePeriod = ProtocolDeviceToApp.parseSedentaryPeriod(data);
                // Sedentary settings are saved inside this branch, because the end of the pass
                // saves only deviceSetting and messageNotice.
                sedentaryRemind.setState(start);
                sedentaryRemind.setDuration(during);
                sedentaryRemind.setSiestaState(mode);
                sedentaryRemind.setStartHour(timePeriod.getStartHour());
                sedentaryRemind.setStartMinute(timePeriod.getStartMinute());
                sedentaryRemind.setEndHour(timePeriod.getEndHour());
                sedentaryRemind.setEndMinute(timePeriod.getEndMinute());

                sedentaryRemindDao.insertOrReplace(sedentaryRemind);
            } else if (type == 115) {// 健康提醒
                int mode = ProtocolDeviceToApp.parseHealthRemindMode(data);
                List<TimePeriod> timePeriods = ProtocolDeviceToApp.parseHealthRemindPeriods(data);
                deviceSetting.setNotDisturbMode(mode);
                // Only the first period is kept. An empty list leaves the stored time unchanged; a
                // period from 7:05 to 22:30 is stored as "07:05-22:30".
                if (timePeriods.size() > 0) {
                    TimePeriod timePeriod = timePeriods.get(0);
                    deviceSetting.setNotDisturbTime((timePeriod.getStartHour() < 10 ? "0" : "") + timePeriod.getStartHour() + ":"
                            + (timePeriod.getStartMinute() < 10 ? "0" : "") + timePeriod.getStartMinute() + "-"
                            + (timePeriod.getEndHour() < 10 ? "0" : "") + timePeriod.getEndHour() + ":"
                            + (timePeriod.getEndMinute() < 10 ? "0" : "") + timePeriod.getEndMinute());
                }
            } else if (type == 121) {// 单位设置
                unitSetting.setWeightUnit(ProtocolDeviceToApp.parseWeightUnit(data));
                unitSetting.setDistanceUnit(ProtocolDeviceToApp.parseDistanceUnit(data));
                unitSetting.setTempUnit(ProtocolDeviceToApp.parseTemperatureUnit(data));
                // Unit settings are saved only here; a unit record created for another type is
                // never inserted.
                unitSettingDao.insertOrReplace(unitSetting);
            } else if (type == 122) {//来电提醒
                boolean call = ProtocolDeviceToApp.parseCallNotice(data);
                // Notice flags are stored as 1 or 0 on messageNotice, which is saved at the end of
                // every pass.
                messageNotice.setCallRemind(call ? 1 : 0);
            } else if (type == 123) {//短信提醒
                boolean message = ProtocolDeviceToApp.parseMessageNotice(data);
                messageNotice.setSmsRemind(message ? 1 : 0);
            } else if (type == 124) {//应用通知提醒
                boolean isPush = ProtocolDeviceToApp.parseAppNoticeEnabled(data);
                messageNotice.setMessageRemind(isPush ? 1 : 0);
                // Along with the on/off flag, the per-app notice flags parsed from the payload are
                // stored as the message switch value.
                messageNotice.setMessageSwitch(ProtocolDeviceToApp.parseAppNoticeFlags(data));
            } else if (type == 125) {//单位转换
                int timeFormat = ProtocolDeviceToApp.parseTimeFormat(data);
                deviceSetting.setTimeFormat(timeFormat);
            } else if (type == 126) {//喝水提醒
                boolean isOpen = ProtocolDeviceToApp.parseDrinkRemindEnabled(data);
                drinkRemind.setSwitchState(isOpen ? 1 : 0);
                TimePeriod drinkRemindTime = ProtocolDeviceToApp.parseDrinkRemindPeriod(data);
                drinkRemind.setStartHour(drinkRemindTime.getStartHour());
                drinkRemind.setStartMinute(drinkRemindTime.getStartMinute());
                drinkRemind.setEndHour(drinkRemindTime.getEndHour());
                drinkRemind.setEndMinute(drinkRemindTime.getEndMinute());
                // Drink-remind settings are saved only in this branch.
                drinkRemindDao.insertOrReplace(drinkRemind);
            } else if (type == 127) {//抬腕亮表
                deviceSetting.setBrightScreen(ProtocolDeviceToApp.parseLiftWristState(data));
                TimePeriod timePeriod = ProtocolDeviceToApp.parseLiftWristPeriod(data);
                // Uses the same zero-padded "HH:MM-HH:MM" format as the do-not-disturb time, so
                // 6:00 to 23:00 is stored as "06:00-23:00".
                deviceSetting.setBrightScreenTime((timePeriod.getStartHour() < 10 ? "0" : "") + timePeriod.getStartHour() + ":"
                        + (timePeriod.getStartMinute() < 10 ? "0" : "") + timePeriod.getStartMinute() + "-"
                        + (timePeriod.getEndHour() < 10 ? "0" : "") + timePeriod.getEndHour() + ":"
                        + (timePeriod.getEndMinute() < 10 ? "0" : "") + timePeriod.getEndMinute());
            } else if (type == 128) {
                int target = ProtocolDeviceToApp.parseStepTarget(data);
                // The step target is stored as the compliance reminder on the device setting.
                deviceSetting.setComplianceReminder(target);
            } else if (type == 136) {//心率监测
                int heartDetect = ProtocolDeviceToApp.parseHeartDetection(data);
                // Stores the automatic and outdoor heart-rate detection values.
                deviceSetting.setAutomaticHeartTest(heartDetect);
                int outdoorHeart = ProtocolDeviceToApp.parseOutdoorHeartDetection(data);
                deviceSetting.setOutdoorHeartDetection(outdoorHeart);
            } else if (type == 137) {//心率提醒
                int remindHeart = ProtocolDeviceToApp.parseHeartRateRemind(data);
                // Stores the heart-rate reminder state together with its maximum rate.
                deviceSetting.setHeartRateRemind(remindHeart);
                int hrMax = ProtocolDeviceToApp.parseHeartRateMax(data);
                deviceSetting.setHeartRateMax(hrMax);
            } else if (type == 29) {
                // The speed is only logged; nothing is stored.
                int speed = ProtocolDeviceToApp.parseSpeed(data);
                Logger.d("速率" + speed);

            } else if (type == 31) {
                int pid = ProtocolDeviceToApp.parsePid(data);//手表pid
                Logger.d("真实pid" + pid);
                // Type 31 rebuilds device info from the hardware version stored earlier in
                // "pid.main.sub.build.patch" form, putting the real pid first. It does nothing
                // when the pid is not positive or no version is stored yet.
                if (pid > 0) {
                    String version = DeviceManager.getInstance().getHardwareVersion();

                    if (version == null || version.isEmpty()) {
                    } else {
                        // The version must split into five parts with numeric pieces, as built for
                        // pid 255 above; a shorter string would fail on the later indexes.
                        String[] dev = version.split("\\.");

                        dev[0] = String.valueOf(pid);
                        DeviceInfo info = new DeviceInfo();
                        info.setPid(Integer.parseInt(dev[0]));
                        int sv = Integer.parseInt(dev[1].substring(0, 1));
                        // A leading zero on the main version is stripped. With "255.03.1.2.4" and
                        // pid 7 the info becomes pid 7, main 3, sub 1, build 2, patch 4, while
                        // "10" starts with 1 and is parsed whole as 10.
                        if (sv == 0) {// 去掉0，比如0.01这种版本
                            sv = Integer.parseInt(dev[1].substring(1));
                            info.setMainVersion(sv);
                        } else {
                            info.setMainVersion(Integer.parseInt(dev[1]));
                        }
                        info.setSubVersion(Integer.parseInt(dev[2]));
                        info.setBuildVersion(Integer.parseInt(dev[3]));
                        info.setPatchVersion(Integer.parseInt(dev[4]));

                        //手表id
                        DeviceManager.getInstance().setWatchId(String.valueOf(info.getPid()));
                        EventBus.getDefault().post(new DeviceInfoEvent(info));
                    }

                }

            } else if (type == 149) { //向手表发送气压和海拔信息
                Logger.d("发送气压和海拔信息给手表");
                bleManager.sendData(device, ProtocolAppToDevice.buildAltitudeInfo(getLastGpsAltitude()));
            }
            // deviceSetting and messageNotice are written on every pass, whichever type was
            // handled, so the next pass reloads what was just stored.
            deviceSettingDao.insertOrReplace(deviceSetting);
            messageNoticeDao.insertOrReplace(messageNotice);

            Logger.d("手表id---" + deviceId + "消息数据" + messageNotice);
        }

        // After the loop, the stored message-notice row is read back and logged to show the final
        // synced state.
        long deviceId = DeviceManager.getInstance().getDeviceId();
        MessageNoticeDao messageNoticeDao = daoSession.getMessageNoticeDao();
        WhereCondition messageNoticeDeviceChoose = MessageNoticeDao.Properties.DeviceId.eq(deviceId);
        Logger.d("手表id---" + deviceId + "消息数据" + messageNoticeDao.queryBuilder().where(messageNoticeDeviceChoose).unique());
    }

    /**
     * Deletes the current device's latest sport record and its details, its alarms, all health
     * data kept by the data singletons, and its settings rows.
     */
    public final void clearDeviceData() {

        DaoSession daoSession = GreenDaoManager.getInstance().getDaoSession();
        long deviceId = DeviceManager.getInstance().getDeviceId();
        // Only the record returned by getLatestRecord is removed; the details are deleted in one
        // transaction before the record itself.
        SportRecord sportRecord = SportData.getInstance().getLatestRecord(deviceId);
        if (sportRecord != null) {
            List<SportDetails> sportDetailsList = sportRecord.getSportDetails();
            if (sportDetailsList != null)
                daoSession.getSportDetailsDao().deleteInTx(sportDetailsList);
            sportRecord.delete();
        }
        AlarmInfoDao alarmInfoDao = daoSession.getAlarmInfoDao();
        WhereCondition alarmInfoDeviceChoose = AlarmInfoDao.Properties.DeviceId.eq(deviceId);
        // Alarms are found by their DeviceId column, so every alarm of this device is removed.
        alarmInfoDao.deleteInTx(alarmInfoDao.queryBuilder().where(alarmInfoDeviceChoose).list());
        // These settings tables are deleted by primary key equal to the device id, unlike the
        // alarm query above.
        daoSession.getDeviceSettingDao().deleteByKey(deviceId);//清除设备信息状态
        HeartRateData.getInstance().deleteByDeviceId(deviceId);
        SleepData.getInstance().deleteByDeviceId(deviceId);
        BloodPressureData.getInstance().deleteByDeviceId(deviceId);
        BloodOxygenData.getInstance().deleteByDeviceId(deviceId);
        BloodSugarData.getInstance().deleteByDeviceId(deviceId);
        TempData.getInstance().deleteByDeviceId(deviceId);
        HRVData.getInstance().deleteByDeviceId(deviceId);
        daoSession.getDrinkRemindDao().deleteByKey(deviceId);//清除喝水提醒状态
        daoSession.getMessageNoticeDao().deleteByKey(deviceId);//清除消息通知提醒状态
        daoSession.getSedentaryRemindDao().deleteByKey(deviceId);//清除久坐提醒状态
        daoSession.getUnitSettingDao().deleteByKey(deviceId);//单位设置
    }

    /**
     * Ticks every 100 ms on the shared handler, starting the ringtone again whenever it has
     * stopped. It ends on the tick that brings time to 10000, the 100th tick, about ten seconds
     * after the first delayed post.
     */
    public class RingtoneRunnable implements Runnable {

        /**
         * Each new runnable starts counting from 0, so a repeated ring command, which builds a new
         * instance, gets a full ten seconds again.
         */
        int time = 0;
        private Vibrator vibrator; // 震动

        /**
         * The ringtone field must already be set, because this constructor plays it at once
         * instead of waiting for the first tick.
         */
        public RingtoneRunnable(Vibrator vibrator) {
            this.vibrator = vibrator;
            if (!getRingtone(Application.this).isPlaying()) {
                getRingtone(Application.this).play();
            }
        }


        @Override
        public void run() {
            time += 100;
            // time rises in exact steps of 100, so the equality check is reached on the 100th
            // tick.
            if (time == 10000) {
                // Removing callbacks and not posting again ends the loop; the vibration started by
                // the ring command is cancelled here too.
                getHandler(Application.this).removeCallbacks(this);
                if (getRingtone(Application.this).isPlaying()) {
                    getRingtone(Application.this).stop();
                }
                vibrator.cancel();
            } else {
                if (!getRingtone(Application.this).isPlaying()) {
                    getRingtone(Application.this).play();
                }
                // Posting itself again keeps the loop going on the main looper, and the stop
                // branch breaks the loop by clearing the handler's queue.
                getHandler(Application.this).postDelayed(this, 100);

            }

        }
    }


    /**
     * 连接状态为5时关闭设备界面
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothConnectState(BluetoothConnectStateEvent event) {
        // Only state 5 is handled. Runs on the main thread because of ThreadMode.MAIN, and closes
        // DeviceActivity only when it is the current activity.
        if (event.getState() == 5) {
            Activity activity = com.calvoza.vastfit.manager.ActivityManager.getInstance().getActivity();
            if (activity instanceof DeviceActivity) {
                activity.finish();
            }

        }
    }

    /**
     * 交给presenter处理闹钟列表
     */
    public final void updateAlarms(List<AlarmInfo> alarmInfoList) {
        // Hands the alarm list to the presenter without touching the database here; the sync path
        // uses this instead of mergeAlarms.
        pressenter.fetchAlarmInfo(alarmInfoList);
    }

    public final void mergeAlarms(DaoSession daoSession, AlarmInfoDao alarmInfoDao, List<AlarmInfo> alarmInfoList) {
        // Clearing the session's identity scope makes the query below build fresh entities from
        // the database, not cached instances.
        daoSession.clear();
        long deviceId = DeviceManager.getInstance().getDeviceId();
        WhereCondition alarmInfoDeviceChoose = AlarmInfoDao.Properties.DeviceId.eq(deviceId);
        List<AlarmInfo> tableData = alarmInfoDao.queryBuilder().where(alarmInfoDeviceChoose).list();
        // The stored alarms of the current device and the list from the watch go to the presenter,
        // which reconciles them.
        pressenter.mergeAlarmLists(tableData, alarmInfoList);
    }

}
