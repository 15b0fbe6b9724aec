/*
 * Turns HTTP transfer events from the tep networking layer into the status, result fields and
 * callbacks of one McsBaseOperation, which the constructor binds and every handler changes.
 * onStart marks the operation running, progress ticks go out as progress events, and onResult
 * turns the server code parsed from the body into success or failure. onError sorts the throwable
 * into an McsError and fires the error event, unless the operation is already canceled.
 * onResponseCode accepts only 200, 206 and 302 and records that code in the shared result.
 */
package com.huawei.mcs.cloud.trans.operation.callback;

import android.util.Log;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.util.McsResponseResultParser;
import com.huawei.tep.component.net.http.HttpConfig;
import com.huawei.tep.component.net.http.IHttpRequest;
import com.huawei.tep.component.net.http.IResponse;
import com.huawei.tep.component.net.http.SimpleHttpCallback;
import com.huawei.tep.component.net.http.UnsupportedHttpCodeException;
import com.huawei.tep.exception.TepParamErrorException;
import com.huawei.tep.utils.Logger;

public class TransTepCallback extends SimpleHttpCallback {

    private static final String TAG = "TransTepCallback";

    /**
     * The caller's operation object itself, not a copy; handlers write its status and result
     * fields and raise events through its mcsCallback.
     */
    private McsBaseOperation mcsOperation;

    public TransTepCallback(McsBaseOperation mcsOperation) {
        this.mcsOperation = mcsOperation;
    }

    @Override
    public void onResponseCode(IHttpRequest httpRequest, IResponse response) throws UnsupportedHttpCodeException {
        // Any code other than 200, 206 and 302 throws UnsupportedHttpCodeException; if that
        // exception reaches onError, it becomes HttpError with the code kept, e.g. a 404 leaves
        // httpCode "404".
        switch (response.getResponseCode()) {
            case 200: // 200, 与服务器建立连接，进行响应
            case 206:
            case 302:
                mcsOperation.result.httpCode = String.valueOf(response.getResponseCode());
                break;
            default:
                throw new UnsupportedHttpCodeException(response.getResponseCode());
        }
    }

    @Override
    public void onStart(IHttpRequest httpRequest) {
        Logger.i(TAG, "onStart");
        super.onStart(httpRequest);

        mcsOperation.status = McsStatus.running;
    }

    @Override
    public void onError(IHttpRequest httpRequest, Throwable ex) {
        Logger.e(TAG, "onError, requestID = " + httpRequest.getRequestID());
        if (HttpConfig.needWriteLog(Log.ERROR)) {
            Logger.e(TAG, ex);
        }

        // Once an operation is canceled, errors are only logged: no event fires and result is left
        // as it was.
        if (mcsOperation.status == McsStatus.canceled) {
            Logger.e(TAG, "onError, event = error, curStatus = canceled");
            return;
        }

        // A null throwable still ends in an error event, marked sdkInnerError with no description,
        // since the shared tail below calls ex.getMessage().
        if (null == ex) {
            mcsOperation.result.mcsError = McsError.sdkInnerError;
            mcsOperation.mcsCallback(mcsOperation.mInvoker, null, McsEvent.error, null);
            return;
        }

        if (ex instanceof UnsupportedHttpCodeException) {
            Logger.e(TAG, "onError, event = error, UnsupportedHttpCodeException");
            mcsOperation.result.httpCode = String.valueOf(((UnsupportedHttpCodeException) ex).getHttpCode());
            mcsOperation.result.mcsError = McsError.HttpError;
        }
        else if (isHttpNoResponseError(ex)) {
            Logger.e(TAG, "onError, event = error, NoResponse");
            mcsOperation.result.mcsError = McsError.NoResponse;
        }
        else if (isSocketError(ex)) {
            Logger.e(TAG, "onError, event = error, isSocketError");
            mcsOperation.result.mcsError = McsError.SocketError;
        }
        else if (ex instanceof TepParamErrorException) {
            Logger.e(TAG, "onError, event = error, TepParamErrorException");
            mcsOperation.result.mcsError = McsError.IllegalInputParam;
        }
        else {
            Logger.e(TAG, "onError, event = error, sdkInnerError");
            mcsOperation.result.mcsError = McsError.sdkInnerError;
        }
        mcsOperation.result.mcsDesc = ex.getMessage();
        mcsOperation.mcsCallback(mcsOperation.mInvoker, null, McsEvent.error, null);
    }

    @Override
    public void onFinish(IHttpRequest httpRequest) {
        Logger.i(TAG, "onFinish");
        super.onFinish(httpRequest);
    }

