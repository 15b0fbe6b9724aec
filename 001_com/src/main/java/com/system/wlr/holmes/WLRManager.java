/*
 * Singleton that creates wake locks for callers and tracks them weakly. When the app goes to the
 * background it sets the hook's background flag, so new acquires are refused until
 * OnEnterForground clears it. It then releases the tracked locks, followed by any remaining locks
 * the hook recorded. init must run first so that the hook is installed.
 */
package com.system.wlr.holmes;

import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WLRManager {
    private static WLRManager mInstance;
    private final String TAG = "WLRManager";

    /**
     * Weak references, so tracking doesn't keep a wake lock alive. Collected entries are pruned in
     * releaseAllWakeLock.
     */
    private ArrayList<WeakReference<PowerManager.WakeLock>> locks;

    public WLRManager() {
        locks = new ArrayList<>();
    }

    public synchronized static WLRManager getInstance() {
        if (mInstance == null) {
            mInstance = new WLRManager();
        }
        return mInstance;
    }

    public void init(Context application) {
        PowerManagerHook.getInstance().init(application);
    }


    /**
     * Returns null for a null context. Otherwise it returns a new lock that is not yet acquired
     * and is tracked for release on background.
     */
    public PowerManager.WakeLock getWakeLock(Context ctx, int levelAndFlags, String tag) {
        PowerManager.WakeLock wakeLock = null;
        if ((ctx == null)) {
            return null;
        }
        PowerManager pm = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(levelAndFlags, tag);
        synchronized (locks) {
            locks.add(new WeakReference<>(wakeLock));
        }
        return wakeLock;
    }

    public void OnEnterForground() {
        PowerManagerHook.getInstance().setIsBackground(false);
    }

    public void OnEnterBackground() {
        try {
            PowerManagerHook.getInstance().setIsBackground(true);
            releaseAllWakeLock();
            clearActivityScreenFlag();
        } catch (Exception ex) {
            Log.e(TAG, "realse wake lock exception:" + ex);
        }
    }

    /**
     * 设置白名单
     *
     * @param whiteListName
     */
    public void setWhiteList(List<String> whiteListName) {
        PowerManagerHook.getInstance().setWhiteList(whiteListName);
    }


    private void clearActivityScreenFlag() {

    }

    private void releaseAllWakeLock() {
        synchronized (locks) {
            ArrayList<WeakReference<PowerManager.WakeLock>> removeLocks = new ArrayList();

            for (int i = 0; i < locks.size(); i++) {
                WeakReference<PowerManager.WakeLock> wl = locks.get(i);
                PowerManager.WakeLock lock1 = wl.get();
                if (lock1 == null) {
                    removeLocks.add(wl);
                } else if (lock1.isHeld()) {
                    lock1.release();
                }
            }

            locks.removeAll(removeLocks);
        }
        //兼容 注册方法中的wakelock无法释放的情况
        PowerManagerHook.getInstance().releaseAllOmitLock();

    }
}
