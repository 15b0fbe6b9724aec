/*
 * Keeps process-wide static registries that tie string keys (unique transfer ids, group chat ids,
 * phone numbers) to integer session or transfer ids. It also holds a conference-id table keyed by
 * database id and a resume-count table. Callers register entries with the add methods when a
 * session or transfer starts. The remove methods take only the integer id, rebuild the string key
 * through the SDK wrappers or RcsMessageUtils, and drop the entry only while it still points at
 * that same id. All tables are plain HashMap or SparseArray with no locking.
 */
package com.welravio.rcs.util;

import android.text.TextUtils;
import android.util.SparseArray;

import com.ixvono.core.juphoonwrapper.IGeolocationWrapper;
import com.ixvono.core.juphoonwrapper.IGroupChatWrapper;
import com.ixvono.core.juphoonwrapper.SdkWrapperManager;
import com.ixvono.core.util.RcsUri;
import com.zenrimex.cmcc.app.lemon.MtcImFile;

import java.util.HashMap;
import java.util.Map;

public class RcsImServiceBinder {
	private static final String TAG = "RcsImServiceBinder";
	private static final boolean DEBUG = false;

	/**
	 * Unique transfer id string to file transfer id; filled by addTransId and pruned by
	 * removeTransId.
	 */
	public static final Map<String, Integer> sFileTransfIdMap = new HashMap<String, Integer>();
	public static final Map<String, Integer> sGSStrIdToIdMap = new HashMap<String, Integer>();
	/**
	 * Database id to conference id; getConfId consumes entries, so each stored id is handed out
	 * once.
	 */
	private static final SparseArray<String> sConfIdArray = new SparseArray<String>();

	public static final Map<String, Integer> sGroupChatToIdMap = new HashMap<String, Integer>();

	public static final Map<String, Integer> sPhoneInviteMap = new HashMap<String, Integer>();
	public static final Map<String, Integer> sPhoneChatToIdMap = new HashMap<String, Integer>();

	/**
	 * Identifier to resume count; unlike the other tables, clearAllMaps leaves it untouched.
	 */
	private static final Map<String, Integer> sFileTransfIdResumeMap = new HashMap<String, Integer>();
	/**
	 * Both wrappers are fetched once when the class loads and reused by every remove call below.
	 */
	private static IGroupChatWrapper mGroupChatWrapper=SdkWrapperManager.getGroupChatWrapper();
	private static IGeolocationWrapper mGeolocationWrapper = SdkWrapperManager.getGeolocationWrapper();
	
	
	public static void clearAllMaps() {
		sFileTransfIdMap.clear();
		sGSStrIdToIdMap.clear();
		sGroupChatToIdMap.clear();
		sPhoneInviteMap.clear();
		sPhoneChatToIdMap.clear();
		sConfIdArray.clear();
	}

	public static void addConfId(int setDBId,String confId) {
		// append is SparseArray's fast path for increasing keys; for a key that is not larger than
		// the last one it falls back to a normal put, which replaces an existing value.
		sConfIdArray.append(setDBId,confId);
	}

	public static String getConfId(int setDBId){
		// Read-once: a non-empty id is removed as it is returned, while a missing or empty entry
		// yields "" and an empty entry stays in the array.
		String cofId = sConfIdArray.get(setDBId);
		if(!TextUtils.isEmpty(cofId)) {
			sConfIdArray.remove(setDBId);
		}else {
			cofId = "";
		}
		return cofId;
	}

	public static void removeConfId(int setDBId){
		sConfIdArray.remove(setDBId);
	}

	public static void removeGsId(int gsId) {
		String uniqueId = mGeolocationWrapper.rcsGsGInfoGetTrsfId(gsId);
		// The id check keeps a newer registration under the same key: if the key now maps to 7,
		// removeGsId(5) leaves it. The stored Integer is unboxed for ==, so the comparison is by
		// value.
		if (sGSStrIdToIdMap.containsKey(uniqueId) && sGSStrIdToIdMap.get(uniqueId) == gsId){
			sGSStrIdToIdMap.remove(uniqueId);
		}
	}

