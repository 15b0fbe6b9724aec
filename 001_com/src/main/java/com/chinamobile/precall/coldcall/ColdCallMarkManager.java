/*
 * Opens the number-marking page and reports the user's blacklist choice back to a listener the
 * caller supplies. show registers a local receiver for the blacklist action before it starts
 * MarkSpecialActivity, so the broadcast a marking page sends on submit is not missed. The receiver
 * forwards the boolean once and then unregisters itself. The single mBroadcastReceiver field is
 * shared by every call on the one instance.
 */
package com.chinamobile.precall.coldcall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 陌生电话标记或黑名单管理类
 */

public class ColdCallMarkManager {
    public interface OnBlackListSelectListener {
        public void select(boolean black);
    }

    /**
     * The holder class is initialised on the first call, and JVM class initialisation ensures the
     * instance is created only once, even across threads.
     */
    public static ColdCallMarkManager getInstance() {
        return SingletonHolder.sInstance;
    }

    private static class SingletonHolder {
        private static final ColdCallMarkManager sInstance = new ColdCallMarkManager();
    }

    private ColdCallMarkManager() {
    }

    private BroadcastReceiver mBroadcastReceiver;

    /**
     * Passes an empty title, which MarkSpecialActivity treats as no title, so the layout's own
     * title text stays.
     */
    public void show(Context context,String fphonenumber, OnBlackListSelectListener listener) {
        show(context,fphonenumber, "", listener);
    }

    public void show(Context context,String fphonenumber, String title, final OnBlackListSelectListener listener) {
        // With no context nothing is registered and no page opens, so the listener is never
        // called.
        if (context == null) {
            return;
        }

        // Unregistering the previous receiver first keeps one receiver registered at a time.
        // Exceptions from unregistering are swallowed. A new receiver is made for each call, so
        // the choice goes to this call's listener.
        unregisterReceiver(context, mBroadcastReceiver);
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (listener != null) {
                    // A missing extra reads as false.
                    boolean black = intent.getBooleanExtra(ColdCallConstant.ITEM_BLACK_LIST, false);
                    listener.select(black);
                }
                // Unregistering after the first delivery means later broadcasts do not reach this
                // listener.
                unregisterReceiver(context, this);
            }
        };

        LocalBroadcastManager.getInstance(context).registerReceiver(mBroadcastReceiver, new IntentFilter(ColdCallConstant.FILTER_BLACK_LIST));

        Intent intent = new Intent(context, MarkSpecialActivity.class);
        // NEW_TASK lets a non-Activity context start the page.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ColdCallConstant.ITEM_PHONE_NUM, fphonenumber);
        intent.putExtra(ColdCallConstant.ITEM_MARK_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * LocalBroadcastManager.getInstance returns one process-wide instance, so any context reaches
     * the receiver registered in show.
     */
    private void unregisterReceiver(Context context, BroadcastReceiver broadcastReceiver) {
        if (context != null) {
            try {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {
            }
        }
    }
}
