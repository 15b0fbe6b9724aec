/*
 * Keeps an in-memory copy of the call log, grouped into runs of consecutive calls, and refreshes
 * it whenever the call log or the contacts cache changes. Loads run as AsyncTasks: Search50Task
 * does a first queryRecent load and SearchTask a full query. Each load replaces mCallList and the
 * grouped list, notifies registered listeners on the main thread, and then starts LoadMarkTask to
 * look up mark info for unnamed numbers. A daily alarm broadcast clears that mark cache and
 * reloads it. init must run before getInstance, and the constructor needs a thread with a Looper
 * for its observers' Handlers.
 */
package com.welravio.rcs.util;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.chinamobile.rcs.contacts.data.CacheLoader;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.htm.MarkNumberInfo;
import com.chinamobile.rcs.contacts.htm.MarkNumberManager;
import com.welravio.rcs.business.data.calllog.CallLogQuery;
import com.welravio.rcs.business.model.MultiCallLog;
import com.welravio.rcs.business.provider.Conversations;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class MultiCallRecordsCacheUtils {

    /**
     * Called on the main thread after each finished load, with the whole flat list rather than the
     * grouped one.
     */
    public interface OnCacheChangeListener {
        void onChange(ArrayList<MultiCallLog> callRecrodsList);
    }

    private static MultiCallRecordsCacheUtils mInstance;
    private ArrayList<MultiCallLog> mCallList;
    private SearchTask mSearchTask;
    private LoadMarkTask mLoadMarkTask;
    private Application mApplication;
    private List<OnCacheChangeListener> onCacheChangeListenerList;
    /**
     * Replaced by a freshly sorted list after each load, so callers holding a list never see it
     * cleared or refilled.
     */
    private volatile List<List<MultiCallLog>> newCallRecrodsList = new ArrayList<>();
    private List<List<MultiCallLog>> mMissedCallRecordList = new ArrayList<>();
    private String updateMarkAction = "intent.action.update.mark";

    /**
     * Mark lookups keyed by phone number, filled only by LoadMarkTask and emptied by the daily
     * broadcast. A number whose lookup returned null still has a key, so it is not looked up again
     * until the next clear.
     */
    private HashMap<String, MarkNumberInfo> mNumberData;

    public MultiCallRecordsCacheUtils(Application application) {
        mNumberData = new HashMap<>();

        mApplication = application;

        // callLogObserver is a field initializer, so it already exists when it is registered here;
        // with notifyForDescendants false it is not told about changes notified only on URIs below
        // this one.
        mApplication.getContentResolver().registerContentObserver(Conversations.CallLogUris.CONTENT_URI, false, callLogObserver);

        ContactsCache.getInstance().addOnCacheUpdatedListener(new CacheLoader.OnCacheUpdatedListener<ArrayList<?>>() {

            @Override
            public void onCacheUpdated(ArrayList<?> contactListResult, boolean isNotifyListener) {
                LogF.v("RCS", "ContactsCache changed");
                getCallRecords();
            }
        });

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(updateMarkAction);
        Intent alertIntent = new Intent(updateMarkAction);

        // The receiver is registered before the alarm is scheduled, so the alarm's broadcast has a
        // listener from the first trigger.
        application.registerReceiver(new BroadCastUpdateMark(), intentFilter);

        AlarmManager alarmManager = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        // Only the hour is replaced, so the current minutes and seconds stay. For example, at
        // 15:42 the first trigger becomes 07:42 today, and it then repeats every 86,400,000 ms (24
        // hours), inexactly, so the system may shift or batch it.
        mCalendar.set(Calendar.HOUR_OF_DAY, 7);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(application, 0, alertIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, mCalendar.getTimeInMillis(), 1000 * 60 * 60 * 24, pendingIntent);
        // The first load is the queryRecent one; its onPostExecute decides whether a full query
        // follows.
        new Search50Task().execute();
    }

    /**
     * Each call builds a new instance with fresh registrations and replaces the previous one.
     */
    public static void init(Application application) {
        mInstance = new MultiCallRecordsCacheUtils(application);
    }

    public static MultiCallRecordsCacheUtils getInstance() {
        if (mInstance == null) {
            throw new IllegalArgumentException("CallRecordsCacheUtils must be initialized before use");
        }

        return mInstance;
    }

    /**
     * Each listener is kept at most once, compared with equals; the list is created lazily and is
     * not synchronized, and onPostExecute iterates it on the main thread.
     */
    public void addCacheChangeListener(OnCacheChangeListener listener) {
        if (onCacheChangeListenerList == null) {
            onCacheChangeListenerList = new ArrayList<>();
        }
        if (!onCacheChangeListenerList.contains(listener)) {
            onCacheChangeListenerList.add(listener);
        }
    }

    public void removeCacheChangeListener(OnCacheChangeListener listener) {
        if (onCacheChangeListenerList != null) {
            onCacheChangeListenerList.remove(listener);
        }
    }

    /**
     * When nothing is loaded yet, this only starts an async reload and returns the current list at
     * once, which may be null or empty; the data arrives later through OnCacheChangeListener.
     */
    public ArrayList<MultiCallLog> getCallRecordsList() {
        if (mCallList == null || mCallList.isEmpty()) {
            getCallRecords();
        }

        return mCallList;
    }

    /**
     * Loads build a new grouped list and swap the reference, so a list returned here is not
     * cleared or refilled by a later load.
     */
    public List<List<MultiCallLog>> getSortedCallRecords() {
        return newCallRecrodsList;
    }

    public List<List<MultiCallLog>> getMissedCallRecords() {
        return mMissedCallRecordList;
    }

    private ContentObserver contactObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            getCallRecords();
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            getCallRecords();
        }
    };

    private ContentObserver callLogObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            LogF.v("RCS", "callLogObserver1 changed");
            getCallRecords();
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            LogF.v("RCS", "callLogObserver2 changed");
            getCallRecords();
        }
    };

    /**
     * Cancels any running full load before starting a new one, so bursts of change notifications
     * end in the latest query. A cancelled AsyncTask skips onPostExecute, so it neither notifies
     * listeners nor starts mark lookup.
     */
    private void getCallRecords() {
        if (mSearchTask != null) {
            mSearchTask.cancel(true);
        }

        mSearchTask = new SearchTask();
        mSearchTask.execute();

        LogF.v("RCS", "getCallRecords");
    }

    // 将相邻的、号码相同且类别相同的通话记录分为一组
    public void getSortList(List<List<MultiCallLog>> newCallRecrodsList, List<MultiCallLog> list) {
        // Types 1 and 2 count as one category and 3 and 4 as another; 5 and 6 match only
        // themselves, and any other type never groups. For example, numbers and types A1, A2, B3,
        // B3, A1 give, at i=0, a new group [A1, A2]; at i=1, a new group [B3]; at i=2, an append
        // giving [B3, B3]; at i=3, a new group [A1]. That makes three groups.
        newCallRecrodsList.clear();
        List<MultiCallLog> newItemList;
        // The loop compares pairs, so it never runs for a single entry, which is added here
        // instead; an empty list leaves the result empty.
        if (list.size() == 1) {
            newItemList = new ArrayList<>();
            newItemList.add(list.get(0));
            newCallRecrodsList.add(newItemList);
        }
        for (int i = 0; i < list.size() - 1; i++) {
            MultiCallLog itemA = list.get(i);
            MultiCallLog itemB = list.get(i + 1);
            int typeA = itemA.getCallType();
            int typeB = itemB.getCallType();
            if (itemA.getNumber().equals(itemB.getNumber())
                    && (((typeA == 1 || typeA == 2) && (typeB == 1 || typeB == 2))
                        || ((typeA == 3 || typeA == 4) && (typeB == 3 || typeB == 4))
                        || (typeA == 5 && typeB == 5)
                        || (typeA == 6 && typeB == 6))) {
                newItemList = new ArrayList<>();
                // Only at i=0 is itemA not yet in any group; after that itemA is always the last
                // element of the last group, so a match just appends itemB.
                if (i == 0) {
                    newItemList.add(itemA);
                    newItemList.add(itemB);
                    newCallRecrodsList.add(newItemList);
                } else {
                    if (newCallRecrodsList.size() > 0) {
                        newCallRecrodsList.get(newCallRecrodsList.size() - 1).add(itemB);
                    }
                }
            } else {
                // On a mismatch at i=0, itemA first gets its own group; for later i it is already
                // placed, and only itemB opens a new group.
                if (i == 0) {
                    newItemList = new ArrayList<>();
                    newItemList.add(itemA);
                    newCallRecrodsList.add(newItemList);
                }
                newItemList = new ArrayList<>();
                newItemList.add(itemB);
                newCallRecrodsList.add(newItemList);
            }
        }
    }


    class Search50Task extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            long startTime = System.currentTimeMillis();
            mCallList = CallLogQuery.get(mApplication).queryRecent(null);
            List<List<MultiCallLog>> sortedList = new ArrayList<>();
            // The grouped list is built on a new object and assigned to the volatile field only
            // when complete, so readers never see it half built.
            getSortList(sortedList, mCallList);
            newCallRecrodsList = sortedList;
            long endTime = System.currentTimeMillis();
            LogF.v("RCS", "load " + mCallList.size() + ":callRecrodsList Search50Task 耗时:" + (endTime - startTime) + "ms");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            if (onCacheChangeListenerList != null) {
                for (int i = 0; i < onCacheChangeListenerList.size(); i++) {
                    onCacheChangeListenerList.get(i).onChange(mCallList);
                }
            }
            // With 50 or more rows, a full SearchTask load follows and mark lookup waits for it;
            // with fewer, mark lookup starts now and no full load runs.
            if (mCallList.size() >= 50) {
                getCallRecords();
            } else {
                getMark();
            }

        }
    }

    class SearchTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            long startTime = System.currentTimeMillis();
            mCallList = CallLogQuery.get(mApplication).query((String) null);
            List<List<MultiCallLog>> sortedList = new ArrayList<>();
            getSortList(sortedList, mCallList);
            newCallRecrodsList = sortedList;
            long endTime = System.currentTimeMillis();
            LogF.v("RCS", "load " + mCallList.size() + ":callRecrodsList cost:" + (endTime - startTime) + "ms");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            if (onCacheChangeListenerList != null) {
                for (int i = 0; i < onCacheChangeListenerList.size(); i++) {
                    onCacheChangeListenerList.get(i).onChange(mCallList);
                }
            }
            getMark();
        }
    }

    /**
     * Cancels the previous mark task unless it is already cancelled, then starts a new one over
     * the current mCallList.
     */
    private void getMark() {
        if (mLoadMarkTask != null) {
            if (!mLoadMarkTask.isCancelled()) {
                mLoadMarkTask.cancel(true);
            }
        }

        mLoadMarkTask = new LoadMarkTask();
        mLoadMarkTask.execute();
    }

    class LoadMarkTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            // Only entries with a number and no contact name are looked up, once per number until
            // the cache is cleared; an exception on one number is printed and the loop moves on.
            if (mCallList != null && !mCallList.isEmpty()) {

                for (MultiCallLog callLog : mCallList) {
                    String number = callLog.getNumber();

                    if (callLog == null || TextUtils.isEmpty(number)) {
                        continue;
                    }

                    try {
                        if (TextUtils.isEmpty(callLog.getName()) && !mNumberData.containsKey(number)) {
                            MarkNumberInfo numberInfo = MarkNumberManager.getInstance(mApplication).getMarkNumberInfo(number);
                            mNumberData.put(number, numberInfo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

    }

    class BroadCastUpdateMark extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Clearing first makes the following task look up every unnamed number again instead
            // of reusing cached results.
            mNumberData.clear();
            getMark();
        }

    }
}
