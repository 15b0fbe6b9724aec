/*
 * Keeps one process-wide set of listeners and passes each multi-call status update on to them.
 * Callers register with addCallback, every model given to notifyStatusChange reaches each
 * registered listener in no fixed order, and removeCallback stops delivery. Because the set is a
 * HashSet, adding the same listener twice still delivers each update to it only once.
 */
package com.galratec.module_call.manager;

import com.galratec.module_call.callback.IMultiCallPollingCb;
import com.ixvono.business.model.MultiCallStatusModel;

import java.util.HashSet;
import java.util.Set;

public class MultiCallPollingManager {
    private static MultiCallPollingManager mInStance;

    private MultiCallPollingManager() {
    }

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static MultiCallPollingManager getInstance() {
        if (mInStance == null) {
            synchronized (MultiCallPollingManager.class) {
                if (mInStance == null) {
                    mInStance = new MultiCallPollingManager();
                }
            }
        }
        return mInStance;
    }

    private Set<IMultiCallPollingCb> callbacks = new HashSet<>();

    public void addCallback(IMultiCallPollingCb cb) {
        callbacks.add(cb);
    }

    public void removeCallback(IMultiCallPollingCb cb) {
        callbacks.remove(cb);
    }

    public void notifyStatusChange(MultiCallStatusModel model) {
        for (IMultiCallPollingCb cb : callbacks) {
            cb.updateStatus(model);
        }
    }
}
