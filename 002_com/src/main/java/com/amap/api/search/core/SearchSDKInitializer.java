/*
 * Keeps an application Context in a static field and uses it to read two string values from the
 * app's manifest meta-data. initialize must be called first; until then both getters return an
 * empty string.
 */
package com.amap.api.search.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class SearchSDKInitializer {
    /**
     * Shared by both getters; it is public and static, so whatever Context is passed to initialize
     * is kept for the life of the process.
     */
    public static Context CONTEXT;

    public static void initialize(Context context) {
        CONTEXT = context;
    }

    public static String getUserId() {
        if (CONTEXT == null) {
            return "";
        }
        PackageManager pm = CONTEXT.getPackageManager();
        String pkgName = CONTEXT.getPackageName();
        String userID = "";
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            // A missing meta-data bundle and a missing key both give null, which the next lines
            // turn into an empty string.
            userID = appInfo.metaData != null ? appInfo.metaData.getString("com.amap.api.v2.serviceid") : null;
            if(userID != null) {
                return userID;
            } else {
                return "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the package lookup throws, before userID is reassigned, so the result
        // is the initial empty string.
        return userID;
    }

    public static String getAPIKey() {
        if (CONTEXT == null) {
            return "";
        }
        PackageManager pm = CONTEXT.getPackageManager();
        String pkgName = CONTEXT.getPackageName();
        String apiKey = "";
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            apiKey = appInfo.metaData != null ? appInfo.metaData.getString("com.amap.api.v2.apikey") : null;
            if(apiKey != null) {
                return apiKey;
            } else {
                return "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return apiKey;
    }
}
