package com.calvoza.vastfit.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.calvoza.vastfit.ble.BleManager;
import com.calvoza.vastfit.data.greendao.DaoSession;
import com.calvoza.vastfit.entity.device.NoticeContent;
import com.calvoza.vastfit.eventbus.BluetoothConnectStateEvent;
import com.calvoza.vastfit.eventbus.BluetoothSwitchStateEvent;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.manager.GreenDaoManager;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.receiver.PhoneStateManagerReceiver;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.ui.module.main.device.otherset.musiccontrol.MusicControl;
import com.calvoza.vastfit.utils.DataConvertUtils;
import com.calvoza.vastfit.utils.DateUtils;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Forwards phone notifications and the current music title to the connected BLE device, and
 * reconnects that device after it drops. onListenerConnected fills the package-to-type map and the
 * dialer list, takes the BleManager and DAO session, and subscribes to EventBus.
 * onNotificationPosted then either resends the track title for music apps or classifies the
 * notification and sends its title and body as a notice packet. onCreate publishes the instance
 * statically, hooks media session changes when an access token exists, and schedules the
 * phone-state receiver. The EventBus handlers schedule or cancel deviceReconnectRunnable on the
 * shared handler. Code using bleManager relies on onListenerConnected having assigned it.
 */
public class NewsNotificationListenerService extends NotificationListenerService {

    /**
     * Set to the running instance in onCreate, so other code can reach the listener.
     */
    public static NewsNotificationListenerService newsNotificationListenerService;
    /**
     * The no-argument Handler uses the looper of the thread that builds the service. Both
     * runnables below are posted on it.
     */
    private Handler handler = new Handler();

    private MediaSessionManager mediaSessionManager;
    private List<MediaController> mActiveSessions;
    private MediaController.Callback mSessionCallback;
    private MediaSessionManager.OnActiveSessionsChangedListener mSessionsListener;
    private BleManager bleManager;

    /**
     * Despite its name, it checks the access token; an empty token is treated as "no user" and
     * stops forwarding and reconnects.
     */
    public final boolean isUserIdEmpty() {
        return TextUtils.isEmpty(UserManager.getInstance().getAccessToken());
    }

    /**
     * Looks up the stored MAC on each call, so a change to the saved device takes effect at the
     * next call.
     */
    public final BluetoothDevice getConnectedDevice() {
        String deviceMac = DeviceManager.getInstance().getDeviceMac();
        return bleManager.getBluetoothDevice(deviceMac);
    }

    /**
     * Type code for a call. It is the map value for the in-call UI package and the type forced
     * onto dialer notifications while the phone rings.
     */
    private static final int callState = 1;                  //来电通知
    private static final String CALL = "com.android.dialer";
    private static final String CALL_HX = "com.google.android.dialer";
    private static final String SMS_HX = "com.google.android.apps.messaging";
    private static final String MAIL_HX = "com.google.android.gm";

    private DaoSession daoSession;
    /**
     * Filled in onListenerConnected. Packages not in the map get type 13, or type 5 for mail-like
     * names.
     */
    private Map<String, Integer> mapPackageName = new HashMap<>();
    private List<String> listCall = new ArrayList<>();


    /**
     * Queries the active sessions through this listener's component. For each controller whose
     * package equals the user's default music app and that has metadata, it sends the title with
     * buildMusicInfo(1, 7, title), but only when the title is non-empty and the device is
     * connected. More than one matching controller means more than one packet.
     */
    public void sendCurrentTrackTitle() {
        ComponentName service = new ComponentName(this, NewsNotificationListenerService.class);
        mediaSessionManager = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
        List<MediaController> controllers = mediaSessionManager.getActiveSessions(service);
        Logger.i("onCreate listener: controllers size = " + controllers.size());
        try {
            // An exception inside the loop is logged, and the remaining controllers are skipped.
            for (MediaController controller : controllers) {
                Logger.i("当前需要获取的音乐包名：" + DeviceManager.getInstance().getMusicDefault());
                MediaMetadata mediaMetadata = controller.getMetadata();
                String packageName = controller.getPackageName();
                if (mediaMetadata != null && packageName.equals(DeviceManager.getInstance().getMusicDefault())) {
                    String title = mediaMetadata.getString(MediaMetadata.METADATA_KEY_TITLE);
                    if (!TextUtils.isEmpty(title) && bleManager.isConnected(getConnectedDevice())) {
                        byte[] bytes = ProtocolAppToDevice.buildMusicInfo(1, 7, title);
                        bleManager.sendData(getConnectedDevice(), bytes);
                    }
                }
            }
        } catch (Exception e) {
            Logger.i(e.getMessage());
        }
    }

