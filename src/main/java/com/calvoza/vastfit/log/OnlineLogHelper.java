/*
 * Sets up Bugly crash reporting so that uploads stay on only in the app's main process.
 * initCrashReport gets the running process name from getCurrentProcessName and compares it with
 * the package name. It passes the result to the Bugly user strategy before starting CrashReport.
 */
package com.calvoza.vastfit.log;

import android.app.Application;
import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

/**
 * bugly在线异常处理
 *
 */

public final class OnlineLogHelper {

    /**
     * Scans the running processes for the one whose pid matches this process; returns null for a
     * null context, a null process list or no match.
     */
    public static String getCurrentProcessName(Context context) {
        if (context == null) {
            return null;
        }
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        if (processInfoList == null) return null;
        // 返回pid的进程名
        for (android.app.ActivityManager.RunningAppProcessInfo info : processInfoList) if (info.pid == android.os.Process.myPid()) return info.processName;
        return null;
    }
    public static void initCrashReport(Application context) {
        // your app id
        String crashReportAppID = "YOUR_BUGLY_APP_ID";
        Context appContext = context.getApplicationContext();
        String packageName = appContext.getPackageName();
        String processName = getCurrentProcessName(appContext);
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(appContext);
        // A null name counts as the main process, so uploading stays on when the name cannot be
        // found.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        CrashReport.initCrashReport(context, crashReportAppID, true, strategy);
    }

}
