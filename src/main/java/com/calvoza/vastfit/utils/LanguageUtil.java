package com.calvoza.vastfit.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app follows the system language. The language is noted when the splash screen opens; an
 * activity that finds the system language changed since then restarts the app from the splash
 * screen, so that every screen shows one language.
 */
public class LanguageUtil {

    private static final String LANGUAGE = "PREF_KEY_LANGUAGE";

    public static void applyLanguage(Activity activity, Class<? extends Activity> splashClass) {
        Locale locale = Locale.getDefault();
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        String language = locale.toLanguageTag();
        if (activity.getClass() == splashClass) {
            PrefUtil.putString(activity, LANGUAGE, language);
            return;
        }
        String saved = PrefUtil.getString(activity, LANGUAGE, "");
        if (!saved.isEmpty() && !saved.equals(language)) {
            PrefUtil.putString(activity, LANGUAGE, language);
            Intent intent = new Intent(activity, splashClass);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