    @Override
    public void onPause(IHttpRequest httpRequest) {
        Logger.i(TAG, "onPause");
    }

    @Override
    public void onCancel(IHttpRequest httpRequest) {
        Logger.d(TAG, "onCancel");
        super.onCancel(httpRequest);
    }

    @Override
    public void onProcess(IHttpRequest httpRequest, long current, long count) {
        Logger.d(TAG, "onProcess");

        // Progress goes out as a two-slot paramLong with the total first and the amount done
        // second, e.g. 300 of 1200 gives {1200, 300}; status is not changed here.
        McsParam mcsParam = new McsParam();
        long[] paramArray = { count, current };
        mcsParam.paramLong = paramArray;

        mcsOperation.mcsCallback(mcsOperation.mInvoker, null, McsEvent.progress, mcsParam);
    }

    @Override
    public void onResult(IHttpRequest httpRequest, IResponse response) {
        // 返回没有报文体
        if (null == response.getBytes()) {
            // Without a body, only 200, 206 and 302 reach success; any other code fires no event
            // from this method.
            Logger.d(TAG, "onResult(), response.getBytes() = null");
            if (response.getResponseCode() == 200 || response.getResponseCode() == 206
                    || response.getResponseCode() == 302) {
                mcsOperation.status = McsStatus.succeed;
                mcsOperation.mcsCallback(mcsOperation.mInvoker, null, McsEvent.success, null);
            }
        }
        else {
            Logger.d(TAG, "onResult(), response = " + new String(response.getBytes()));

            // 解析返回码和描述
            McsResponseResultParser parser = new McsResponseResultParser();
            // The first slot is taken as the server code and the second as its description; a null
            // slot leaves the value already in result unchanged.
            String[] value = parser.doParse(new String(response.getBytes()));

            if (null != value[0]) {
                mcsOperation.result.serverCode = value[0];
            }

            if (null != value[1]) {
                mcsOperation.result.mcsDesc = value[1];
            }

            // This reads result.serverCode, not value[0], so a code already held in result also
            // counts; "0" succeeds, any other code fails with McsError, and no code at all counts
            // as success.
            if (null != mcsOperation.result.serverCode) {
                if (!mcsOperation.result.serverCode.equals("0")) {
                    mcsOperation.result.mcsError = McsError.McsError;
                    mcsOperation.status = McsStatus.failed;
                    mcsOperation.mcsCallback(mcsOperation.mInvoker, null, McsEvent.error, null);
                }
                else {
                    mcsOperation.status = McsStatus.succeed;
                    mcsOperation.mcsCallback(mcsOperation.mInvoker, null, McsEvent.success, null);
                }
            }
            else {
                mcsOperation.status = McsStatus.succeed;
                mcsOperation.mcsCallback(mcsOperation.mInvoker, null, McsEvent.success, null);
            }
        }
    }

    private boolean isSocketError(Throwable e) {
        // Names cover java.net, java.io and two HTTP client packages; matching by name needs
        // neither client library on the classpath.
        String name = e.getClass().getName();
        Logger.d(TAG, "isSocketError name:" + name);

        if ("java.net.ConnectException".equals(name)
                || "java.net.SocketException".equals(name)
                || "java.net.SocketTimeoutException".equals(name)
                || "org.apache.http.conn.ConnectTimeoutException".equals(name)
                || "org.apache.http.conn.ConnectionPoolTimeoutException".equals(name)
                || "org.apache.http.conn.HttpHostConnectException".equals(name)
                || "org.apache.http.ConnectionClosedException".equals(name)

                || "ch.boye.httpclientandroidlib.conn.HttpHostConnectException".equals(name)
                || "ch.boye.httpclientandroidlib.conn.ConnectionPoolTimeoutException".equals(name)
                || "ch.boye.httpclientandroidlib.conn.ConnectTimeoutException".equals(name)
                || "ch.boye.httpclientandroidlib.ConnectionClosedException".equals(name)

                || "java.io.EOFException".equals(name)
                || "java.io.IOException".equals(name)
                || "java.net.UnknownHostException".equals(name)) {
            return true;
        }
        return false;
    }

    private boolean isHttpNoResponseError(Throwable e) {
        String name = e.getClass().getName();
        Logger.d(TAG, "isHttpNoResponseError name:" + name);

        return "ch.boye.httpclientandroidlib.NoHttpResponseException".equals(name)
                || "org.apache.http.NoHttpResponseException".equals(name);
    }
}
