/*
 * Tracks the device's active SIM subscriptions by subscription id and maps call-log entries to SIM
 * slots. The first init(Context) creates the singleton, which reads the active subscriptions and
 * registers a listener that rereads them on each change. Call-log queries supply subscription ids,
 * which getSlotIndexBySubId maps to slot indexes. On API 21 and below nothing is loaded, so slot
 * lookups return -1 and the count stays 0.
 */
package com.welravio.rcs.util;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.CallLog;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import java.util.HashMap;
import java.util.List;

public class MultiCardIdMananger {

    private static MultiCardIdMananger instance;

    /**
     * Keys are subscription ids as decimal strings, the same form as the strings read from the
     * call log's subscription_id column.
     */
    private HashMap<String, SubscriptionInfo> subInfoMap = new HashMap<>();

    private int subInfoCount = 0;

    private Context mContext;

    private SubscriptionManager sm;

    private MutiCardChangeListener listener;

    private MultiCardIdMananger(Context context) {
        mContext = context;
        init(false);
    }


    public static MultiCardIdMananger getInstance() {
        if (instance == null) {
            throw new RuntimeException("please call init before!");
        }
        return instance;
    }

    /**
     * Later calls are ignored, so the context from the first call is kept.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new MultiCardIdMananger(context);
        }
    }


    /**
     * With false, the change listener is registered; the listener itself passes true, so a refresh
     * does not register another one.
     */
    public void init(boolean isCallByListener) {
        if (Build.VERSION.SDK_INT <= 21)
            return;

        sm = SubscriptionManager.from(mContext);

        if (!isCallByListener){
            listener = new MutiCardChangeListener();
            sm.addOnSubscriptionsChangedListener(listener);
        }

        List<SubscriptionInfo> subInfoList = sm.getActiveSubscriptionInfoList();
        // A null list sets the count to 0 but leaves the map's previous entries in place.
        if (subInfoList != null) {
            subInfoMap.clear();
            for (SubscriptionInfo subInfo : subInfoList) {
                String subId = String.valueOf(subInfo.getSubscriptionId());
                subInfoMap.put(subId, subInfo);
                LogF.d("multicardId","MultiCardIdManager--init--subId="+subId+", subInfoMap="+subInfoMap.size());
            }
            subInfoCount = subInfoList.size();
        }else{
            subInfoCount = 0;
        }

    }





    public String getLastIncomingSubId(){
        Cursor cursor = null;
        String subId = null;
        try {
            // Reads subscription_id from the call-log row with the highest _id; no row, or any
            // exception, gives null.
            cursor = mContext.getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[]{"subscription_id"}, null, null, "_id DESC LIMIT 1");
            if (cursor != null && cursor.moveToFirst()) {
                subId = cursor.getString(0);
                return subId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return subId;
    }


    public String getSubIdByCallId(long id){
        Cursor cursor = null;
        String subId = null;
        try {
            // Keeps at most the one row with the given _id; null when no such row exists or the
            // query throws.
            cursor = mContext.getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[]{"subscription_id"}, CallLog.Calls._ID + "=?", new String[]{String.valueOf(id)}, "_id DESC LIMIT 1");
            if (cursor != null && cursor.moveToFirst()) {
                subId = cursor.getString(0);
                return subId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return subId;
    }

    public int getSlotIndexBySubId(String subId){
        if (Build.VERSION.SDK_INT <= 21)
            return   -1;

        SubscriptionInfo subscriptionInfo = subInfoMap.get(subId);
        // -1 for an id missing from the last refresh; otherwise the slot index recorded then.
        return subscriptionInfo == null? -1:subscriptionInfo.getSimSlotIndex();

    }

    /**
     * The number of active subscriptions at the last refresh, which can differ from the number of
     * physical slots.
     */
    public int getSlotCount(){
        return subInfoCount;
    }


    class MutiCardChangeListener extends SubscriptionManager.OnSubscriptionsChangedListener {


        @Override
        public void onSubscriptionsChanged() {

            LogF.d("multicardId","MultiCardIdManager--MutiCardChangeListener--onSubscriptionsChanged:");
            init(true);

        }
    }



}
