/*
 * Queues read-sync messages per address and applies them one at a time on a background thread.
 * addReadedSyncMsg stores a message and starts a drain if none is running. handleReadedSyncMsg
 * takes one entry, updates its seen state through MessageUtils.updateSyncMsgSeen, and then calls
 * itself again until the map is empty. Both methods lock the single instance, which keeps
 * mIsHandle and the start of a drain in step.
 */
package com.ixvono.business.util;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.ixvono.business.model.ReadedSyncMsg;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class SyncMsgHandleManager {
    private static final String TAG = SyncMsgHandleManager.class.getSimpleName();
    private static SyncMsgHandleManager mSyncMsgHandleManager = null;
    /**
     * Keyed by address, so a newer message for the same address replaces one still waiting.
     * Entries are taken in the map's iteration order, not in arrival order.
     */
    private static ConcurrentHashMap<String, ReadedSyncMsg> sSyncMsgMap = new ConcurrentHashMap();
    /**
     * True while a drain chain is scheduled or running. It is cleared only when
     * handleReadedSyncMsg finds the map empty, so the next add starts a new chain.
     */
    private boolean mIsHandle = false;

    private SyncMsgHandleManager() {
    }

    public static SyncMsgHandleManager getInstance() {
        if (mSyncMsgHandleManager != null) {
            return mSyncMsgHandleManager;
        }
        synchronized (SyncMsgHandleManager.class) {
            if (mSyncMsgHandleManager == null) {
                mSyncMsgHandleManager = new SyncMsgHandleManager();
            }
        }
        return mSyncMsgHandleManager;
    }

    public synchronized void addReadedSyncMsg(String address, ReadedSyncMsg readedSyncMsg) {
        LogF.i(TAG, "addReadedSyncMsg: address=" + address + " mIsHandle : " + this.mIsHandle);
        sSyncMsgMap.put(address, readedSyncMsg);
        if (!this.mIsHandle) {
            this.mIsHandle = true;
            HandlerThreadFactory.runToBackgroundThread(new Runnable() {
                public void run() {
                    SyncMsgHandleManager.this.handleReadedSyncMsg();
                }
            });
        }
    }

    // Processes one queued message per pass and reschedules itself until the map is drained
    public synchronized void handleReadedSyncMsg() {
        LogF.i(TAG, "handleReadedSyncMsg");
        if (sSyncMsgMap.isEmpty()) {
            LogF.i(TAG, "handleReadedSyncMsg empty");
            this.mIsHandle = false;
        } else {
            Iterator<String> keySetIterator = sSyncMsgMap.keySet().iterator();
            if (keySetIterator.hasNext()) {
                final ReadedSyncMsg msg = sSyncMsgMap.remove(keySetIterator.next());
                HandlerThreadFactory.runToBackgroundThread(new Runnable() {
                    public void run() {
                        MessageUtils.updateSyncMsgSeen(MyApplication.getApplication(), msg, null, true);
                        SyncMsgHandleManager.this.handleReadedSyncMsg();
                    }
                });
            }
        }
    }
}
