/*
 * Single in-memory registry for session bookkeeping, reached through getInstance. One map stores
 * session items by identity string. Three more maps link transfer ids to integer session ids for
 * messages, HTTP file thumbnails and HTTP files. Lookups return null or 0 when nothing is stored,
 * removals of absent keys do nothing, and clearSession empties all four maps at once.
 */
package com.zenrimex.rcs.jrsdk;

import java.util.HashMap;

class MtcStorage {
    /**
     * Two state values for MtcSessionItem.state. They are static but not final, so they can be
     * reassigned.
     */
    public static int STATE_PENDING = 0;
    public static int STATE_ACTIVE = 1;

    /**
     * Keyed by sessIdentity; each of the other maps is keyed by a transfer id.
     */
    private HashMap<String, MtcSessionItem> mSessionMap;
    private HashMap<String, Integer> mMessageSessIdMap;
    private HashMap<String, Integer> mHttpFileThumbSessIdMap;
    private HashMap<String, Integer> mHttpFileSessIdMap;

    private static MtcStorage sessionStorage;

    public static MtcStorage getInstance() {
        if (sessionStorage == null) {
            sessionStorage = new MtcStorage();
        }
        return sessionStorage;
    }

    /**
     * Package-private constructor, so outside the package the only instance comes from
     * getInstance.
     */
    MtcStorage() {
        mSessionMap = new HashMap<String, MtcSessionItem>();
        mMessageSessIdMap = new HashMap<String, Integer>();
        mHttpFileThumbSessIdMap = new HashMap<String, Integer>();
        mHttpFileSessIdMap = new HashMap<String, Integer>();
    }

    /**
     * A second session with the same identity replaces the first one.
     */
    public void addSession(MtcSessionItem session) {
        mSessionMap.put(session.sessIdentity, session);
    }

    public void addMessageSessId(String transId, int sessionId) {
        mMessageSessIdMap.put(transId, sessionId);
    }

    /**
     * Returns 0 for an unknown id, so callers cannot tell a missing entry from a stored 0.
     */
    public int getMessageSessId(String transId) {
        int value = 0;

        if (mMessageSessIdMap.containsKey(transId))
            value = mMessageSessIdMap.get(transId);

        return value;
    }

    public void removeSession(String sessIdentity) {
        if (mSessionMap.containsKey(sessIdentity))
            mSessionMap.remove(sessIdentity);
    }

    public void removeMessageSessId(String transId) {
        if (mMessageSessIdMap.containsKey(transId))
            mMessageSessIdMap.remove(transId);
    }

    /**
     * Unknown identities are ignored. A known one is changed in place, so anyone holding that item
     * sees the new state.
     */
    public void setSessionState(String sessIdentity, int state) {
        if (mSessionMap.containsKey(sessIdentity))
            mSessionMap.get(sessIdentity).state = state;
    }

    /**
     * Returns null when the identity has not been added or has been removed.
     */
    public MtcSessionItem getSession(String sessIdentity) {
        MtcSessionItem value = null;

        if (mSessionMap.containsKey(sessIdentity))
            value = mSessionMap.get(sessIdentity);

        return value;
    }

    public void addHttpFileThumbSessId(String fileTransId, int sessionId) {
        mHttpFileThumbSessIdMap.put(fileTransId, sessionId);
    }

    /**
     * Returns 0 when nothing is stored, the same as getMessageSessId.
     */
    public int getHttpFileThumbSessId(String fileTransId) {
        int value = 0;
        if (mHttpFileThumbSessIdMap.containsKey(fileTransId))
            value = mHttpFileThumbSessIdMap.get(fileTransId);
        return value;
    }

    public void removeHttpFileThumbSessId(String fileTransId) {
        if (mHttpFileThumbSessIdMap.containsKey(fileTransId))
            mHttpFileThumbSessIdMap.remove(fileTransId);
    }

    public void addHttpFileSessId(String fileTransId, int sessionId) {
        mHttpFileSessIdMap.put(fileTransId, sessionId);
    }

    /**
     * Returns 0 when nothing is stored, the same as getMessageSessId.
     */
    public int getHttpFileSessId(String fileTransId) {
        int value = 0;
        if (mHttpFileSessIdMap.containsKey(fileTransId))
            value = mHttpFileSessIdMap.get(fileTransId);
        return value;
    }

    public void removeHttpFileSessId(String fileTransId) {
        if (mHttpFileSessIdMap.containsKey(fileTransId))
            mHttpFileSessIdMap.remove(fileTransId);
    }

    /**
     * Empties sessions and all three id maps together, so no id link outlives the sessions.
     */
    public void clearSession() {
        mSessionMap.clear();
        mMessageSessIdMap.clear();
        mHttpFileSessIdMap.clear();
        mHttpFileThumbSessIdMap.clear();
    }

    public static class MtcSessionItem {
        public String sessIdentity;
        public int sessId;
        public int state;
    }
}
