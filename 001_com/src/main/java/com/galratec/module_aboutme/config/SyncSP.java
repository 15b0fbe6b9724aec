/*
 * Stores contact-sync state as entries in the shared preference group "setting_contact_sync"
 * through the static SharePreferenceUtils helper. Status and sync mode have a getter that casts
 * the stored value back, and the manual flag works the same way. Upload and download status are
 * only written here. The Context arguments are accepted but never used, so callers may pass any
 * context.
 */
package com.galratec.module_aboutme.config;

import android.content.Context;

import com.ixvono.common.utils.SharePreferenceUtils;

public class SyncSP {

    /**
     * 通讯录同步状态
     * @param context
     * @param result
     */
    public static void saveContactSyncStatus(Context context, int result){
        SharePreferenceUtils.setParam("setting_contact_sync", "current_sync_status_ext", result);
    }
    public static int getContactSyncStatus(Context context){
        // Returns 3 when no status has been saved yet. The int cast relies on
        // saveContactSyncStatus having written an int under this key.
        return (int)SharePreferenceUtils.getParam("setting_contact_sync", "current_sync_status_ext", 3);
    }

    /**
     * 记录当前同步是否为手动发起
     * @param context
     * @param isManual
     */
    public static void saveCurrentSyncIsManual(Context context, boolean isManual){
        SharePreferenceUtils.setParam("setting_contact_sync", "current_sync_is_manual", isManual);
    }
    public static boolean getCurrentSyncIsManual(Context context){
        // Defaults to false, so a sync with no saved flag counts as not manual.
        return (boolean)SharePreferenceUtils.getParam("setting_contact_sync", "current_sync_is_manual", false);
    }

    /***
     * 通讯录上传状态标识
     */
    public static void saveContactSyncUploadStatus(Context context, int result){
        // Write-only in this class: no getter reads "is_upload_status".
        SharePreferenceUtils.setParam("setting_contact_sync", "is_upload_status", result);
    }

    /***
     * 通讯录下载状态标识
     */
    public static void saveContactSyncDownloadStatus(Context context, int result){
        SharePreferenceUtils.setParam("setting_contact_sync", "is_download_status", result);
    }
    /**
     * 记录同步模式
     * @param context
     * @param syncmode
     */
    public static void SaveSyncMode(Context context, int syncmode){
        SharePreferenceUtils.setParam("setting_contact_sync", "sync_mode", syncmode);
    }
    public static int getSyncMode(Context context){
        // Returns -1 when SaveSyncMode has never run, which is how an unset mode shows.
        return (int)SharePreferenceUtils.getParam("setting_contact_sync", "sync_mode", -1);
    }
}