    /**
     * Registers one shared callback instance, created lazily, on every controller in
     * mActiveSessions. Reusing that single instance is what lets unregisterSessionCallbacks remove
     * it from each controller. mActiveSessions must be non-null; both callers assign it just
     * before calling.
     */
    @TargetApi(21)
    public final void registerSessionCallbacks() {
        for (final MediaController mediaController : mActiveSessions) {
            if (mSessionCallback == null) {
                mSessionCallback = new MediaController.Callback() {

                    @Override
                    public void onMetadataChanged(MediaMetadata metadata) {
                        if (null != metadata) {
                            String trackName = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
                            String artistName = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
                            String albumArtistName = metadata.getString(MediaMetadata.METADATA_KEY_ALBUM_ARTIST);
                            String albumName = metadata.getString(MediaMetadata.METADATA_KEY_ALBUM);
                            Logger.i("trackName=" + trackName + "artistName=" + artistName
                                + "albumArtistName=" + albumArtistName + "albumName" + albumName);
                            // Runs a full query rather than using this metadata, so only the
                            // default music app's title is sent, even when the change came from
                            // another app.
                            sendCurrentTrackTitle();
                        }
                    }

                    @Override
                    public void onPlaybackStateChanged(PlaybackState state) {
                        if (null != state) {
                            state.getState();
                        }
                    }
                };
            }
            mediaController.registerCallback(mSessionCallback);
        }
    }

