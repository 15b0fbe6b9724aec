/*
 * Receives capability-query results from MtcCapCb and turns each into a cap JRNotify passed to
 * MtcEngine.dealNotify. Results reach this class only after init registers the shared instance.
 */
package com.zenrimex.rcs.jrsdk;

import com.zenrimex.cmcc.app.lemon.MtcUri;
import com.zenrimex.cmcc.app.lemon.callback.MtcCapCb;

public class MtcCapCallback implements MtcCapCb.Callback {

    public final static String TAG = MtcCapCallback.class.getSimpleName();
    private static MtcCapCallback sInstance;

    /**
     * Creates the shared instance on the first call.
     */
    public static MtcCapCallback getInstance() {
        if (sInstance == null) {
            sInstance = new MtcCapCallback();
        }
        return sInstance;
    }

    public void init() {
        MtcCapCb.setCallback(this);
    }

    @Override
    public void mtcCapCbCapQOk(String account, Object userData, int type) {
        JRLog.printf("查询能力成功 %s", account);
        JRNotify notify = JRNotify.createWithCap();
        notify.capResult.isSucceed = true;
        // Only the user part of the account URI is reported as the number, together with the
        // capability type and the caller's cookie.
        notify.capResult.number = MtcUri.Mtc_UriGetUserPart(account);
        notify.capResult.capType = type;
        notify.capResult.cookie = userData;
        MtcEngine.getInstance().dealNotify(notify);
    }

    @Override
    public void mtcCapCbQFailed(String account, Object userData, int reason) {
        JRLog.printf("查询能力失败 %s %d", account, reason);
        JRNotify notify = JRNotify.createWithCap();
        // A failure leaves capType unset, and the reason is only logged.
        notify.capResult.number = MtcUri.Mtc_UriGetUserPart(account);
        notify.capResult.isSucceed = false;
        notify.capResult.cookie = userData;
        MtcEngine.getInstance().dealNotify(notify);
    }


    @Override
    public void mtcCapCbQUpdate(String account, int type) {
    }
}
