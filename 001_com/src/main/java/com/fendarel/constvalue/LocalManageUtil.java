/*
 * Maps a stored app language code to a Locale and applies it to contexts and resources: simplified
 * Chinese becomes Locale.CHINA and traditional Chinese becomes Locale.TAIWAN. The code is kept as
 * an integer under one preference key, where 0 means none saved yet. In that case getSelectStatus
 * or getLanguageLocale derive a code from the system locale and store it. Storing goes through
 * saveSelectLanguage, which pushes the choice into the application resources via
 * setApplicationLanguage, and that in turn reads the code back through getLanguageLocale. setLocal
 * yields a context carrying the chosen locale, and onConfigurationChanged reapplies the choice
 * after a system change.
 */
package com.fendarel.constvalue;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.util.Log;

import com.cmcc.cmrcs.android.ui.utils.IPCUtils;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;

import java.util.Locale;

public class LocalManageUtil {
    private static final String TAG = "LocalManageUtil";
    /**
     * Preference key for the stored code; reading it with default 0 is how both lookup methods
     * detect that no choice was saved yet.
     */
    private static final String TAG_LANGUAGE = "multi_language_select";

    public static final int LANGUAGE_CHINESE_SIMPLIFIED = 1;
    public static final int LANGUAGE_CHINESE_TRADITIONAL = 2;
    public static final int LANGUAGE_EN = 3;

    public static final String IS_MULTI_LAN = "is_multi_lan";

    /**
     * Last system locale recorded by saveSystemCurrentLanguage; it is Locale.CHINA before any
     * call.
     */
    private static Locale systemCurrentLocal = Locale.CHINA;

    /**
     * On API 24 and up the first entry of the default LocaleList is taken; older versions only
     * offer Locale.getDefault().
     */
    public static Locale getSystemLocale(Context context) {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        return locale;
    }

    /**
     * Returns the stored code and derives one from the system locale only when none is saved, so
     * later calls skip the derivation. Any nonzero code, LANGUAGE_EN included, is returned as
     * stored.
     */
    public static int getSelectStatus(Context context) {
        int lan = (int) SharePreferenceUtils.getDBParam(context, TAG_LANGUAGE, 0);
        if (lan == 0) {
            //  首次进入应用，根据系统语言选择
            Locale systemlan = getSystemLocale(context);
            String locallan = systemlan.toString();

            // The checks are exact locale matches or a Hant script tag. For example zh_HK matches by
            // its toString text and zh_Hant_TW by its script, while zh_MO falls through to simplified.
            if (systemlan.equals(Locale.TRADITIONAL_CHINESE) || systemlan.equals(Locale.TAIWAN)
                    || locallan.equals("zh_HK") || locallan.contains("#Hant")) {  // 台湾、香港
                lan = LANGUAGE_CHINESE_TRADITIONAL;
                saveSelectLanguage(context, lan);
            } else if (systemlan.equals(Locale.CHINA)) { // 大陆
                lan = LANGUAGE_CHINESE_SIMPLIFIED;
                saveSelectLanguage(context, lan);
            } else { // 其他国家，默认是中文
                lan = LANGUAGE_CHINESE_SIMPLIFIED;
                saveSelectLanguage(context, lan);
            }
        }
        return lan;
    }

