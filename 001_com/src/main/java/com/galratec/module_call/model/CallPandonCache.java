/*
 * Holds one shared map from a phone number string to its ContactPandorasBox, so call code can
 * store a looked-up entry once and later read it back by the same number. put, get, removeItem and
 * getAllContactPandorasBoxes all lock on one static object. clear empties the map and drops the
 * singleton, so the next getInstance builds a fresh, empty cache.
 */
package com.galratec.module_call.model;

import com.ixvono.business.contact.model.ContactPandorasBox;
import com.ixvono.common.utils.LogF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Contact PandonCache
 */
public class CallPandonCache {

    private static CallPandonCache mInstance;
    private static final String TAG = CallPandonCache.class.getSimpleName();
    private static final Object object = new Object();

    /**
     * A later put with the same number replaces the earlier box.
     */
    private HashMap<String, ContactPandorasBox> mCallPandonCache = new HashMap<>();

    private CallPandonCache() {
    }

    public static CallPandonCache getInstance() {
        if (mInstance == null) {
            mInstance = new CallPandonCache();
        }
        return mInstance;
    }

    public void put(String number, ContactPandorasBox pandorasBox) {
        synchronized (object) {
            // pandorasBox.toString() runs before the put, so a null box throws here and is never
            // stored.
            LogF.d(TAG, "存进CallPandonCache缓存 : " + pandorasBox.toString());
            mCallPandonCache.put(number, pandorasBox);
        }
    }

    public ContactPandorasBox get(String number) {
        synchronized (object) {
            ContactPandorasBox mContactPandorasBox = mCallPandonCache.get(number);
            return mContactPandorasBox;
        }
    }

    public boolean containsCache(String number) {
        return mCallPandonCache.containsKey(number);
    }

    public void clear() {
        mCallPandonCache.clear();
        mInstance = null;
    }

    public void removeItem(String number) {
        synchronized (object) {
            mCallPandonCache.remove(number);
        }
    }

    public List<ContactPandorasBox> getAllContactPandorasBoxes() {
        synchronized (object) {
            // Returns a copy made under the lock, so callers can iterate it while other threads
            // put or remove.
            return new ArrayList<>(mCallPandonCache.values());
        }
    }
}