	public static void addGsId(String uniqueId,int gsId) {
		sGSStrIdToIdMap.put(uniqueId,gsId);
	}

	public static void addGroupChatId(String groupChatId,int dwSessId) {
		sGroupChatToIdMap.put(groupChatId, dwSessId);
	}

	public static void removeGroupChatId(int dwSessId){
		// The key is rebuilt from the session rather than stored here, so removal depends on the
		// SDK still returning the same group chat id for this session.
		String groupChatId = mGroupChatWrapper.rcsImSessGetGrpChatId(dwSessId);
		RcsLogF.d(TAG, "removeGroupChatId dwSessId: "+ dwSessId + " groupChatId: " + groupChatId);
		if (sGroupChatToIdMap.containsKey(groupChatId) && sGroupChatToIdMap.get(groupChatId) == dwSessId) {
			RcsLogF.d(TAG, "removeGroupChatId "+" dwSessId: "+ dwSessId + " remove");
			sGroupChatToIdMap.remove(groupChatId);
		}
	}

	public static void addPhoneChatId(String phoneNumber,int dwSessId) {
		sPhoneChatToIdMap.put(phoneNumber, dwSessId);
	}

	public static void addPhoneInvite(String phoneNumber,int dwSessId) {
		sPhoneInviteMap.put(phoneNumber, dwSessId);
	}
	public static void removePhoneInvite(int dwSessId){
		// Phone keys are normalised through Rcs_UriFormatX, so addPhoneInvite callers must store
		// numbers in that same form for this lookup to match.
		String phoneNumber = RcsUri.Rcs_UriFormatX(RcsMessageUtils.getPhoneBySessId(dwSessId, false), false);
		if (sPhoneInviteMap.containsKey(phoneNumber) && sPhoneInviteMap.get(phoneNumber) == dwSessId) {
			sPhoneInviteMap.remove(phoneNumber);
		} 
	}

	public static void removePhoneChatId(int dwSessId){
		String phoneNumber = RcsUri.Rcs_UriFormatX(RcsMessageUtils.getPhoneBySessId(dwSessId, false), false);
		if (sPhoneChatToIdMap.containsKey(phoneNumber) && sPhoneChatToIdMap.get(phoneNumber) == dwSessId) {
			sPhoneChatToIdMap.remove(phoneNumber);
		} 
	}
	public static void removeTransId(int transferId) {
		// The unique key is read back from MtcImFile for this transfer id before the same-id
		// check.
		String uniqueId = MtcImFile.Mtc_ImFileGetTrsfId(transferId);
		if (sFileTransfIdMap.containsKey(uniqueId) && sFileTransfIdMap.get(uniqueId) == transferId) {
			sFileTransfIdMap.remove(uniqueId);
		} 
	}

	public static boolean rcsImSessIsExist(String groupChatId) {
		// A null id returns false without a lookup.
		return (groupChatId != null && sGroupChatToIdMap.containsKey(groupChatId));
	}

	public static void addTransId(String uniqueId,int transferId) {
		sFileTransfIdMap.put(uniqueId, transferId);
	}

	/**
	 * Returns the live map, not a copy, so callers' changes show up in the registry.
	 */
	public static Map<String, Integer> getSgroupchattoidmap() {
		return sGroupChatToIdMap;
	}

	public static Map<String, Integer> getSphoneinvitemap() {
		return sPhoneInviteMap;
	}

	public static Map<String, Integer> getSphonechattoidmap() {
		return sPhoneChatToIdMap;
	}

	public static void addResumeCountWithIdentify(String identify, int resumeCount) {
		sFileTransfIdResumeMap.put(identify, resumeCount);
	}
	
	public static  int getResumeCountWithIdentify(String identify) {
		if(sFileTransfIdResumeMap.containsKey(identify)){
			return sFileTransfIdResumeMap.get(identify);
		}
		
		// -1 marks an identifier with no recorded count.
		return -1;
	}
	
	public static void removeResumeCountWithIdentify(String identify) {
		if (sFileTransfIdResumeMap.containsKey(identify)) {
			sFileTransfIdResumeMap.remove(identify);
		}
	}

}