    /**
     * Maps the stored code: 1 gives Locale.CHINA, 2 gives Locale.TAIWAN, 0 derives a locale from
     * the system, and any other value, LANGUAGE_EN included, falls to Locale.CHINA.
     */
    public static Locale getLanguageLocale(Context context) {
        Locale sysLocale = Locale.CHINA;
        int lan = (int) SharePreferenceUtils.getDBParam(context, TAG_LANGUAGE, 0);
        android.util.Log.d(TAG, "getSetLanguageLocale: lan code = " + lan);
        switch (lan) {
            case LANGUAGE_CHINESE_SIMPLIFIED: // 简体中文
                sysLocale = Locale.CHINA;
                break;
            case LANGUAGE_CHINESE_TRADITIONAL: // 繁体中文
                sysLocale = Locale.TAIWAN;
                break;
            // Tests Locale.CHINA before the traditional checks, the reverse of getSelectStatus;
            // zh_CN matches none of those checks, so both methods store the same code for a given
            // system locale. Example: a zh_TW system stores 2, then saveSelectLanguage calls back
            // into this method, which now reads 2 and takes the TAIWAN branch without saving
            // again.
            case 0:
                //  首次进入应用，根据系统语言选择
                Locale systemlan = getSystemLocale(context);
                String locallan = systemlan.toString();
                android.util.Log.d(TAG, "getSetLanguageLocale: systemlan = " + systemlan);
                android.util.Log.d(TAG, "getSetLanguageLocale: locallan = " + locallan);
                android.util.Log.d(TAG, "getSetLanguageLocale: systemlan.getDisplayLanguage = " + systemlan.getDisplayLanguage());
                if (systemlan.equals(Locale.CHINA)) { // 大陆
                    sysLocale = Locale.CHINA;
                    lan = LANGUAGE_CHINESE_SIMPLIFIED;
                    saveSelectLanguage(context, lan);
                } else if (systemlan.equals(Locale.TRADITIONAL_CHINESE) || systemlan.equals(Locale.TAIWAN)
                        || locallan.equals("zh_HK") || locallan.contains("#Hant")) {  // 台湾、香港
                    sysLocale = Locale.TAIWAN;
                    lan = LANGUAGE_CHINESE_TRADITIONAL;
                    saveSelectLanguage(context, lan);
                } else {  // 其他
                    sysLocale = Locale.CHINA;
                    lan = LANGUAGE_CHINESE_SIMPLIFIED;
                    saveSelectLanguage(context, lan);
                }
                break;
            default: // 英文和其他
                sysLocale = Locale.CHINA;
                break;
        }
        return sysLocale;
    }

    /**
     * The code is written before setApplicationLanguage runs; that order keeps the callback into
     * getLanguageLocale from reading 0 again and re-entering this method without end. An exception
     * from either step is logged and not rethrown.
     */
    public static void saveSelectLanguage(Context context, int language) {
        try {
            SharePreferenceUtils.setDBParam(context.getApplicationContext(), TAG_LANGUAGE, language);
            setApplicationLanguage(context);
        } catch (Exception e) {
            LogF.e(TAG, "fail " + e.getMessage());
        }
    }

    /**
     * On API 17 and up the result is a new context and the passed one keeps its old configuration,
     * so callers must use the returned context.
     */
    public static Context setLocal(Context context) {
        Locale locale = getLanguageLocale(context);
        return updateResources(context, locale);
    }

    /**
     * Sends a SendServiceMsg through IPCUtils that carries only this fixed action value; the
     * chosen language itself is not put in the message.
     */
    public static void notifyLanChangeToServiceProcess(){
        SendServiceMsg sendServiceMsg = new SendServiceMsg();
        sendServiceMsg.action = 31415926;
        IPCUtils.getInstance().send(sendServiceMsg);
    }

    /**
     * Also sets the JVM default locale, so Locale.getDefault() returns the chosen locale
     * afterwards.
     */
    private static Context updateResources(Context context, Locale locale) {

        Locale.setDefault(locale);
        Resources res = context.getResources();
        // Works on a copy of the configuration, so the API 17 and up path leaves the context's own
        // resources as they are; the older path updates those resources in place.
        Configuration config = new Configuration(res.getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
            context = context.createConfigurationContext(config);
        } else {
            config.locale = locale;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return context;
    }

    @SuppressWarnings("deprecation")
    public static void setApplicationLanguage(Context context) {
        // Returns without applying anything when the context or its application context is null.
        if (context == null || context.getApplicationContext() == null) {
            return;
        }

        Resources resources = context.getApplicationContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Unlike updateResources, this edits the application resources' live configuration object
        // and then commits it with updateConfiguration, which runs on every API level.
        Configuration config = resources.getConfiguration();

        Locale locale = getLanguageLocale(context);
        config.locale = locale;

        // On API 24 and up resource lookup follows the locale list, so the list and the default
        // list are replaced as well as the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);

            context.getApplicationContext().createConfigurationContext(config);
            Locale.setDefault(locale);
        }
        resources.updateConfiguration(config, dm);
    }

    /**
     * Records the current system locale in systemCurrentLocal and logs its language code.
     */
    public static void saveSystemCurrentLanguage(Context context) {
        Locale locale = getSystemLocale(context);
        android.util.Log.d(TAG, locale.getLanguage());
        systemCurrentLocal = locale;
    }

    /**
     * This method should be invoked in the onConfigurationChanged(Configuration newConfig) method of your Activity.
     */
    public static void onConfigurationChanged(Context context) {
        // The system locale is recorded first, then the stored app choice is applied again, so a
        // system language change does not replace the language picked in the app.
        saveSystemCurrentLanguage(context);
        setLocal(context);
        setApplicationLanguage(context);
    }
}