    /**
     * 注册SessionChangeListener
     */
    public final void registerSessionListener() {
        // Returns early when the service is unavailable or the needed permissions are missing.
        // Otherwise it adds the change listener, then takes the initial session list and registers
        // callbacks on it. On each session change the listener unregisters from the old list,
        // stores the new list and registers again.
        Object object = getSystemService(Context.MEDIA_SESSION_SERVICE);
        if(!(object instanceof MediaSessionManager)){
            return;
        }
        MediaSessionManager manager = (MediaSessionManager)object;
        ComponentName component = new ComponentName(this, NewsNotificationListenerService.class);
        mSessionsListener = new MediaSessionManager.OnActiveSessionsChangedListener() {
            @Override
            public void onActiveSessionsChanged(List<MediaController> controllers) {
                // Inside the anonymous class, this is the listener object, so this block and the
                // service's own synchronized(this) blocks lock different monitors.
                synchronized (this) {
                    unregisterSessionCallbacks();
                    mActiveSessions = controllers;
                    registerSessionCallbacks();
                }
            }
        };
        //权限的判断
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            //Android 13 (API 33) and higher
            if (ContextCompat.checkSelfPermission(Application.getInstance().getApplicationContext(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(Application.getInstance().getApplicationContext(), Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(Application.getInstance().getApplicationContext(), Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                // If any one of the three media permissions is missing, registration ends here. On
                // API 33 and above, no callbacks are then added, and metadata changes send
                // nothing.
                return;
            }
        } else {
            // Below API 33, both the storage read and the storage write permission are required.
            if (ContextCompat.checkSelfPermission(Application.getInstance().getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(Application.getInstance().getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        manager.addOnActiveSessionsChangedListener(mSessionsListener, component);
        synchronized (this) {
            // The initial snapshot. Until the first change event, this list is the one callbacks
            // are registered on.
            mActiveSessions = manager.getActiveSessions(component);
            registerSessionCallbacks();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothConnectState(BluetoothConnectStateEvent event) {
        boolean enable = bleManager.isBluetoothEnabled();
        if (!enable)
            return;
        if (isUserIdEmpty())
            return;
        BluetoothDevice device = event.getDevice();
        int state = event.getState();
        if (state == 2) {
            handler.removeCallbacks(deviceReconnectRunnable);
        } else if (state == 5 || state == 3) {
            if (!device.equals(getConnectedDevice())) {
                return;
            }
            handler.postDelayed(deviceReconnectRunnable, 5000);
        }
    }

    /**
     * Looks up the device again when it runs, so it reconnects to whatever device is stored at
     * that moment, and does nothing if the lookup gives null.
     */
    private Runnable deviceReconnectRunnable = new Runnable() {
        @Override
        public void run() {
            BluetoothDevice bluetoothDevice = getConnectedDevice();
            if (bluetoothDevice != null) {
                bleManager.connect(bluetoothDevice);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothSwitchState(BluetoothSwitchStateEvent event) {
        int state = event.getState();
        if (state == 1) {
            if (!isUserIdEmpty()) {
                handler.post(deviceReconnectRunnable);
            }
        } else if (state == 3) {
            handler.removeCallbacks(deviceReconnectRunnable);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        newsNotificationListenerService = this;
        // Media session hooks are registered here only when a token already exists at creation.
        if (!TextUtils.isEmpty(UserManager.getInstance().getAccessToken())) {
            registerSessionListener();
        }
        // The phone-state receiver is registered 10 seconds after creation.
        handler.postDelayed(phoneStateRunnable, 10 * 1000);
    }

    @Override
    public void onDestroy() {
        // Removes the session listener and clears the field. Then it unregisters callbacks under
        // the service lock. It leaves EventBus only when registered, because registration happens
        // only in onListenerConnected.
        if (mSessionsListener != null) {
            Object object = getSystemService(Context.MEDIA_SESSION_SERVICE);
            if (object instanceof MediaSessionManager) {
                ((MediaSessionManager) object).removeOnActiveSessionsChangedListener(mSessionsListener);
            }
            mSessionsListener = null;
        }
        synchronized (this) {
            unregisterSessionCallbacks();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Does nothing until both a session list and the shared callback exist.
     */
    private void unregisterSessionCallbacks() {
        if (mActiveSessions == null || mSessionCallback == null) {
            return;
        }
        for (MediaController mediaController : mActiveSessions) {
            mediaController.unregisterCallback(mSessionCallback);
        }
    }

    private Runnable phoneStateRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run creates a new receiver and registers it with the application context.
            PhoneStateManagerReceiver phoneStateManagerReceiver = new PhoneStateManagerReceiver();
            phoneStateManagerReceiver.register(getApplicationContext(), phoneStateManagerReceiver);
        }
    };

    @Override
    public void onListenerConnected() {
        Logger.i("onListenerConnected");
        mapPackageName.put("com.android.incallui", callState);//电话
        mapPackageName.put("com.android.mms", 2);//短信
        mapPackageName.put("com.tencent.mobileqq", 3);//QQ
        mapPackageName.put("com.tencent.mm", 4);//微信
        mapPackageName.put("com.facebook.katana", 6);//facebook
        mapPackageName.put("com.twitter.android", 7);//推特
        mapPackageName.put("com.whatsapp", 8);//WhatsApp
        mapPackageName.put("com.instagram.android", 9);//instagram
        mapPackageName.put("com.skype.raider", 10);//Skype
        mapPackageName.put("com.linkedin.android", 11);//领英
        mapPackageName.put("jp.naver.line.android", 12);//line即时通讯
        listCall.clear();
        listCall.addAll(Arrays.asList(CALL, CALL_HX));
        bleManager = BleManager.getInstance();
        daoSession = GreenDaoManager.getInstance().getDaoSession();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        EventBus.getDefault().register(this);
    }

    private boolean isRinging = false;


    @SuppressLint("WrongConstant")
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Skips everything while no token exists. Music apps only trigger a title resend; other
        // apps are classified and forwarded.
        String packageName = sbn.getPackageName();
        if (isUserIdEmpty())
            return;

        if (MusicControl.isMusicApp(sbn.getPackageName())) {
            sendCurrentTrackTitle();
        } else {
            Notification notification = sbn.getNotification();
            Bundle extras = notification.extras;
            CharSequence titleSeq = extras.getCharSequence(Notification.EXTRA_TITLE);
            String title = titleSeq != null ? titleSeq.toString() : null;
            // Bundle.getString returns null when the stored value is not a String, for example
            // styled text. The raw object is then converted with String.valueOf.
            String content = extras.getString(Notification.EXTRA_TEXT);
            Object textobj = extras.get(Notification.EXTRA_TEXT);
            if (TextUtils.isEmpty(content) && textobj != null) {
                content = String.valueOf(textobj);
            }
            Logger.i(packageName + "---title:" + title + "---content:" + content);
            BluetoothDevice bluetoothDevice = getConnectedDevice();
            // Sends only when both title and content are non-empty and the stored device is
            // connected.
            if (title != null && !TextUtils.isEmpty(title)
                && content != null && !TextUtils.isEmpty(content)
                && bleManager.isConnected(bluetoothDevice)) {
                // Example: a package in the map takes its value; an unmapped package ending in
                // "mail" becomes 5; any other package stays 13.
                int type = 13;
                if (mapPackageName.containsKey(packageName)) {
                    Integer i = mapPackageName.get(packageName);
                    if (i != null) {
                        type = i;
                    }
                } else if (packageName.endsWith("mail") || MAIL_HX.equals(packageName)) {
                    type = 5;
                }

                // A call notification, or any dialer notification, passes only while the phone is
                // ringing; other call notifications are dropped. Dialer packages are forced to
                // type 1.
                if (type == callState || listCall.contains(packageName)) {
                    TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    Logger.d("电话状态" + telephonyManager.getCallState());
                    if (telephonyManager.getCallState() != TelephonyManager.CALL_STATE_RINGING)
                        return;
                    type = callState;
                }

                // A message is detected by type 2 or by a package name containing mms, sms or
                // messaging. Because && binds tighter than ||, it returns when tickerText is null,
                // or when tickerText is empty on the one manufacturer checked. An empty ticker
                // from another manufacturer continues as type 2.
                if (type == 2 || packageName.contains("mms") || packageName.contains("sms") || packageName.contains("messaging")) {
                    if (notification.tickerText == null || notification.tickerText.toString().isEmpty() && Build.MANUFACTURER.equals("Xiaomi")) {
                        return;
                    }
                    type = 2;
                }

                // The millisecond value divided by 1000 and narrowed to int.
                int time = (int) (DateUtils.getCurrentTimeMillis() / 1000L);

                List<NoticeContent> list = new ArrayList<>();
                NoticeContent noticeContent = new NoticeContent();
                // The first entry gets type 1 when a call or message title is digits only, matched
                // as a whole string. "12345" gives 1 and "Anna" gives 0; other notification types
                // always give 0. The second entry, type 2, carries the body.
                noticeContent.setType((type == callState || type == 2) && Pattern.compile("[0-9]*").matcher(title).matches() ? 1 : 0);
                noticeContent.setContent(title);
                list.add(noticeContent);
                NoticeContent noticeContent1 = new NoticeContent();
                noticeContent1.setType(2);
                noticeContent1.setContent(content);
                list.add(noticeContent1);

                // Packs the time, type and both entries, logs the bytes as hex, and sends them to
                // the device looked up earlier.
                byte[] bytes = ProtocolAppToDevice.buildNotice(time, type, list);
                Logger.i("消息内容" + DataConvertUtils.bytesToHexString(bytes));
                bleManager.sendData(bluetoothDevice, bytes);
            }
        }
    }
}
