/*
 * Singleton that installs PMBinderHook into a PowerManager by replacing its private mService field
 * with the proxy interface. It also keeps a map from wake-lock token to lock name, which the proxy
 * fills in. releaseAllOmitLock uses that map to release every recorded lock whose name is not
 * whitelisted. Until a hook is built, mHook is null and the release and background calls do
 * nothing.
 */
package com.system.wlr.holmes;

import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PowerManagerHook {
    private static PowerManagerHook mInstance;
    private PMBinderHook mHook;
    private List<String> mWhiteList;

    public PowerManagerHook() {
    }

    public synchronized static PowerManagerHook getInstance() {
        if (mInstance == null) {
            mInstance = new PowerManagerHook();
        }
        return mInstance;
    }

    public void init(Context context) {
        hook(context);
    }

    /**
     * Any failure is caught and logged. The field is replaced only as the last step, so it keeps
     * the original service if an earlier step throws.
     */
    private void hook(Context context) {
        try {
            //获取 PowerManager.mService
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            Class<?> PowerManagerClazz = Class.forName("android.os.PowerManager");
            //从PowerManager对象中获取mService成员变量，即要被hook的对象
            Field mService = PowerManagerClazz.getDeclaredField("mService");
            mService.setAccessible(true);
            //构造动态代理，执行hook操作,创建Hook对象
            mHook = new PMBinderHook(mService.get(pm), new PMBinderHook.BinderHookInvoker() {
                @Override
                public Object onInvoke(Object originObj, Method method, Object[] args) throws Throwable {
                    Object result;
                    //直接调用原函数，所有参数保持不变
                    result = method.invoke(originObj, args);
                    return result;
                }
            });
            //设置value为代理接口对象
            mService.set(pm, mHook.mPMProxyInterface);
        } catch (Throwable e) {
            Log.i("lgh--hook", "PowerManagerHook exception:" + e.toString());
        }


    }

    public boolean releaseWakeLock(Object Ibinder) {
        if (mHook != null) {
            return mHook.releaseWakeLock(Ibinder);
        }
        return false;

    }

    public void setWhiteList(List<String> whiteListName) {
        this.mWhiteList = whiteListName;
    }

    private final int LOCK_BINDER_VALUE = 100;
    /**
     * Keyed by the token passed to acquireWakeLock, so a second acquire with the same token
     * overwrites the name. The map's own monitor guards every access.
     */
    private HashMap<Object, Object> LockBinderMap = new HashMap<>();

    public void addLockInfo(Object token, Object lockName) {
        synchronized (LockBinderMap) {
            LockBinderMap.put(token, lockName);
        }
    }

    public void setIsBackground(boolean isBackground) {
        if (mHook != null) {
            mHook.setIsBackground(isBackground);
        }
    }

    public void releaseLockInfo(Object token) {
        synchronized (LockBinderMap) {
            LockBinderMap.remove(token);
        }
    }

    /**
     * Example: with the map {t1→"sync", t2→"play"} and the whitelist ["play"], t2 is skipped, and
     * t1 is released through the original service and removed if that succeeds. Removal waits
     * until after the loop, because removing during keySet iteration would throw
     * ConcurrentModificationException. Tokens whose release fails stay in the map for a later
     * call.
     */
    public void releaseAllOmitLock() {
        synchronized (LockBinderMap) {
            ArrayList<Object> removeLock = new ArrayList<>();
            for (Object object : LockBinderMap.keySet()) {
                Object lockNameObj = LockBinderMap.get(object);
                // Names that are not Strings are released, and so is every name when no whitelist
                // is set.
                if (mWhiteList != null && lockNameObj instanceof String) {
                    String lockName = (String) lockNameObj;
                    if (mWhiteList.contains(lockName)) {
                        continue;
                    }

                }
                boolean result = releaseWakeLock(object);
                if (result) {
                    removeLock.add(object);
                }

            }
            for (int i = 0; i < removeLock.size(); i++) {
                Object object = removeLock.get(i);
                LockBinderMap.remove(object);
            }
        }

    }
}
