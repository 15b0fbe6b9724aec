/*
 * Caches recent-contact data in three maps, each guarded by its own monitor: recent call contacts,
 * recent message contacts and recent net-call contacts. init creates the single instance and
 * registers it with both CallLogsObserver and NetCallLogsObserver. cacheData empties all the maps
 * and refills the call and net-call maps from ContactAccessor. Readers get copies through the
 * typed getters, while getDataList returns null.
 */
package com.chinamobile.rcs.contacts.data;

import android.content.Context;

import com.chinamobile.rcs.contacts.App;
import com.chinamobile.rcs.contacts.contactSelection.model.UsuallyContact;
import com.chinamobile.rcs.contacts.observer.CallLogsObserver;
import com.chinamobile.rcs.contacts.observer.NetCallLogsObserver;

import java.util.ArrayList;
import java.util.HashMap;

public class RecentContactsCache extends CacheLoader<ArrayList<?>> {
	private static RecentContactsCache sCache = null;
	private final HashMap<String, UsuallyContact> mRecentCallContactListCache;
	private final HashMap<String, Long> mRecentMMSContactListCache;
	private final HashMap<String, UsuallyContact> mRecentNetCallContactCache;
	/**
	 * Loads nothing itself; the maps stay empty until cacheData runs.
	 */
	private RecentContactsCache(Context context){
		mRecentCallContactListCache = new HashMap<>();
		mRecentMMSContactListCache = new HashMap<>();
		mRecentNetCallContactCache = new HashMap<>();
		mContext = context;
	}

	/**
	 * Both observers must exist. A missing call-log observer throws before the net-call observer
	 * is checked.
	 */
	public static void init(Context context) {
		if(sCache == null){
			synchronized (RecentContactsCache.class) {
				if(sCache == null){
					sCache = new RecentContactsCache(context);
					CallLogsObserver callLogsObserver = CallLogsObserver.getObserver();
					NetCallLogsObserver netCallLogsObserver = NetCallLogsObserver.getObserver();
					if (callLogsObserver != null) {
						registerObserver(callLogsObserver,sCache);
					}else{
						throw new NullPointerException("Are you init Contacts Observer in App ?");
					}
					if (netCallLogsObserver != null) {
						registerObserver(netCallLogsObserver,sCache);
					}else{
						throw new NullPointerException("Are you init Contacts Observer in App ?");
					}
				}
			}
		}
	}
	
	public static RecentContactsCache getInstance(){
		if(sCache == null){
			init(App.getAppContext());
		}
		return sCache;
	}

    /**
     * Each loader result is copied before a lock is taken, so the lock covers only putAll. Between
     * clearCache and the refill, the getters return empty maps.
     */
    @Override
    public void cacheData() {
    	clearCache();
    	HashMap<String, UsuallyContact> callContacts = new HashMap<String, UsuallyContact>(ContactAccessor.getInstance().loadPeopleUsuallyCall());
    	synchronized (mRecentCallContactListCache) {
    		mRecentCallContactListCache.putAll(callContacts);
    	}
    	
    	
    	HashMap<String, UsuallyContact> netCallContacts = new HashMap<String, UsuallyContact>(ContactAccessor.getInstance().loadRecentNetCall());
    	synchronized (mRecentNetCallContactCache) {
    		mRecentNetCallContactCache.putAll(netCallContacts);
    	}

	    //最近短信联系人不在此缓存
    	    	
    }

	@Override
	public ArrayList<?> getDataList() {
		return null;
	}
	
	/**
	 * Copies under the lock so that callers can iterate without holding it.
	 */
	public HashMap<String, UsuallyContact> getCallDataList(){
		HashMap<String, UsuallyContact> tempLists = new HashMap<String, UsuallyContact>();
		synchronized (mRecentCallContactListCache) {
			tempLists.putAll(mRecentCallContactListCache);
		}
		return tempLists;
	}
	
	/**
	 * Nothing in this class fills the message map, so this copy is empty.
	 */
	public HashMap<String, Long> getMMSDataList(){
		HashMap<String, Long> tempLists = new HashMap<String, Long>();
		synchronized (mRecentMMSContactListCache) {
			tempLists.putAll(mRecentMMSContactListCache);
		}
		return tempLists;
	}
	
	public HashMap<String, UsuallyContact> getNetCallDataList() {
		HashMap<String, UsuallyContact> tempLists = new HashMap<String, UsuallyContact>();
		synchronized (mRecentNetCallContactCache) {
			tempLists.putAll(mRecentNetCallContactCache);
		}
		return tempLists;
	}

	/**
	 * Each map is cleared under its own lock, so the three clears are not one atomic step.
	 */
	public void clearCache() {
		synchronized (mRecentCallContactListCache) {
			mRecentCallContactListCache.clear();
		}
		synchronized (mRecentMMSContactListCache) {
			mRecentMMSContactListCache.clear();
		}
		synchronized (mRecentNetCallContactCache) {
			mRecentNetCallContactCache.clear();
		}
	}
}
