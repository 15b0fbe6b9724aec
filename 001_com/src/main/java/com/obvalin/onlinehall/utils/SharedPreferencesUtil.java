/*
 * Reads and writes login and account state in the private SharedPreferences file named by
 * Constants.LOGIN_INFO: phone number, token, a login flag, time, flow and balance values, a login
 * JSON string, and activity timestamps with their JSON. Every writer opens an editor and commits
 * synchronously. Every reader falls back to an empty string or false when the key is absent.
 * Writers that take varargs read fixed positions, so callers must pass values in the order each
 * method indexes them.
 */
package com.obvalin.onlinehall.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.obvalin.onlinehall.Constants;
import com.obvalin.onlinehall.http.response.bean.WebViewResponse;

import java.util.HashMap;
import java.util.Map;

public class SharedPreferencesUtil {
    /**
     * These keys are shared by the save and get methods below. getTimeFlowBalance and
     * getOldActivityTime also use them as the map keys in their results.
     */
    public static final String TIME = "time";
    public static final String OLD_ACTIVITY_STAMP = "activity_stamp";
    /**
     * This has the same key string as OLD_ACTIVITY_STAMP. So saveNewActivityTime and
     * saveOldActivityTime write one entry, and getNewActivityTime and getOldActivityTime both read
     * it back.
     */
    public static final String NEW_ACTIVITY_STAMP = "activity_stamp";
    public static final String ACTIVITY_JSON = "activity_json";
    public static final String ACTIVITY_TIME= "activity_time";
    public static final String PHONE_NUMBER = "phone_number";
    public static final String FLOW = "flow";
    public static final String BALANCE = "balance";
    public static final String TOKEN = "token";
    public static final String JSON_STRING = "login_info";
    public static final String IS_LOGIN = "is_login";

    public static void savePhoneNumber(Context context, String phoneNumber){
        SharedPreferences sp = context.getSharedPreferences(Constants.LOGIN_INFO, Activity.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PHONE_NUMBER, phoneNumber);
        spe.commit();
    }

    /**
     * Returns an empty string when no number has been saved.
     */
    public static String getPhoneNumber(Context context){
        SharedPreferences sp = context.getSharedPreferences(Constants.LOGIN_INFO, Activity.MODE_PRIVATE);
        return sp.getString(PHONE_NUMBER,"");
    }

    /**
     *	保存token
     *
     * @param mContext
     * @param token
     */
    public static void saveToken(Context mContext, String token){
        SharedPreferences sp = mContext.getSharedPreferences(Constants.LOGIN_INFO, Activity.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(TOKEN, token);
        spe.commit();
    }

    /**
     *	获取token
     *
     * @param mContext
     * @return
     */
    public static String getToken(Context mContext){
        SharedPreferences sp = mContext.getSharedPreferences(Constants.LOGIN_INFO, Activity.MODE_PRIVATE);
        return sp.getString(TOKEN,"");
    }

    /**
     * Removes the key, so getToken then returns an empty string.
     */
    public static void delToken(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(Constants.LOGIN_INFO, Activity.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.remove(TOKEN);
        spe.commit();
    }

    /**
     * Only args[0] is stored. Calling with no arguments throws ArrayIndexOutOfBoundsException.
     */
    public static void saveTime(Context mContext, String... args) {
        SharedPreferences sp = mContext.getSharedPreferences(Constants.LOGIN_INFO, Activity.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(TIME, args[0]);
        spe.commit();
    }

    /**
     * Writes the activity time and the login flag in one commit, so getActivityTime and getIsLogin
     * reflect the same save.
     */
    public static void saveActivityTime(Context mContext, String activityTime, boolean isLogin){
        SharedPreferences sp = mContext.getSharedPreferences(Constants.LOGIN_INFO, Activity.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(ACTIVITY_TIME, activityTime);
        spe.putBoolean(IS_LOGIN, isLogin);
        spe.commit();
    }

    /**
     * Returns false until saveActivityTime stores a flag.
     */
    public static boolean getIsLogin(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Constants.LOGIN_INFO, Activity.MODE_PRIVATE);
        return sp.getBoolean(IS_LOGIN, false);
    }

    public static String getActivityTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Constants.LOGIN_INFO, Activity.MODE_PRIVATE);
        return sp.getString(ACTIVITY_TIME,"");
    }



    public static void saveNewActivityTime(Context mContext, String... args) {
        SharedPreferences sp = mContext.getSharedPreferences(Constants.LOGIN_INFO, Activity.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(NEW_ACTIVITY_STAMP, args[0]);
        spe.commit();
    }

    /**
     * Expects the stamp at args[0] and its JSON at args[1]. Fewer than two arguments throws before
     * anything is committed.
     */
    public static void saveOldActivityTime(Context mContext, String... args) {
        SharedPreferences sp = mContext.getSharedPreferences(Constants.LOGIN_INFO, Activity.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(OLD_ACTIVITY_STAMP, args[0]);
        spe.putString(ACTIVITY_JSON, args[1]);
        spe.commit();
    }

    /**
     * Positions are fixed: time[0] is the time, time[1] the flow, time[2] the balance and time[3]
     * the login JSON. getTimeFlowBalance returns them under the same key names. Fewer than four
     * values throws before the commit.
     */
    public static void saveSharedPreferences(Context context, String... time) {

        SharedPreferences sp = context.getSharedPreferences(Constants.LOGIN_INFO, Activity.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(TIME, time[0]);
        spe.putString(FLOW, time[1]);
        spe.putString(BALANCE, time[2]);
        spe.putString(JSON_STRING, time[3]);
        spe.commit();
    }

    public static void saveUrl(Map<String, WebViewResponse.WebViewsBean> webMap) {

    }

    /**
     * 获取时间、流量、余额及登录信息
     * @param mContext
     * @return
     */
    public static Map<String, String> getTimeFlowBalance(Context mContext) {
        Map<String, String> map = new HashMap<>();
        SharedPreferences sp = mContext.getSharedPreferences(Constants.LOGIN_INFO, Activity.MODE_PRIVATE);
        String time = sp.getString(TIME,"");
        String flow = sp.getString(FLOW,"");
        String balance = sp.getString(BALANCE, "");
        String json = sp.getString(JSON_STRING, "");
        map.put(TIME, time);
        map.put(FLOW, flow);
        map.put(BALANCE, balance);
        map.put(JSON_STRING, json);
        return map;
    }

    /**
     * Returns the stamp and its JSON under OLD_ACTIVITY_STAMP and ACTIVITY_JSON, with empty
     * strings when nothing was saved.
     */
    public static Map<String, String> getOldActivityTime(Context context) {
        Map<String, String> map = new HashMap<>();
        SharedPreferences sp = context.getSharedPreferences(Constants.LOGIN_INFO, Activity.MODE_PRIVATE);
        String time = sp.getString(OLD_ACTIVITY_STAMP,"");
        String json = sp.getString(ACTIVITY_JSON, "");
        map.put(OLD_ACTIVITY_STAMP, time);
        map.put(ACTIVITY_JSON, json);
        return map;
    }

    public static String getNewActivityTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Constants.LOGIN_INFO, Activity.MODE_PRIVATE);
        return sp.getString(NEW_ACTIVITY_STAMP,"");
    }
}
