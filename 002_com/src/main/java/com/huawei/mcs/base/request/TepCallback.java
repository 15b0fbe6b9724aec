/*
 * Turns HTTP lifecycle callbacks from the tep network component into status changes and events on
 * the owning McsBaseRequest. onStart marks the request running and onCancel marks it canceled,
 * while onProcess forwards byte counts as progress events. onResult and onError decide the
 * outcome, fill the request's result fields, call its onSuccess or onError hook, set the final
 * status and then notify the request's callback with a success or error event. The request's
 * status is shared across these calls: once onCancel has set it to canceled, a later onError is
 * only logged and no error event is sent.
 */
package com.huawei.mcs.base.request;

import android.util.Log;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.tep.component.net.http.HttpConfig;
import com.huawei.tep.component.net.http.IHttpRequest;
import com.huawei.tep.component.net.http.IResponse;
import com.huawei.tep.component.net.http.SimpleHttpCallback;
import com.huawei.tep.component.net.http.UnsupportedHttpCodeException;
import com.huawei.tep.exception.TepParamErrorException;
import com.huawei.tep.utils.Logger;

public class TepCallback extends SimpleHttpCallback {
    
    private static final String TAG = "TepCallback";
    
    /**
     * Request whose status, result and body fields every callback writes to. It is dereferenced
     * without a null check, so the constructor must be given a non-null request.
     */
    private McsBaseRequest mcsReqest;
    
    public TepCallback(McsBaseRequest request) {
        this.mcsReqest = request;
    }
    
    @Override
    public void onResponseCode(IHttpRequest request, IResponse response) throws UnsupportedHttpCodeException {
        
        super.onResponseCode(request, response);
    }
    
    @Override
    public void onStart(IHttpRequest request) {
        
        Logger.d(TAG, "onStart, requestID = " + request.getRequestID());
        super.onStart(request);
        // The status is set after the superclass handler runs. This is what later lets onError
        // tell an active request from one that was canceled.
        mcsReqest.status = McsStatus.running;
    }
    
    @Override
    public void onError(IHttpRequest request, Throwable e) {
        
        Logger.e(TAG, "onError, requestID = " + request.getRequestID());
        if (HttpConfig.needWriteLog(Log.ERROR)) {
            Logger.e(TAG, "get error " + Log.getStackTraceString(e));
        }
        // A canceled request gets no error event. The failure is logged, and result and status are
        // left as they were.
        if (mcsReqest.status == McsStatus.canceled) {
            Logger.e(TAG, "onError, event = error, curStatus = canceled");
        }
        else {
            // Here the onError hook runs before mcsError is assigned, so the hook still sees the
            // previous value. The branch below assigns the error first and then calls the hook.
            if (e == null) {
                mcsReqest.onError();
                mcsReqest.result.mcsError = McsError.sdkInnerError;
                mcsReqest.status = McsStatus.failed;
                mcsReqest.callback.mcsCallback(mcsReqest.invoker, mcsReqest, McsEvent.error, null);
            }
            else {
                // Checks are tried in order and the first match wins. The helpers compare exact
                // class names, so an unlisted subclass falls through to sdkInnerError:
                // java.net.SocketTimeoutException maps to SocketError, but
                // java.net.MalformedURLException maps to sdkInnerError.
                if (e instanceof UnsupportedHttpCodeException) {
                    Logger.e(TAG, "onError, event = error, UnsupportedHttpCodeException");
                    // The HTTP status is stored as a decimal string, for example 404 becomes
                    // "404".
                    mcsReqest.result.httpCode = "" + ((UnsupportedHttpCodeException) e).getHttpCode();
                    mcsReqest.result.mcsError = McsError.HttpError;
                }
                else if (isHttpNoResponseError(e)) {
                    Logger.e(TAG, "onError, event = error, NoResponse");
                    mcsReqest.result.mcsError = McsError.NoResponse;
                }
                else if (isSocketError(e)) {
                    Logger.e(TAG, "onError, event = error, isSocketError");
                    mcsReqest.result.mcsError = McsError.SocketError;
                }
                else if(e instanceof TepParamErrorException) {
                    Logger.e(TAG, "onError, event = error, isSocketError");
                    mcsReqest.result.mcsError = McsError.IllegalInputParam;
                }
                else {
                    Logger.e(TAG, "onError, event = error, sdkInnerError");
                    mcsReqest.result.mcsError = McsError.sdkInnerError;
                }
                // The hook runs first, then the status is set, then the callback fires, so the
                // callback already sees the failed status.
                mcsReqest.onError();
                mcsReqest.status = McsStatus.failed;
                mcsReqest.callback.mcsCallback(mcsReqest.invoker, mcsReqest, McsEvent.error, null);
            }
        }
    }
    
    @Override
    public void onFinish(IHttpRequest request) {
        
        Logger.d(TAG, "onFinish, requestID = " + request.getRequestID());
        super.onFinish(request);
    }
    
    @Override
    public void onPause(IHttpRequest request) {
        
        Logger.d(TAG, "onPause, requestID = " + request.getRequestID());
    }
    
    @Override
    public void onCancel(IHttpRequest request) {
        
        Logger.d(TAG, "onCancel, requestID = " + request.getRequestID());
        super.onCancel(request);
        mcsReqest.status = McsStatus.canceled;
    }
    
