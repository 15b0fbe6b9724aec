/*
 * Static registries that map the string ids of group chats, phone chats and invites, file
 * transfers and geolocation transfers to the integer ids the SDK uses, plus several string caches.
 * Add methods overwrite the entry for a string id. Remove methods take the integer id, ask the SDK
 * for its string id, and remove the entry only while it still maps to that same integer, so a
 * newer session registered under the same string id survives. clearAllMaps empties every
 * collection declared here.
 */
package com.ixvono.business.util;

import com.zenrimex.cmcc.app.lemon.MtcImFile;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.juphoonwrapper.IGeolocationWrapper;
import com.ixvono.core.juphoonwrapper.IGroupChatWrapper;
import com.ixvono.core.juphoonwrapper.SdkWrapperManager;
import com.ixvono.core.util.RcsUri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RcsImServiceBinder {

    private static final String TAG = "RcsImServiceBinder";
    private static final boolean DEBUG = false;

    /**
     * Maps a file transfer's string id to its integer transfer handle, filled by addTransId.
     */
    public static final Map<String, Integer> sFileTransfIdMap = new HashMap<String, Integer>();
    public static final Map<String, Integer> sGSStrIdToIdMap = new HashMap<>();

    public static final Map<String, Integer> sGroupChatToIdMap = new HashMap<String, Integer>();
    public static final Map<String, Integer> sPhoneInviteMap = new HashMap<String, Integer>();

    public static final Map<String, Integer> sPhoneChatToIdMap = new HashMap<String, Integer>();
    public static final Map<String, String> sRevokeIdMap = new HashMap<>();
    public static final List<String> sConfSessIdList = new ArrayList<String>();

    public static final List<String> exchangedCardCache = new ArrayList<String>();
    public static final Map<String, String> commandIDCache = new HashMap<>();
    public static final HashSet<String> groupSubIdentifyCache = new HashSet<>();


    /**
     * Wrappers are fetched once, when the class is initialized.
     */
    private static IGroupChatWrapper mGroupChatWrapper = SdkWrapperManager.getGroupChatWrapper();

    private static IGeolocationWrapper mGeolocationWrapper = SdkWrapperManager.getGeolocationWrapper();

    public static void clearAllMaps() {
        sFileTransfIdMap.clear();
        sGSStrIdToIdMap.clear();
        sGroupChatToIdMap.clear();
        sPhoneInviteMap.clear();

        sPhoneChatToIdMap.clear();
        sRevokeIdMap.clear();
        sConfSessIdList.clear();

        exchangedCardCache.clear();
        commandIDCache.clear();
        groupSubIdentifyCache.clear();
    }

    public static void removeGsId(int dwGsfId) {

        String strGsId = mGeolocationWrapper.rcsGsGInfoGetTrsfId(dwGsfId);

        if (sGSStrIdToIdMap.containsKey(strGsId)) {
            // containsKey is checked first and values are stored from int, so unboxing here never
            // meets null. For example, with "g1" mapped to 5, a remove for id 3 that also resolves
            // to "g1" leaves the entry in place.
            if (sGSStrIdToIdMap.get(strGsId) == dwGsfId) {
                sGSStrIdToIdMap.remove(strGsId);
            }
        }

    }

    /**
     * Overwrites any earlier session stored for the same group chat id.
     */
    public static void addGroupChatId(String groupChatId, int sessionId) {
        sGroupChatToIdMap.put(groupChatId, sessionId);
    }

    public static void removeGroupChatId(int dwSessId) {
        String groupChatId = mGroupChatWrapper.rcsImSessGetGrpChatId(dwSessId);
        LogF.d(TAG, "removeGroupChatId dwSessId: " + dwSessId + " groupChatId: " + groupChatId);
        if (sGroupChatToIdMap.containsKey(groupChatId)) {
            if (sGroupChatToIdMap.get(groupChatId) == dwSessId) {
                LogF.d(TAG, "removeGroupChatId  dwSessId: " + dwSessId + " remove");
                sGroupChatToIdMap.remove(groupChatId);
            }
        }

    }

    public static void addPhoneChatId(String pcPhoneUri, int sessionId) {
        sPhoneChatToIdMap.put(pcPhoneUri, sessionId);
    }

    public static void addPhoneInvite(String pcPhoneUri, int sessionId) {
        sPhoneInviteMap.put(pcPhoneUri, sessionId);
    }

    public static void removePhoneInvite(int dwSessId) {
        // The key is rebuilt from the session's phone number and formatted with Rcs_UriFormatX, so
        // addPhoneInvite keys must use the same format to be found.
        String pcPhoneUri = RcsUri.Rcs_UriFormatX(RcsMessageUtils.getPhoneBySessId(dwSessId, false), false);
        if (sPhoneInviteMap.containsKey(pcPhoneUri)) {
            if (sPhoneInviteMap.get(pcPhoneUri) == dwSessId) {
                sPhoneInviteMap.remove(pcPhoneUri);
            }
        }
    }

    public static void removeTransId(int dwTrsfId) {

        // file transfer id string
        String strTransId = MtcImFile.Mtc_ImFileGetTrsfId(dwTrsfId);

        if (sFileTransfIdMap.containsKey(strTransId)) {
            if (sFileTransfIdMap.get(strTransId) == dwTrsfId) {
                sFileTransfIdMap.remove(strTransId);
            }
        }

    }

    public static void addTransId(String strTransId, int dwTransId) {
        sFileTransfIdMap.put(strTransId, dwTransId);
    }

}
