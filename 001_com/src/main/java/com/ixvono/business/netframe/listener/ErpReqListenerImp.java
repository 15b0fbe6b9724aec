/*
 * Wraps a caller's request callback so that each outcome (business failure, HTTP failure, or
 * either kind of success) is first forwarded to that callback, if one was given. It then sends an
 * empty message with code 1 to the handler of a RequestCommon built from the constructor's
 * context. A null callback is allowed: forwarding is skipped and only a log line marks the success
 * cases.
 */
package com.ixvono.business.netframe.listener;

import android.content.Context;

import com.google.gson.JsonObject;
import com.ixvono.business.http.ErpError;
import com.ixvono.business.http.IErpRequest;
import com.ixvono.business.netframe.base.RequestCommon;
import com.ixvono.common.utils.LogF;

public class ErpReqListenerImp<T> implements IErpRequest<T> {

    private static final String TAG = "ErpReqListenerImp";
    /**
     * May be null, so every callback checks it before forwarding.
     */
    private IErpRequest<T> erpReqListener;
    RequestCommon requestCommon;

    public ErpReqListenerImp(Context context, IErpRequest<T> erpReqListener) {
        this.erpReqListener = erpReqListener;
        requestCommon = new RequestCommon(context);
    }

    @Override
    public void onFail(ErpError error) {
        if (erpReqListener != null) {
            erpReqListener.onFail(error);
        }
        // Sent after forwarding whether or not a callback exists, so the handler receives message
        // 1 on every completion path.
        requestCommon.getHandler().sendEmptyMessage(1);
    }

    @Override
    public void onHttpFail(int statusCode) {
        if (erpReqListener != null) {
            erpReqListener.onHttpFail(statusCode);
        }
        requestCommon.getHandler().sendEmptyMessage(1);
    }

    @Override
    public void onSuccess(JsonObject result) {
        LogF.d("ErpReqListenerImpksbk", "ErpReqListenerImp onSuccess: ");
        if (erpReqListener != null) {
            erpReqListener.onSuccess(result);
        } else {
            LogF.d("ErpReqListenerImpksbk", "ErpReqListenerImp onSuccess: erpReqListener is null");
        }
        requestCommon.getHandler().sendEmptyMessage(1);
    }

    @Override
    public void onSuccess(T result) {
        LogF.d("ErpReqListenerImpksbk", "ErpReqListenerImp onSuccess: ");
        if (erpReqListener != null) {
            erpReqListener.onSuccess(result);
        } else {
            LogF.d("ErpReqListenerImpksbk", "ErpReqListenerImp onSuccess: erpReqListener is null");
        }
        requestCommon.getHandler().sendEmptyMessage(1);
    }
}
