/*
 * Reads and writes sync flags and counters in the "setting_contact_sync" file, with one getter and
 * setter per key, each with its own default. Some setters go through preferencesCommit and others
 * call commit directly, so they differ in whether the write blocks the caller. The class keeps no
 * state beyond the shared cache.
 */
package com.chinamobile.rcs.contacts.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 通讯录同步的SharedPreferences 所有跟同步的状态均存在该文件 包括手动同一步流程中的标识位都是存在该文件
 *
 */
public class SyncSP {
	
	public static SharedPreferences getSP(Context context) {
		return CloudSharedPreferences.getSharedPreferences(context, "setting_contact_sync");
	}
	
	/**
	 * Dropping the cached handle only matters below API 11, where getSP would otherwise reuse it.
	 */
	public static void clearSPCache(){
		CloudSharedPreferences.cleareSPCache("setting_contact_sync");
	}
	
	public static void saveContactSyncStatus(Context context, int status) {
		// On API 9 and later this write is asynchronous, but getContactSyncStatus in the same
		// process sees the new value at once, because apply updates memory first.
		CloudSharedPreferences.preferencesCommit(getSP(context).edit().putInt("current_sync_status_ext", status));
	}
	
	public static int getContactSyncStatus(Context context) {
		// Returns 3 when no status has been saved yet.
		return getSP(context).getInt("current_sync_status_ext", 3);
	}
	
	public static void saveCurrentSyncIsManual(Context context, boolean isManual) {
		CloudSharedPreferences.preferencesCommit(getSP(context).edit().putBoolean("current_sync_is_manual", isManual));
	}
	public static boolean getCurrentSyncIsManual(Context context) {
		return getSP(context).getBoolean("current_sync_is_manual", false);
	}
	
	public static int getContactSyncUploadStatus(Context context) {
		return getSP(context).getInt("is_upload_status", 0);
	}

	public static void saveContactSyncUploadStatus(Context context, int status) {
		// Unlike the status setters above, this commits synchronously on the calling thread.
		getSP(context).edit().putInt("is_upload_status", status).commit();
	}
	public static int getContactSyncDownloadStatus(Context context) {
		return getSP(context).getInt("is_download_status", 0);
	}

	public static void saveContactSyncDownloadStatus(Context context, int status) {
		getSP(context).edit().putInt("is_download_status", status).commit();
	}
	public static void SaveSyncMode(Context context, int status){
		getSP(context).edit().putInt("sync_mode", status).commit();
	}
	public static int getSyncMode(Context context){
		// -1 marks that no sync mode has been saved.
		return getSP(context).getInt("sync_mode", -1);
	}
	public static void SaveSyncProgress(Context context,int status){
		getSP(context).edit().putInt("sync_progress", status).commit();
	}
	public static int getSyncProgress(Context context){
		// Defaults to 0 when no progress has been stored.
		return getSP(context).getInt("sync_progress", 0);
	}
public  static void SaveWiFiAutoBackUpStatus(Context context,int status){
	getSP(context).edit().putInt("wifi_autobackup_status", status).commit();
}
public static int getWiFiAutoBackUpStatus(Context context){
	// 0 is returned until a WiFi auto-backup status is saved.
	return getSP(context).getInt("wifi_autobackup_status", 0);
}

}
