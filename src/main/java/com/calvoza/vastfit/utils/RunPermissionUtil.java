package com.calvoza.vastfit.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * What an outdoor sport needs to keep running with the screen off: no battery limit, the overlay,
 * GPS on, notifications allowed, and on some phones self start. Each open* method shows the
 * system page where the user allows it.
 */
public class RunPermissionUtil {

    /**
     * The app is exempt from battery optimisation (unlimited background running).
     */
    public static boolean isPowerPermissionGranted(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    public static boolean hasAllRunPermissions(Context context) {
        return isPowerPermissionGranted(context)
                && Settings.canDrawOverlays(context)
                && Utils.isLocationEnabled(context)
                && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void openPowerSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:" + context.getPackageName()));
        start(context, intent);
    }

    public static void openShowUpperLayerSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        start(context, intent);
    }

    public static void openGpsSetting(Context context) {
        start(context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public static void openAllowedInformSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        start(context, intent);
    }

    /**
     * Self start is a setting only some makers have; the others have no page for it.
     */
    public static boolean shouldHideSelfStart(Context context) {
        return getSelfStartComponent() == null;
    }

    /**
     * The maker's self-start page, or the app's details page when there is none.
     */
    public static void openSelfStartSetting(Context context) {
        ComponentName component = getSelfStartComponent();
        if (component != null) {
            Intent intent = new Intent();
            intent.setComponent(component);
            if (start(context, intent)) {
                return;
            }
        }
        start(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName())));
    }

    private static ComponentName getSelfStartComponent() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        switch (manufacturer) {
            case "xiaomi":
                return new ComponentName("com.miui.securitycenter",
                        "com.miui.permcenter.autostart.AutoStartManagementActivity");
            case "huawei":
            case "honor":
                return new ComponentName("com.huawei.systemmanager",
                        "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
            case "oppo":
                return new ComponentName("com.coloros.safecenter",
                        "com.coloros.safecenter.permission.startup.StartupAppListActivity");
            case "vivo":
                return new ComponentName("com.vivo.permissionmanager",
                        "com.vivo.permissionmanager.activity.BgStartUpManagerActivity");
            default:
                return null;
        }
    }

    private static boolean start(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
