/*
 * Reads and writes typed key/value settings as rows through a ContentResolver, using
 * PreferenceTable items identified by a file name and a key. Each value is saved as text together
 * with the simple name of its Java type. All the setParam and getParam overloads funnel into
 * setDBParam and getDBParam, filling in the default file name or the application from App when the
 * caller leaves them out. On a read, the type of the caller's default decides how the stored text
 * is parsed back, so the default must have the same boxed type the caller will cast the result to.
 */
package com.ixvono.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cmcc.cmrcs.android.ui.App;
import com.ixvono.common.utils.PreferenceHelper.PreferenceTable;
import com.ixvono.common.utils.PreferenceHelper.PreferenceUtils;

import java.util.HashMap;
import java.util.Set;

public class SharePreferenceUtils {
    private static final String TAG = SharePreferenceUtils.class.getSimpleName();
    /**
     * File name used by every overload that takes no file name.
     */
    private static final String DEFAULT_FILE_NAME = "sp_yuliao";

    private static final String[] XML_LIST = {
        "call_info",
        "config",
        "com.welravio.rcs_preferences",
        "ETAG_VAlUE",
        "first_prinofen_call_info",
        "GifSharedPreferences",
        "performance_sp",
        "permission_event_log",
        "RcsH5",
        "rcs_sp",
        "rcs_ad_config",
        "RcsVoiceSetting",
        "RCS_PROFILE_SP_KEY",
        "sp_setting",
        "sp_yuliao",
        "setting_contact_sync",
        "switchstate",
        "TOKEN_CACHE",
        "versionUpgrade",
        "vnet",
    };

    public static final String SMS_STATUS_FILE_NAME = "sp_sms_status";
    public static final String CALENDAR_FILE_NAME = "sp_calendar_key";
    public static final String SIM_NUM_FILE_NAME = "sp_sim_num";
    public static final String NAVIGATION_FILE_NAME = "navigation";
    public static final String GROUP_LIST_VERSION = "group_list_version";
    public static final String GROUP_LIST_FULL_UPDATE = "group_list_full_update";

    /**
     * Key read by needMargite from the default file.
     */
    private static final String NEED_MARGITE = "sp_need_margite";


    public static boolean setParam(Context c ,String key, Object value) {
        return setDBParam(c, key, value);
    }

    public static boolean setParam(Context c ,HashMap<String, Object> hashmap) {
        return setDBParam(DEFAULT_FILE_NAME, c, hashmap);
    }

    public static boolean setParam(String fileName, Context c ,String key, Object value) {
        return setDBParam(fileName, c, key, value);
    }

    public static boolean setParam(String fileName, Context c , HashMap<String, Object> hashmap) {
        return setDBParam(fileName, c, hashmap);
    }

    /**
     * When the value is a HashMap, the first argument is used as the file name, not as a key. So
     * setParam("x", map) writes every map entry into file x, while setParam("x", 5) writes key x
     * into the default file.
     */
    public static boolean setParam(String key, Object value) {
        if (value instanceof HashMap) {
            return setDBParam(key, App.getApplication(), (HashMap<String, Object>) value);
        } else {
            return setDBParam(App.getApplication(), key, value);
        }
    }

    public static Object getParam(String key, Object value) {
        return getDBParam(App.getApplication(), key, value);
    }

    public static boolean setParam(String fileName,String key, Object value) {
        return setDBParam(fileName, App.getApplication(), key, value);
    }

    public static Object getParam(String fileName,String key, Object value) {
        return getDBParam(fileName, App.getApplication(), key, value);
    }

    public static Object getParam(Context c ,String key, Object value) {
        return getDBParam(c, key, value);
    }

    public static Object getParam(String fileName,Context c ,String key, Object value) {
        return getDBParam(fileName, c, key, value);
    }

