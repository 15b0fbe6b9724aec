/*
 * Wraps the power-manager service interface object in a dynamic proxy. The proxy logs every call,
 * records wake-lock acquire and release tokens in PowerManagerHook, and refuses acquireWakeLock
 * while the background flag is set. All other calls go to the supplied invoker. A second proxy
 * wraps the interface's IBinder so that queryLocalInterface returns the proxy interface.
 * releaseWakeLock calls the original object directly and bypasses the proxy and its recording.
 */
package com.system.wlr.holmes;

import android.os.IBinder;
import android.util.Log;

import com.ixvono.common.utils.LogF;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class PMBinderHook {

    public Class<?> mPowerManagerInteraceCls;
    public Object mPowerManagerOrignalInterfaceCls;
    public IBinder mPOwerManagerIBinder;
    public Object mPMProxyInterface;
    public IBinder mPMPorxyBinder;

    private boolean mIsBackground = false;

    public PMBinderHook(Object originalInterface, BinderHookInvoker invoker) {
        mPowerManagerOrignalInterfaceCls = originalInterface;
        try {
            // Loaded by name because IPowerManager is a hidden platform interface.
            mPowerManagerInteraceCls = Class.forName("android.os.IPowerManager");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // The order matters here. The interface class must be loaded before asBinder can be looked
        // up, and the original binder must exist before the proxy binder that forwards to it is
        // built.
        mPOwerManagerIBinder = createOrignalBinder();
        mPMProxyInterface = createPmProxyInterface(invoker);
        mPMPorxyBinder = createProxyBinder();
    }

    /**
     * Gets the binder behind the original interface by calling its asBinder method. Returns null
     * if the call throws.
     */
    private IBinder createOrignalBinder() {

        Method asBinder = null;
        try {
            asBinder = mPowerManagerInteraceCls.getDeclaredMethod("asBinder");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        IBinder originBinder = null;
        try {
            originBinder = (IBinder) asBinder
                    .invoke(mPowerManagerOrignalInterfaceCls);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return originBinder;
    }

    /**
     * Calls releaseWakeLock(token, 0) on the original object, not on the proxy, so this call does
     * not update the token map and the caller must remove the entry. Returns true only when the
     * reflective call did not throw.
     */
    public boolean releaseWakeLock(Object token) {
        Method grelWakeLock = null;
        boolean result = false;
        try {
            grelWakeLock = mPowerManagerInteraceCls.getDeclaredMethod(
                    "releaseWakeLock", IBinder.class, int.class);
            grelWakeLock.invoke(mPowerManagerOrignalInterfaceCls, token, 0);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * Every IBinder method goes to the original binder except queryLocalInterface. That method
     * returns the proxy interface, so code that resolves the interface from this binder gets the
     * hooked one.
     */
    private IBinder createProxyBinder() {
        return (IBinder) Proxy
                .newProxyInstance(IBinder.class.getClassLoader(),
                        new Class[]{IBinder.class},
                        new PMBinderHookHandler(mPOwerManagerIBinder, "Binder") {
                            @Override
                            public Object onInvoke(Object originObj, Method method,
                                                   Object[] args) throws Throwable {
                                Log.i("lgh--hook", "getProxyBinder ;Method = " + method.getName());
                                if (method.getName().equals("queryLocalInterface")) {
                                    return mPMProxyInterface;
                                } else {
                                    return method.invoke(originObj, args);
                                }
                            }
                        });
    }

    private Object createPmProxyInterface(final BinderHookInvoker invoker) {
        return Proxy
                .newProxyInstance(
                        mPowerManagerOrignalInterfaceCls.getClass().getClassLoader(),
                        mPowerManagerOrignalInterfaceCls.getClass()
                                .getInterfaces(),
                        new PMBinderHookHandler(mPowerManagerOrignalInterfaceCls, "Interface") {
                            @Override
                            public Object onInvoke(Object originObj, Method method,
                                                   Object[] args) throws Throwable {
                                Log.i("lgh--hook", "getProxyInterface ;Method = " + method.getName());
                                // A refused acquire returns null and never reaches the system
                                // service. invoke records the token before it calls onInvoke, so a
                                // refused acquire is still in the token map.
                                if ("acquireWakeLock".equals(method.getName()) && mIsBackground) {
                                    Log.i("lgh--hook", "getProxyInterface app background is not allow acquireWakeLock ; ");
                                    return null;
                                }
                                return invoker.onInvoke(originObj, method, args);
                            }
                        });
    }

    /**
     * Records acquire and release calls by wake-lock token before passing them on. args[0] is the
     * token, and for acquire args[2] is taken as the lock name.
     */
    abstract static class PMBinderHookHandler implements InvocationHandler, BinderHookInvoker {
        public PMBinderHookHandler(Object originalObject, String tag) {
            this.tag = tag;
            this.originalObject = originalObject;
        }

        Object originalObject;
        String tag;

        @Override
        public Object invoke(Object object, Method method, Object[] args)
                throws Throwable {
            LogF.i("lgh--hook", "BinderHookHandler ;Method = " + method.getName() + ",args:=" + argsToStr(args));
            if ("acquireWakeLock".equals(method.getName())) {
                LogF.i("lgh--hook", "PMBinderHookHandler acquireWakeLock :,args:=" + argsToStr(args));
                PowerManagerHook.getInstance().addLockInfo(args[0], args[2]);
            } else if ("releaseWakeLock".equals(method.getName())) {
                LogF.i("lgh--hook", "PMBinderHookHandler releaseWakeLock :,args:=" + argsToStr(args));
                PowerManagerHook.getInstance().releaseLockInfo(args[0]);
            }

            // The call is handed originalObject, not the proxy received as object, so forwarded
            // calls don't come back through this handler.
            return onInvoke(originalObject, method, args);
        }

        /**
         * Returns null for null or empty args. Otherwise it joins the non-null args, each with a
         * leading comma: for example, [a, null, b] gives ",a,b".
         */
        private String argsToStr(Object[] args) {
            String res = null;
            if (args != null && args.length != 0) {
                res = "";
                for (Object obj : args) {
                    if (obj != null) {
                        res += "," + obj.toString();
                    }
                }
            }
            return res;
        }
    }

    /**
     * Decides the final handling of a forwarded call. PowerManagerHook's implementation invokes
     * the method on the original object with the args unchanged.
     */
    public interface BinderHookInvoker {
        public Object onInvoke(Object originObj, Method method, Object[] args) throws Throwable;
    }

    public void setIsBackground(boolean isBackground){
        this.mIsBackground = isBackground;
    }
}
