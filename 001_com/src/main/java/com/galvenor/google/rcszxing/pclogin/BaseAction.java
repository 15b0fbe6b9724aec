/*
 * Base for the handlers that CoreService runs on its worker pool. The service loads the subclass
 * named by the intent's action, builds it through the constructor taking CoreService and Intent,
 * and calls onHandleAction. Subclasses get the service, its content resolver, the triggering
 * intent, shared extra keys and host-name constants.
 */
package com.galvenor.google.rcszxing.pclogin;

import android.content.ContentResolver;
import android.content.Intent;

public abstract class BaseAction {
    public static final String EXTRA_STATUS_CODE = BaseAction.class.getName() + ".EXTRA_STATUE_CODE";
    public static final String EXTRA_ERROR_REASON = BaseAction.class.getName() + ".EXTRA_STATUS_ERROR_REASON";
    /**
     * 默认请求超时时间设定为30秒
     */
    public static final long TIMEOUT_LOGIN = 30000;

    /**
     * The constructor overwrites this empty initial value with the nav server's address, the
     * setting (system property) nav.server.
     */
    protected String NEW_CONTACT_HOST_NAME = "";

    protected final String HOST_QRCODELOGIN = "QrCodeLoginRequestVerify";

    protected final String HOST_ONLINESTATUS = "GetOnlineStatus";

    protected final String HOST_KICKENDPOINT = "KickEndpoint";
    protected final CoreService mService;
    protected final ContentResolver mContentResolver;


    protected final Intent mIntent;

    /**
     * Subclasses need a public constructor with exactly these two parameter types, because
     * CoreService looks the constructor up by them.
     */
    public BaseAction(CoreService service, Intent intent) {
        mService = service;
        mContentResolver = mService.getContentResolver();
        mIntent = intent;
        NEW_CONTACT_HOST_NAME = System.getProperty("nav.server", "http://nav.service.example/nav/");
    }

    /**
     * Called on one of CoreService's pool threads, not on the main thread.
     */
    public abstract void onHandleAction();
}
