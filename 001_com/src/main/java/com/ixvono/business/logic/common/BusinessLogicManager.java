/*
 * Routes messages between the service and its logic objects. Logic objects register integer action
 * codes, notifyListener delivers each SendServiceMsg to every still-live listener registered for
 * msg.action, and sendMsgToApp broadcasts a bundle to the app as an Intent. Listeners are held
 * only through WeakReference, so a logic object that nothing else references stops receiving
 * actions once it is collected. Its dead entries are pruned on the next dispatch for that action.
 * The instance is a lazily created singleton whose getter is synchronized.
 */
package com.ixvono.business.logic.common;

import android.content.Intent;
import android.os.Bundle;

import com.chinamobile.app.utils.MultiHashMap;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.logic.BusinessFileLogic;
import com.ixvono.business.logic.BusinessFileLogicX;
import com.ixvono.business.logic.BusinessGroupChatLogic;
import com.ixvono.business.logic.BusinessGroupOperaLogic;
import com.ixvono.business.logic.BusinessLoginLogic;
import com.ixvono.business.logic.BusinessMsgLogic;
import com.ixvono.business.service.RcsService;
import com.ixvono.common.utils.Log;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulecall.CallProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * <1>功能描述：逻辑层管理器<br>
 * <2>使用说明：<br>
 */
public class BusinessLogicManager {
    private static final String TAG = BusinessLogicManager.class.getSimpleName();
    private static BusinessLogicManager mBusinessLogicManager;

    private BusinessLogicManager() {
    }

    public static synchronized BusinessLogicManager getInstence() {
        if (mBusinessLogicManager == null) {
            mBusinessLogicManager = new BusinessLogicManager();
        }
        return mBusinessLogicManager;
    }

    /**
     * Maps each action code to the weak references of its listeners; writes and pruning
     * synchronize on this map itself.
     */
    private MultiHashMap<Integer, WeakReference<BusinessBaseLogic>> observers = new MultiHashMap<>();
    /**
     * Intent action set on every broadcast from sendMsgToApp, so receivers have to filter on this
     * exact string.
     */
    private String action = "com.welravio.rcs.action.business";

    /**
     * Calls each logic getter and the call module's initCallLogic only for their side effects; the
     * returned instances are discarded.
     */
    public void initALlLogic() {
        BusinessLoginLogic.getInstence();
        BusinessMsgLogic.getInstence();
        CallProxy.instance.getServiceInterface().initCallLogic();
        BusinessFileLogic.getInstence();
        BusinessFileLogicX.getInstance();
        BusinessGroupChatLogic.getInstence();
        BusinessGroupOperaLogic.getInstence();
    }

    public void sendMsgToApp(Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setAction(action);
        RcsService.getService().sendBroadcast(intent);
    }

    public void addActionListener(int action, BusinessBaseLogic businessBaseLogic) {
        synchronized (observers) {
            observers.put(action, new WeakReference<BusinessBaseLogic>(businessBaseLogic));
        }
    }

    public void notifyListener(SendServiceMsg msg) {

        // msg.bundle must be non-null, because it is read for this log line before any dispatch
        // happens.
        LogF.d(TAG, "---notifyListener-----msg.action:" + msg.action + ",msgId: " + msg.bundle.getInt("USER_ID"));
        ArrayList<WeakReference<BusinessBaseLogic>> listers = observers.get(msg.action);
        if (listers != null) {
            LogF.d(TAG, "---notifyListener-----listeners.size() : " + listers.size());
            // Iterates a pruned copy, so listeners may register or be collected during dispatch
            // without disturbing the loop.
            for (WeakReference<BusinessBaseLogic> weakListener : copyListener(listers)) {
                BusinessBaseLogic listener = weakListener.get();
                LogF.d(TAG, "---notifyListener-----listeners : " + listener);
                if (listener != null) {
                    try {
                        LogF.d(TAG, "---notifyListener-----onReceiveAction : " + "start");
                        listener.onReceiveAction(msg);
                        LogF.d(TAG, "---notifyListener-----onReceiveAction : " + "end");
                    } catch (Exception e) {
                        LogF.i("businessLogicManager", "service exception "
                                + "msg:" + e.getMessage() + ",栈：" + Log.getStackTraceString(new Throwable()));
                    }
                }
            }
        }
    }

    /**
     * Walks the list from the end so that removing index i does not shift entries not yet visited,
     * and removes dead references from the stored list in place. Because of the backward walk the
     * copy comes out reversed: listeners registered as A, B, C are notified C, B, A.
     */
    private ArrayList<WeakReference<BusinessBaseLogic>> copyListener(ArrayList<WeakReference<BusinessBaseLogic>> listers) {
        ArrayList<WeakReference<BusinessBaseLogic>> copy = new ArrayList<>();
        synchronized (observers) {
            LogF.d(TAG, "---copyListener-----listeners.size() : " + listers.size());
            for (int i = listers.size() - 1; i > -1; i--) {
                WeakReference<BusinessBaseLogic> weakListener = listers.get(i);
                if (weakListener.get() == null) {
                    listers.remove(i);
                    LogF.d(TAG, "---copyListener-----remove");
                } else {
                    copy.add(weakListener);
                    LogF.d(TAG, "---copyListener-----add");
                }
            }
            return copy;
        }
    }
}
