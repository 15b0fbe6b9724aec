/*
 * Acts as a static registry that hands out one instance of each SDK module wrapper interface. Each
 * getter builds its instance lazily on the first call by asking the Zenrimex implementation for
 * getInstance, caches it in a private static field and returns that cached object afterwards. The
 * class also keeps the application Context in a public static field. initSdk passes start-up to
 * the init wrapper. All state is static, so every caller in the process shares the same wrapper
 * objects.
 */
package com.ixvono.core.juphoonwrapper;

import android.content.Context;

import com.ixvono.core.juphoonwrapper.impl.ZenrimexCallWrapper;
import com.ixvono.core.juphoonwrapper.impl.ZenrimexConfWrapper;
import com.ixvono.core.juphoonwrapper.impl.ZenrimexFileWrapper;
import com.ixvono.core.juphoonwrapper.impl.ZenrimexGeolocationWrapper;
import com.ixvono.core.juphoonwrapper.impl.ZenrimexGroupChatWrapper;
import com.ixvono.core.juphoonwrapper.impl.ZenrimexLMsgWrapper;
import com.ixvono.core.juphoonwrapper.impl.ZenrimexLoginWrapper;
import com.ixvono.core.juphoonwrapper.impl.ZenrimexMultiVideoCallWrapper;
import com.ixvono.core.juphoonwrapper.impl.ZenrimexMultipartyCallWrapper;
import com.ixvono.core.juphoonwrapper.impl.ZenrimexPMsgWrapper;
import com.ixvono.core.juphoonwrapper.impl.ZenrimexQueryRcsCapWrapper;
import com.ixvono.core.juphoonwrapper.impl.ZenrimexSdkInitWrapper;

/**
 * SDK 封装的统一管理类
 */
public class SdkWrapperManager {

    /**
     * Both constants are 1, so every getter's USER_SDK == ZENRIMEX_SDK check passes and the Zenrimex
     * implementations get chosen. These fields are public and not final: if USER_SDK is changed,
     * every getter returns null until it is changed back.
     */
    public static int USER_SDK = 1;
    public static int ZENRIMEX_SDK = 1;

    /**
     * Each cache starts null and is written only by its own getter. Once a cache is set, that
     * getter returns it without checking USER_SDK again, so changing the selector later does not
     * replace a wrapper that has already been handed out.
     */
    private static ISdkInitWrapper sdkInitWrapper = null;
    private static IQueryRcsCapWrapper sQueryCapWrapper = null;
    private static IConfWrapper sConfWrapper = null;
    private static IPMsgWrapper sPMsgWrapper = null;
    private static ILMsgWrapper sLMsgWrapper = null;
    private static IFileWrapper sFileWrapper = null;
    private static ICallWrapper sCallWrapper = null;
    private static IGroupChatWrapper sGroupChatWrapper = null;
    private static IGeolocationWrapper sGeolocationWrapper = null;
    private static IMultipartyCallWrapper sMultipartyCallWrapper = null;
    private static ILoginWrapper sLoginWrapper = null;
    private static IMultiVideoCallWrapper sMultiConfVideoWrapper = null;


    public static ISdkInitWrapper getSdkInitWrapper() {
        // Example: on the first call the field is null and 1 == 1, so getInstance is called and
        // its result is stored. On the second call the field is non-null, the condition fails and
        // the stored object comes back unchanged.
        if (sdkInitWrapper == null && USER_SDK == ZENRIMEX_SDK) {
            sdkInitWrapper = ZenrimexSdkInitWrapper.getInstance();
        }
        return sdkInitWrapper;
    }


    public static IQueryRcsCapWrapper getRcsCapWrapper() {
        if (sQueryCapWrapper == null && USER_SDK == ZENRIMEX_SDK) {
            sQueryCapWrapper = ZenrimexQueryRcsCapWrapper.getInstance();
        }
        return sQueryCapWrapper;
    }

    public static IConfWrapper getConfWrapper() {
        if (sConfWrapper == null && USER_SDK == ZENRIMEX_SDK) {
            sConfWrapper = ZenrimexConfWrapper.getInstance();
        }
        return sConfWrapper;
    }

    public static IPMsgWrapper getPMsgWrapper() {
        if (sPMsgWrapper == null && USER_SDK == ZENRIMEX_SDK) {
            sPMsgWrapper = ZenrimexPMsgWrapper.getInstance();
        }
        return sPMsgWrapper;
    }

    public static ILMsgWrapper getLMsgWrapper() {
        if (sLMsgWrapper == null && USER_SDK == ZENRIMEX_SDK) {
            sLMsgWrapper = ZenrimexLMsgWrapper.getInstance();
        }
        return sLMsgWrapper;
    }

    public static IFileWrapper getFileWrapper() {
        if (sFileWrapper == null && USER_SDK == ZENRIMEX_SDK) {
            sFileWrapper = ZenrimexFileWrapper.getInstance();
        }
        return sFileWrapper;
    }

    public static ICallWrapper getCallWrapper() {
        if (sCallWrapper == null && USER_SDK == ZENRIMEX_SDK) {
            sCallWrapper = ZenrimexCallWrapper.getInstance();
        }
        return sCallWrapper;
    }

    public static IGroupChatWrapper getGroupChatWrapper() {
        if (sGroupChatWrapper == null && USER_SDK == ZENRIMEX_SDK) {
            sGroupChatWrapper = ZenrimexGroupChatWrapper.getInstance();
        }
        return sGroupChatWrapper;
    }

    public static IGeolocationWrapper getGeolocationWrapper() {
        if (sGeolocationWrapper == null && USER_SDK == ZENRIMEX_SDK) {
            sGeolocationWrapper = ZenrimexGeolocationWrapper.getInstance();
        }
        return sGeolocationWrapper;
    }
    public static IMultipartyCallWrapper getMultipartyCallWrapper() {
        if (sMultipartyCallWrapper == null && USER_SDK == ZENRIMEX_SDK) {
            sMultipartyCallWrapper = ZenrimexMultipartyCallWrapper.getInstance();
        }
        return sMultipartyCallWrapper;
    }

    public static ILoginWrapper getLoginWrapper() {
        if (sLoginWrapper == null && USER_SDK == ZENRIMEX_SDK) {
            sLoginWrapper = ZenrimexLoginWrapper.getInstance();
        }
        return sLoginWrapper;
    }

    public static IMultiVideoCallWrapper getMultiConfVideoWrapper() {
        if (sMultiConfVideoWrapper == null && USER_SDK == ZENRIMEX_SDK) {
            sMultiConfVideoWrapper = ZenrimexMultiVideoCallWrapper.getInstance();
        }
        return sMultiConfVideoWrapper;
    }

    /**
     * Nothing in this class assigns this field. The context parameter of initSdk shadows it and is
     * only forwarded to the wrapper, so code outside this class must set the field before
     * getAppContext is used.
     */
    public static Context context;

    public static Context getAppContext() {
        // A Java assert checks only when assertions are enabled. When they are off, a null field
        // is returned as it is.
        assert context != null : "AppContext 未被初始化！";
        return context;
    }

    /**
     * The getter's result is dereferenced directly, so if it yields null (the selector does not
     * match and nothing is cached) this throws a NullPointerException. Otherwise it returns
     * whatever boolean init reports.
     */
    public static boolean initSdk(Context context, String appName) {
        return getSdkInitWrapper().init(context, appName);
    }

}
