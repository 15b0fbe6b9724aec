package com.welravio.rcs.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The chats that the lock screen shows: those of the starred contacts that the notice handed on.
 */
public class LockConvCache {
    private static LockConvCache sInstance;
    private final List<String> mStarredList = new ArrayList<>();

    public static synchronized LockConvCache get() {
        if (sInstance == null) {
            sInstance = new LockConvCache();
        }
        return sInstance;
    }

    public synchronized void setStarredList(List<String> starredList) {
        mStarredList.clear();
        if (starredList != null) {
            mStarredList.addAll(starredList);
        }
    }
}
