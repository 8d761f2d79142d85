/*
 * Stateless static helpers used across screens: regex checks for sign-in fields, hex formatting of
 * bytes, status-bar and margin changes, keyboard hiding, and lookups of location,
 * notification-listener, package and device state. Each method reads or changes only what it is
 * passed or the system service it fetches.
 */
package com.calvoza.vastfit.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.calvoza.vastfit.R;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the screens: input checks, system bars, keyboard, app and system state.
 */
public class Utils {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    // 中国大陆手机号
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Exactly six digits, matched as text, so "012345" matches and "12345" does not.
     */
    private static final Pattern SIX_DIGIT_CODE = Pattern.compile("^\\d{6}$");
    // 密码：6-20位字母或数字
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,20}$");

    /**
     * Bytes as upper-case hex pairs separated by spaces, e.g. "AA 55 01".
     */
    public static String formatHexString(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            // Masking with 0xFF turns a signed byte into 0-255, so -86 prints as "AA" rather than
            // as a sign-extended value.
            sb.append(String.format("%02X", data[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * Text for a request status the app itself defines (-1 network error, -2 download failure);
     * null for any other status, so the caller shows its generic text.
     */
    public static String getErrorName(Context context, int status) {
        switch (status) {
            case -1:
                return context.getString(R.string.network_error);
            case -2:
                return context.getString(R.string.download_fail);
            default:
                return null;
        }
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's status_bar_height dimension by name. An id of 0 means it was
        // not found, and the height is then 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static void setViewMargins(View view, int left, int top, int right, int bottom) {
        // Only views whose layout params support margins are changed; null and all other views are
        // left as they are.
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            // Setting the params back makes the view request a new layout with the new margins.
            view.setLayoutParams(params);
        }
    }

    /**
     * isDark true gives dark status bar icons (for light backgrounds).
     */
    public static void setStatusBarDarkMode(Activity activity, boolean isDark) {
        View decorView = activity.getWindow().getDecorView();
        // Starts from the current flags, so only the light-status-bar bit changes and the other
        // system UI flags survive.
        int flags = decorView.getSystemUiVisibility();
        if (isDark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * Hides the keyboard when a touch lands outside the focused edit text.
     */
    public static void hideKeyboardOnOutsideTouch(Activity activity, View focusView, MotionEvent event) {
        if (!(focusView instanceof EditText)) {
            return;
        }
        Rect rect = new Rect();
        focusView.getGlobalVisibleRect(rect);
        // Compares the raw touch point with the field's visible rectangle; a touch inside the
        // field keeps the keyboard up.
        if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
            hideKeyboard(activity, focusView);
            focusView.clearFocus();
        }
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isEmail(String email) {
        // The empty check runs first, so null and "" give false without reaching the matcher.
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }

    public static boolean isPhoneNumber(String phone) {
        // Eleven digits, starting with 1 and then 3-9, so "13812345678" matches and "12812345678"
        // does not.
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }

    public static boolean isSixDigitCode(String code) {
        return !TextUtils.isEmpty(code) && SIX_DIGIT_CODE.matcher(code).matches();
    }

    public static boolean isValidPassword(String password) {
        // "abc123" passes, while "abc-123" and anything under 6 or over 20 characters fail.
        return !TextUtils.isEmpty(password) && PASSWORD.matcher(password).matches();
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS provider or the network provider being on counts as location enabled.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean isNotificationListenerEnabled(Context context) {
        String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        // The setting lists the enabled listener components as one string. A substring search for
        // the package name counts any listener of this app.
        return flat != null && flat.contains(context.getPackageName());
    }

    public static void openNotificationListenerSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        // NEW_TASK lets a non-Activity context start the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Disables and re-enables the component, so that the system binds the listener service again.
     */
    public static void toggleComponentEnabled(Context context, Class<?> cls) {
        PackageManager pm = context.getPackageManager();
        ComponentName component = new ComponentName(context, cls);
        // Disables first and enables second, both with DONT_KILL_APP so the change does not stop
        // the app's process.
        pm.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // When the package lookup fails, the result is an empty string.
            return "";
        }
    }

    /**
     * English name of a language code, e.g. "zh" gives "Chinese".
     */
    public static String getLanguageName(String languageCode) {
        return new Locale(languageCode).getDisplayLanguage(Locale.ENGLISH);
    }

    public static int dpToPx(Context context, float dp) {
        // applyDimension returns a float and the cast truncates it, so 10 dp at density 2.75 is
        // 27.5 and is returned as 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Step length in cm from height in cm: 0.415 of the height for men, 0.413 for women.
     */
    public static float calculateStepLength(float height, int age, boolean male) {
        // A 170 cm man gives 70.55 cm, and a 170 cm woman gives 70.21 cm.
        return height * (male ? 0.415f : 0.413f);
    }
}
