/*
 * Watches the phone state broadcast and, when the phone starts ringing, sends the caller to the
 * connected watch as a call notice. register keeps a single live receiver in static fields and
 * first unregisters the previous one from the context it was registered with. onReceive filters
 * for the ringing state and hands the number to sendCallNotice. sendCallNotice checks the watch
 * connection and the stored call-remind switch, looks the number up in contacts through
 * getContactName, and builds the notice with ProtocolAppToDevice.
 */
package com.calvoza.vastfit.receiver;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.calvoza.vastfit.ble.BleManager;
import com.calvoza.vastfit.data.greendao.MessageNoticeDao;
import com.calvoza.vastfit.entity.DataEnum;
import com.calvoza.vastfit.entity.device.MessageNotice;
import com.calvoza.vastfit.entity.device.NoticeContent;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.manager.GreenDaoManager;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.utils.DateUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 来电监听：手机响铃时把来电人（通讯录名字或号码）发给手表
 */
public class PhoneStateManagerReceiver extends BroadcastReceiver {

    // Only one receiver is registered at a time; a newer one replaces it.
    private static PhoneStateManagerReceiver registered;
    /**
     * Context the current receiver was registered on. Unregistering must go through this one, not
     * through the context passed to a later register call.
     */
    private static Context registeredContext;

    /**
     * Registers the given receiver for phone state changes, replacing one registered earlier.
     */
    public void register(Context context, PhoneStateManagerReceiver receiver) {
        // Locks on the class because every instance shares the static pair. The unregister, the
        // register and the field updates happen as one step.
        synchronized (PhoneStateManagerReceiver.class) {
            if (registered != null) {
                try {
                    // unregisterReceiver throws IllegalArgumentException for a receiver that is
                    // not registered. That exception is swallowed so the new receiver still gets
                    // registered.
                    registeredContext.unregisterReceiver(registered);
                } catch (IllegalArgumentException ignored) {
                    // already unregistered by the system
                }
            }
            IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            context.registerReceiver(receiver, filter);
            registered = receiver;
            registeredContext = context;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        Logger.d("来电状态" + state);
        // Only RINGING goes on. OFFHOOK and IDLE changes are logged and dropped.
        if (!TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            return;
        }
        // From Android P, an app holding READ_CALL_LOG gets the ringing broadcast twice, once
        // without the number. That copy is skipped so the watch gets one notice, and the one it
        // gets carries the caller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED
                && !intent.hasExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)) {
            return;
        }
        String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        sendCallNotice(context, number);
    }

    /**
     * Sends the caller to the connected watch unless its call notice switch is off. A known contact
     * goes as a name (content type 0), anything else as the number (content type 1).
     */
    public final void sendCallNotice(Context context, String number) {
        BleManager bleManager = BleManager.getInstance();
        BluetoothDevice device = bleManager.getBluetoothDevice(DeviceManager.getInstance().getDeviceMac());
        if (device == null || !bleManager.isConnected(device)) {
            return;
        }
        // Settings row of the current device. A missing row counts as switched on.
        MessageNotice messageNotice = GreenDaoManager.getInstance().getDaoSession().getMessageNoticeDao().queryBuilder()
                .where(MessageNoticeDao.Properties.DeviceId.eq(DeviceManager.getInstance().getDeviceId())).unique();
        if (messageNotice != null && messageNotice.getCallRemind() == DataEnum.SwitchState.CLOSE) {
            return;
        }
        String name = getContactName(context, number);
        NoticeContent caller = new NoticeContent();
        if (!TextUtils.isEmpty(name)) {
            caller.setType(0);
            caller.setContent(name);
        } else {
            caller.setType(1);
            // With neither a name nor a number, the notice still goes out, with empty content.
            caller.setContent(TextUtils.isEmpty(number) ? "" : number);
        }
        List<NoticeContent> list = new ArrayList<>();
        list.add(caller);
        // Current time divided by 1000 and truncated to an int, used as the notice's time.
        int time = (int) (DateUtils.getCurrentTimeMillis() / 1000L);
        bleManager.sendData(device, ProtocolAppToDevice.buildNotice(time, DataEnum.NoticeType.CALL, list));
    }

    /**
     * The contact's display name for the number, or null without READ_CONTACTS or a match.
     */
    public static String getContactName(Context context, String number) {
        if (TextUtils.isEmpty(number)
                || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        // Uri.encode escapes the number so characters such as '+' or '#' stay inside one path
        // segment of the lookup.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            // When several contacts match, only the first row's name is used. Try-with-resources
            // closes the cursor and skips a null one.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // Query failures such as a SecurityException end here and fall through to null.
            Logger.e("读取联系人失败" + e);
        }
        return null;
    }
}
