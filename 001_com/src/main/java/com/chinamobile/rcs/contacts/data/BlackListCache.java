/*
 * Keeps an in-memory map of blacklisted numbers loaded from BlackWhiteListDBManager and answers
 * whether a number or contact is blocked. It is a lazily created singleton. getInstance registers
 * it with DataObserver, and a notifyobserver call with action 8226 makes the inherited
 * forceRefresh run cacheData on the shared executor. Lookups read the map directly, while
 * getBlackDataList hands out a copy.
 */
package com.chinamobile.rcs.contacts.data;

import android.content.Context;
import android.util.Log;

import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.rcs.contacts.App;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.donotdistrube.model.BlackWhite;
import com.chinamobile.rcs.contacts.donotdistrube.observer.DataObserver;
import com.chinamobile.rcs.contacts.model.DetailContact;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class BlackListCache extends CacheLoader<ArrayList<?>> implements DataObserver.DataObserverInterface {
    /**
     * Single shared instance, created by init or, on the first getInstance call, with the
     * application context.
     */
    private static BlackListCache sCache = null;
    /**
     * isInBlack looks keys up in the form returned by PhoneNumUtilsEx.getMinMatchNumber, so only
     * entries keyed in that form can ever match.
     */
    private final HashMap<String, BlackWhite> blackListCache = new HashMap<String, BlackWhite>();

    private BlackListCache(Context context) {
        super.mContext = context;
    }

    public static void init(Context context) {
        if (sCache == null) {
            sCache = new BlackListCache(context);
        }
    }

    public static BlackListCache getInstance() {
        if (sCache == null) {
            init(App.getAppContext());
        }
        // Registration happens on every call, not only when the instance is first created.
        DataObserver.getInstance().addOberser(sCache);
        return sCache;
    }

    @Override
    public void cacheData() {
        // Clearing first means numbers removed from the database do not linger in the map after a
        // reload.
        clearCache();
        blackListCache.putAll(BlackWhiteListDBManager.getBlackList());
        Log.e("zifeng", "refresh balckList cache");
    }

    @Override
    public ArrayList<?> getDataList() {
        // Always null, so listeners notified through notifyListener get null data and read
        // blacklist contents through getBlackDataList or isInBlack instead.
        return null;
    }
    public HashMap<String , BlackWhite> getBlackDataList() {
        // Copies while holding the map's lock, so callers can iterate or change the result without
        // touching the cache.
        HashMap<String, BlackWhite> map = new HashMap<String , BlackWhite>();
        synchronized (blackListCache) {
            map.putAll(blackListCache);
            return map;
        }
    }
    public boolean isInBlack(String phoneNumber) {
        boolean result = false;
        // A null or empty number is never reported as blacklisted.
        if (phoneNumber != null && !phoneNumber.isEmpty()) {
            // strip the 12583x service prefix before matching
            if (phoneNumber.startsWith("125831")
                    || phoneNumber.startsWith("125832")
                    || phoneNumber.startsWith("125833")) {
                // Drops six characters, the length all three prefixes share; for example
                // 12583113800138000 becomes 13800138000.
                phoneNumber = phoneNumber
                        .substring("125831".length());
            }
            if (blackListCache.get(PhoneNumUtilsEx.getMinMatchNumber(phoneNumber)) != null) {
                result = true;
            }
        }
        return result;
    }

    public boolean isInBlack(SimpleContact contact) {
        if (contact != null) {
            // A contact counts as blocked if any one of its addresses is blacklisted, and the loop
            // returns at the first hit.
            for (PhoneKind number : contact.getAddressList()) {
                if (isInBlack(number.getNumber())) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isInBlack(DetailContact detail) {
        if (detail != null) {
            for (PhoneKind p : detail.getPhones()) {
                // Unlike the SimpleContact overload, this needs every phone to be blacklisted and
                // returns false at the first number that is not.
                if (!isInBlack(p.getNumber()))
                    return false;
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void clearCache() {
        blackListCache.clear();
    }

    @Override
    public void notifyobserver(Object action) {
        int whoObserver = ((Integer) action).intValue();
        // Only action code 8226 triggers a reload and other codes are ignored; the cast requires
        // the action to be an Integer.
        if (whoObserver == 8226) {
            Log.e("zifeng", "notify refresh blackList cache");
            forceRefresh();
        }
    }

}
