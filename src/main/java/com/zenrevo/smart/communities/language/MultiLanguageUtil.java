/*
 * Picks the app locale from the saved setting or, with no saved language, the first system locale,
 * and applies it two ways: changeAppLanguage rewrites the current resources' configuration in
 * place, while attachBaseContext wraps a context in a copy of its configuration carrying the
 * setting.
 */
package com.zenrevo.smart.communities.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The app's language: the locale saved under locale_language/locale_country, else the system's.
 */
public class MultiLanguageUtil {

    public static Locale getAppLocale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    private static Locale getSettingLocale(Context context) {
        String language = SpUtil.getString(context, ConstantGlobal.LOCALE_LANGUAGE);
        String country = SpUtil.getString(context, ConstantGlobal.LOCALE_COUNTRY);
        // Only the language decides; a saved country without a language is ignored.
        if (TextUtils.isEmpty(language)) {
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        }
        return new Locale(language, country);
    }

    public static boolean isSameWithSetting(Context context) {
        // Locale.equals compares language, country and variant: a saved "en" with no country
        // differs from a running en_US.
        return getAppLocale(context).equals(getSettingLocale(context));
    }

    /**
     * Every caller passes persistence false: the saved setting is left as it is.
     */
    public static void changeAppLanguage(Context context, Locale locale, boolean persistence) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static Context attachBaseContext(Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(getSettingLocale(context));
        return context.createConfigurationContext(configuration);
    }
}