    /**
     * Returns a real SharedPreferences file with the default name. Values written through
     * setDBParam go through the ContentResolver instead, so they are not read from this object.
     */
    public static SharedPreferences getGlobalSp(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DEFAULT_FILE_NAME, Context.MODE_PRIVATE);
        return sp;
    }

    /**
     * A null value is rejected with false before anything is written.
     */
    public static boolean setDBParam(Context c,String key, Object value) {
        if (value == null) {
            return false;
        }
        HashMap<String,Object> map = new HashMap<>();
        map.put(key, value);
        return setDBParam(DEFAULT_FILE_NAME,c,map);
    }

    public static boolean setDBParam(Context c , HashMap<String, Object> hashMap) {
        return  setDBParam(DEFAULT_FILE_NAME, c, hashMap);
    }

    public static boolean setDBParam(String fileName,Context c ,String key, Object value) {
        if (value == null) {
            return false;
        }
        HashMap<String,Object> map = new HashMap<>();
        map.put(key, value);
        return setDBParam(fileName,c,map);
    }

    /**
     * Returns true as soon as the context and the file name are non-null. Nothing in the loop
     * changes result, so it does not report whether PreferenceUtils.setItem stored anything. Null
     * entries in the map are skipped, and a null map throws NullPointerException.
     */
    public static boolean setDBParam(String fileName,Context c , HashMap<String, Object> hashMap) {
        boolean result = false;
        if (c != null && fileName != null) {
            result = true;
            ContentResolver resolver = c.getContentResolver();
            Set<String> keys = hashMap.keySet();
            for(String tempKey : keys) {
                Object  obj = hashMap.get(tempKey);
                if (obj == null) {
                    continue;
                }
                // Records the type alongside the text; for example, a Boolean true is stored as
                // "true" with type "Boolean". The other two constructor arguments are the same
                // constants on every write.
                String valueType = obj.getClass().getSimpleName();
                PreferenceTable.Item item = new PreferenceTable.Item(-1L, fileName, tempKey, String.valueOf(obj), valueType, 1L);
                PreferenceUtils.setItem(resolver, item);
            }
        }
        return result;
    }

    public static Object getDBParam(Context c ,String key, Object value) {
        return getDBParam(DEFAULT_FILE_NAME, c,key,value);
    }

    public static Object getDBParam(String fileName,Context c ,String key, Object value) {
        // With a null default the lookup runs as type String, and null is returned when nothing is
        // stored.
        String className = "String";
        if (value != null) {
            className  = value.getClass().getSimpleName();
        }
        return getDBParam(fileName, c, key,className, value);
    }
    /**
     * Deletes every row whose _file column equals fileName, using the app context, not a passed
     * one. Returns true only if at least one row was removed, so clearing an empty file returns
     * false.
     */
    public static boolean clear(String fileName){
        boolean result = false;
        Context context = App.getAppContext();
        ContentResolver resolver = context.getContentResolver();
        String selection = "_file=?";
        String[] selectionArgs = new String[]{fileName};
        int count = resolver.delete(PreferenceTable.CONTENT_URI, selection, selectionArgs);
        result = count > 0;
        return result;
    }
    /**
     * Returns the default when the context or file name is null, when no row is found, or when the
     * stored text is empty. Only String, Integer, Boolean, Float and Long are parsed; any other
     * type name returns the default even if a row exists. For example, a default of 0 gives type
     * Integer: stored "12" returns 12, while stored "abc" throws NumberFormatException.
     */
    private static Object getDBParam(String fileName,Context c ,String key, String className, Object value) {
        Object result = value;
        if (c != null && fileName != null) {
            ContentResolver resolver = c.getContentResolver();
            PreferenceTable.Item item = new PreferenceTable.Item(-1L, fileName, key, null, className, 1L);
            PreferenceTable.Item itemInDB = PreferenceUtils.getItem(resolver, item);
            if (itemInDB != null && !TextUtils.isEmpty(itemInDB.getValue())) {
                if ("String".equals(className)) {
                    result = String.valueOf(itemInDB.getValue());
                } else if ("Integer".equals(className)) {
                    result = Integer.valueOf(itemInDB.getValue());
                } else if ("Boolean".equals(className)) {
                    // Boolean.valueOf gives false for any text other than "true" (ignoring case),
                    // so this branch never throws.
                    result = Boolean.valueOf(itemInDB.getValue());
                } else if ("Float".equals(className)) {
                    result = Float.valueOf(itemInDB.getValue());
                } else if ("Long".equals(className)) {
                    result = Long.valueOf(itemInDB.getValue());
                }
            }
        }
        return result;
    }

    /**
     * Reads NEED_MARGITE from the default file and returns true when it is unset. This is an
     * instance method, so it needs a SharePreferenceUtils object even though every other member is
     * static.
     */
    public boolean needMargite() {
        boolean isNeedMargite = (boolean) getParam(NEED_MARGITE,true);
        return isNeedMargite;
    }

    private void margite() {
    }


}