    @Override
    public void onProcess(IHttpRequest request, long totalLen, long currLen) {
        
        Logger.d(TAG, "onProcess, requestID = " + request.getRequestID() + ", currLen = " + currLen + ", totalLen = "
            + totalLen);
        // Index 0 holds the bytes done so far and index 1 the total, for example 512 of 2048 gives
        // {512, 2048}.
        McsParam param = new McsParam();
        param.paramLong = new long[] {
            currLen, totalLen
        };
        mcsReqest.callback.mcsCallback(mcsReqest.invoker, mcsReqest, McsEvent.progress, param);
        Logger.d(TAG, "onProcess finish,  requestID = " + request.getRequestID() + ", currLen = " + currLen
            + ", totalLen = " + totalLen);
    }
    
    @Override
    public void onResult(IHttpRequest request, IResponse response) {
        
        Logger.i(TAG, "onResult, requestID = " + request.getRequestID());
        // The raw body is kept on the request so that parseResult and later readers can use it.
        mcsReqest.byteData = response.getBytes();
        // An empty body counts as success without any parsing. Only the response headers are read.
        if (mcsReqest.byteData == null) {
            Logger.d(TAG, "onResult(), response.getBytes() = null");
            mcsReqest.parseHttpReqHead(request);
            mcsReqest.onSuccess();
            mcsReqest.status = McsStatus.succeed;
            mcsReqest.callback.mcsCallback(mcsReqest.invoker, mcsReqest, McsEvent.success, null);
            return;
        }
        
        // The body is decoded with the platform's default charset.
        mcsReqest.mcsResponse = new String(mcsReqest.byteData);
        Logger.d(TAG, "onResult, mcsResponse = " + mcsReqest.mcsResponse);
        // parseResult is expected to fill result.serverCode. A null code or "0" both count as
        // success, and any other value, for example "1", becomes a failure with McsError.McsError.
        mcsReqest.parseResult();
        if (mcsReqest.result.serverCode == null) {
            mcsReqest.parseHttpReqHead(request);
            mcsReqest.onSuccess();
            // When no callback is set, the status is not updated, even though the onSuccess hook
            // has already run.
            if (mcsReqest.callback != null) {
                mcsReqest.status = McsStatus.succeed;
                mcsReqest.callback.mcsCallback(mcsReqest.invoker, mcsReqest, McsEvent.success, null);
            }
        }
        else if (mcsReqest.result.serverCode.equals("0")) {
            mcsReqest.parseHttpReqHead(request);
            mcsReqest.onSuccess();
            if (mcsReqest.callback != null) {
                mcsReqest.status = McsStatus.succeed;
                mcsReqest.callback.mcsCallback(mcsReqest.invoker, mcsReqest, McsEvent.success, null);
            }
        }
        else {
            mcsReqest.onError();
            mcsReqest.result.mcsError = McsError.McsError;
            if (mcsReqest.callback != null) {
                mcsReqest.status = McsStatus.failed;
                mcsReqest.callback.mcsCallback(mcsReqest.invoker, mcsReqest, McsEvent.error, null);
            }
        }
        
    }
    
    /**
     * Matches the exact runtime class name, not instanceof, so that classes from absent libraries
     * can be named without linking against them. Both org.apache.http and the repackaged ch.boye
     * client variants are covered.
     */
    private boolean isSocketError(Throwable throwable) {
        
        String throwable_name = throwable.getClass().getName();
        if ("java.net.ConnectException".equals(throwable_name) || "java.net.SocketException".equals(throwable_name)
            || "java.net.SocketTimeoutException".equals(throwable_name)
            || "org.apache.http.conn.ConnectTimeoutException".equals(throwable_name)
            || "org.apache.http.conn.ConnectionPoolTimeoutException".equals(throwable_name)
            || "org.apache.http.conn.HttpHostConnectException".equals(throwable_name)
            || "org.apache.http.ConnectionClosedException".equals(throwable_name)
            || "ch.boye.httpclientandroidlib.conn.HttpHostConnectException".equals(throwable_name)
            || "ch.boye.httpclientandroidlib.conn.ConnectionPoolTimeoutException".equals(throwable_name)
            || "ch.boye.httpclientandroidlib.conn.ConnectTimeoutException".equals(throwable_name)
            || "ch.boye.httpclientandroidlib.ConnectionClosedException".equals(throwable_name)
            || "java.io.EOFException".equals(throwable_name) || "java.io.IOException".equals(throwable_name)
            || "java.net.UnknownHostException".equals(throwable_name)) {
            return true;
        }
        return false;
    }
    
    /**
     * Recognises NoHttpResponseException from either HTTP client package by exact class name, so
     * subclasses do not match.
     */
    private boolean isHttpNoResponseError(Throwable throwable) {
        
        String throwable_name = throwable.getClass().getName();
        Logger.d(TAG, "isHttpNoResponseError name:" + throwable_name);
        if ("ch.boye.httpclientandroidlib.NoHttpResponseException".equals(throwable_name)
                || "org.apache.http.NoHttpResponseException".equals(throwable_name)) {
            return true;
        }
        return false;
    }
}
