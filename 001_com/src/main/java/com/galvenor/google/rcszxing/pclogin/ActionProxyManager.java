/*
 * Sends action intents to CoreService through startService. When a callback is given, it also
 * registers a broadcast receiver for that action and files the callback under the action name.
 * Each outgoing intent carries the callback's hash code; when a broadcast with that action comes
 * back, CommonReceiver compares the extra against the filed callbacks, runs those that match and
 * discards them, so each fires once. sendAction and the receiver share the action-to-callback map,
 * guarded by mOnActionsLock. One instance lives in a static field, created by the first
 * getInstance call.
 */
package com.galvenor.google.rcszxing.pclogin;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixvono.common.utils.LogF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionProxyManager {

    public static final String Tag = "ActionProxyManager";

    /**
     * Created by the first getInstance call; later calls return it and ignore their context
     * argument.
     */
    private static ActionProxyManager sInstance;

    private Context mContext;
    private ComponentName mComponentNamePrinofenService;
    private IntentFilter mIntentFilter;
    private BroadcastReceiver mReceiverBase;
    /**
     * Maps an action name to the callbacks still waiting for its reply; an action's entry is
     * removed once its list becomes empty.
     */
    private Map<String, List<ActionCallback>> mOnActions;
    private Object mOnActionsLock;

    private ActionProxyManager(Context context) {
        mContext = context;
        mComponentNamePrinofenService = new ComponentName(mContext, CoreService.class);
        // The filter starts empty and gains each action the first time it is sent with a callback.
        mIntentFilter = new IntentFilter();
        mReceiverBase = new CommonReceiver();
        mOnActions = new HashMap<String, List<ActionCallback>>();
        mOnActionsLock = new Object();
    }

    public static ActionProxyManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ActionProxyManager(context);
        }
        return sInstance;
    }

    public void sendAction(Intent intent) {
        sendAction(intent, null);
    }

    /**
     * Without a callback, the intent is only aimed at CoreService and started: no receiver is
     * registered and no hash extra is added.
     */
    public void sendAction(Intent intent, ActionCallback onAction) {
        String action = intent.getAction();
        if (onAction != null) {
            // Each action is added once, so the shared filter holds no duplicates. The receiver is
            // then registered with the current filter and accepts broadcasts only from senders
            // holding the given permission.
            if (!mIntentFilter.hasAction(action)) {
                mIntentFilter.addAction(action);
            }
            mContext.registerReceiver(mReceiverBase, mIntentFilter,
                    "com.welravio.rcs.permission.app", null);
            synchronized (mOnActionsLock) {
                // The list for an action is created on first use and wrapped as synchronized, so
                // several pending callbacks can share one action.
                if (!mOnActions.containsKey(action)) {
                    mOnActions.put(action, Collections
                            .synchronizedList(new ArrayList<ActionCallback>()));
                }
                mOnActions.get(action).add(onAction);
            }
            // The reply broadcast carries this hash so it can be matched to the callback
            intent.putExtra(CoreService.EXTRA_ACTION_HASHCODE, onAction.hashCode());
        }
        // The explicit component sends every intent to CoreService, which loads the handler class
        // named by the intent's action.
        intent.setComponent(mComponentNamePrinofenService);
        try {
            mContext.startService(intent);
        } catch (Exception e) {
            LogF.e(Tag, "-- start CoreService服务异常 e: " + e.getLocalizedMessage() + " --");
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Unregisters the shared receiver and clears every reference. The receiver's null check on
        // mOnActions covers broadcasts that arrive after this.
        mContext.unregisterReceiver(mReceiverBase);
        mReceiverBase = null;
        mContext = null;
        mComponentNamePrinofenService = null;
        mIntentFilter = null;
        mOnActions = null;
        mOnActionsLock = null;
    }

    public interface ActionCallback {

        void callback(Intent intent);
    }

    private class CommonReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            synchronized (mOnActionsLock) {
                // Broadcasts for an action with no waiting callback are ignored, as are all
                // broadcasts once finalize has cleared the map.
                if (mOnActions == null || !mOnActions.containsKey(action)) {
                    return;
                }

                int code = intent
                        .getIntExtra(CoreService.EXTRA_ACTION_HASHCODE, -1);
                // The hash extra is removed before callbacks see the intent. A reply without it
                // yields -1, which matches only a callback whose hashCode is -1.
                intent.removeExtra(CoreService.EXTRA_ACTION_HASHCODE);
                List<ActionCallback> onActions = mOnActions.get(action);
                List<ActionCallback> removedList = new ArrayList<ActionCallback>();
                if (onActions != null) {
                    // Every callback whose hash equals the code fires. Matches are collected and
                    // removed after the loop, because removing from the list while iterating it
                    // would throw ConcurrentModificationException.
                    for (ActionCallback onAction : onActions) {
                        if (code == onAction.hashCode()) {
                            // 当接到一个Object自定义的广播，调用。
                            onAction.callback(intent);
                            removedList.add(onAction);
                        }
                    }
                    onActions.removeAll(removedList);
                    // Dropping the empty list makes later broadcasts for this action stop early at
                    // the containsKey check.
                    if (onActions.isEmpty()) {
                        mOnActions.remove(action);
                    }
                }
            }
        }
    }
}
