/*
 * Stores the profile screen's flags and the current user in one preferences file, named by NAME
 * and obtained through CloudSharedPreferences. Each save method edits that file and hands the
 * editor to CloudSharedPreferences.preferencesCommit. Each get method reads the same key back with
 * a fixed default. A key that was never saved reads as false, except the 2D code flag, which reads
 * as true, and the current user, which reads as an empty string.
 */
package com.chinamobile.rcs.contacts.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.chinamobile.rcs.contacts.config.CloudSharedPreferences;

public class MyProfileSP {
    /**
     * The file name is shared by getSP and clearSPCache. Renaming it leaves values saved under the
     * old name unread.
     */
    private static final String NAME = "contacts_info";

    public static SharedPreferences getSP(Context context) {
        return CloudSharedPreferences.getSharedPreferences(context, NAME);
    }


    /**
     * cleare cache dependent on the sharedPrefence
     *
     * @param context
     */
    public static void clearSPCache(Context context) {
        // The context argument is not used here; the cache is cleared by file name alone.
        CloudSharedPreferences.cleareSPCache(NAME);
    }

    /**
     * save BussinessCheckbox State
     *
     * @param context
     * @param isChecked
     */
    public static void saveBussinessCheckboxState(Context context, boolean isChecked) {
        // Every save and every read goes through getSP, so each key is written to and read from
        // the same file.
        CloudSharedPreferences.preferencesCommit(getSP(context).edit().putBoolean("business_checkbox_state", isChecked));
    }

    /**
     * get BussinessCheckbox State
     *
     * @param context
     */
    public static boolean getBussinessCheckboxState(Context context) {
        return getSP(context).getBoolean("business_checkbox_state", false);
    }

    /**
     * save current user
     *
     * @param context
     * @param user
     */
    public static void saveCurrentUesr(Context context, String user) {
        CloudSharedPreferences.preferencesCommit(getSP(context).edit().putString("current_user", user));
    }

    /**
     * get current user
     *
     * @param context
     */
    public static String getCurrentUesr(Context context) {
        // Returns an empty string, not null, when no user was saved.
        // MyProfileUtils.deleteFromLocal resets the key to this same empty value.
        return getSP(context).getString("current_user", "");
    }

    /**
     * save is first to fetch 2dCode;
     *
     * @param context
     * @param isFirst
     */
    public static void saveFirstFetch2DCode(Context context, boolean isFirst) {
        CloudSharedPreferences.preferencesCommit(getSP(context).edit().putBoolean("first_to_fetch_2dCode", isFirst));
    }

    /**
     * get is first ;get 2dcode;
     *
     * @param context
     */
    public static boolean getFirstFetch2DCode(Context context) {
        // Defaults to true, unlike every other flag here, so before anything is saved the first
        // fetch is assumed until saveFirstFetch2DCode(false) is called.
        return getSP(context).getBoolean("first_to_fetch_2dCode", true);
    }

    public static void saveIsFirstEnter(Context context, boolean isFirst) {
        CloudSharedPreferences.preferencesCommit(getSP(context).edit().putBoolean("first_enter_contact", isFirst));
    }

    public static boolean getIsFirstEnter(Context context) {
        // Reads false until saveIsFirstEnter has stored a value, so an empty store reports that
        // this is not the first entry.
        return getSP(context).getBoolean("first_enter_contact", false);
    }


    public static void saveLoginState(Context context, boolean loginState) {
        CloudSharedPreferences.preferencesCommit(getSP(context).edit().putBoolean("login_state", loginState));
    }

    public static boolean getLoginState(Context context) {
        return getSP(context).getBoolean("login_state", false);
    }



    /**
     * The 404 and empty-data flags have no expiry. Each stays true until its matching save method
     * writes false.
     */
    public static boolean getProfile404Error(Context context) {
        return getSP(context).getBoolean("profile_404_state", false);
    }

    public static void saveProfile404Error(Context context, boolean is404Error) {
        CloudSharedPreferences.preferencesCommit(getSP(context).edit().putBoolean("profile_404_state", is404Error));
    }

    public static boolean getProfileAvatar404Error(Context context) {
        return getSP(context).getBoolean("profile_avatar_404_state", false);
    }

    public static void saveProfileAvatar404Error(Context context, boolean is404Error) {
        CloudSharedPreferences.preferencesCommit(getSP(context).edit().putBoolean("profile_avatar_404_state", is404Error));
    }


    public static boolean getProfileDataEmpty(Context context) {
        return getSP(context).getBoolean("profile_data_empty", false);
    }

    public static void saveProfileDataEmpty(Context context, boolean isEmpty) {
        CloudSharedPreferences.preferencesCommit(getSP(context).edit().putBoolean("profile_data_empty", isEmpty));
    }
}
