/*
 * Requests a dynamic login password for an account from the server. exec() checks the account,
 * builds a GetDyncPasswd request with a fresh random string that is also saved in SaveLoginData,
 * and sends it. mcsCallback turns the result into a status and passes the event to the listener
 * through callback(). callback() frees the operation's references after any event other than
 * pause.
 */
package com.huawei.mcs.auth.operation;

import com.huawei.mcs.api.auth.McsAuthListener;
import com.huawei.mcs.api.auth.McsAuthNode;
import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.auth.data.getdyncpasswd.GetDyncPasswdInput;
import com.huawei.mcs.auth.request.GetDyncPasswd;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.base.request.McsBaseRequest;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

/**
 * 使用Account获取登陆密码
 */
public class PrepareLogin extends McsBaseOperation {
    final private static String TAG = "PreparLogin";
    /**
     * Longest accepted account, e.g. a 129-character name is rejected before any request is sent.
     */
    public static final int ACCOUNT_MAXLENGHT = 128;

    private McsAuthListener mCallback;
    private McsAuthNode authNode;
    private String userName;

    private GetDyncPasswd dyncPasswd;

    public PrepareLogin(Object invoker, McsAuthListener callback,
            String userAccount) {
        init(invoker, callback, userAccount);
    }

    public void init(Object mInvoker, McsAuthListener cb, String userName) {
        if (preInit()) {
            authNode = new McsAuthNode();
            dyncPasswd = new GetDyncPasswd(mInvoker, this);

            this.mInvoker = mInvoker;
            this.mCallback = cb;
            this.userName = userName;
        }
    }

    @Override
    public int mcsCallback(Object invoker, McsRequest req, McsEvent event,
            McsParam param) {
        result = ((McsBaseRequest) req).result;
        // Only events of the dynamic-password request are forwarded, together with that request's
        // own param object.
        if (req instanceof GetDyncPasswd) {
            if (event == McsEvent.success) {
                status = McsStatus.succeed;
                Logger.d(TAG, "login password send success");
            } else {
                status = McsStatus.failed;
                Logger.d(TAG, "login password send error:" + result.mcsDesc);
            }
            callback(event, result.mcsError, result.mcsDesc, param);
        }
        return 0;
    }

    @Override
    public void exec() {
        // A failed check has already reported its error through dealError, so nothing is sent.
        if (preExec() && checkInput()) {
            setRequest();
            dyncPasswd.send();
        }
    }

    private void setRequest() {
        GetDyncPasswdInput input = new GetDyncPasswdInput();
        input.account = userName;
        // The same random string goes into the request and into SaveLoginData, so the value that
        // was sent is also available outside this operation.
        String random = StringUtil.createRandomString(1, 6);

        SaveLoginData.setRegRandom(random);

        input.random = random;
        input.mode = "0";
        input.reqType = "3";
        dyncPasswd.input = input;
    }

    private boolean checkInput() {
        boolean checkIn = false;

        // Null, empty or over-long names are all rejected with IllegalInputParam.
        if (StringUtil.isNullOrEmpty(userName)
                || userName.length() > ACCOUNT_MAXLENGHT) {

            Logger.e(TAG, "PrepairRegister checkInput() "
                    + "userName is empty or error.");
            status = McsStatus.failed;
            dealError(McsError.IllegalInputParam,
                    "PrepairRegister checkInput() "
                            + "userName is empty or error.");
        } else {
            checkIn = true;
        }
        return checkIn;
    }

    @Override
    public void pause() {
        if (prePause()) {
            // dyncPasswd is null after a final callback has released it, hence the check.
            if (dyncPasswd != null) {
                dyncPasswd.cancel();
            }
            callback(McsEvent.paused, null, null, null);
        }
    }

    @Override
    public void cancel() {
        if (preCancel()) {
            if (dyncPasswd != null) {
                dyncPasswd.cancel();
            }
            callback(McsEvent.canceled, null, null, null);
        }
    }

    /**
     * Records the error on result, then hands over to the inherited doError for reporting.
     */
    private void dealError(McsError mcsError, String mcsDesc) {
        status = McsStatus.failed;
        result.mcsDesc = mcsDesc;
        result.mcsError = mcsError;
        doError();
    }

    @Override
    protected void callback(McsEvent event, McsError mcsError, String mcsDesc,
            McsParam param) {
        if (event == McsEvent.error) {
            result.mcsError = mcsError;
            result.mcsDesc = mcsDesc;
        }
        if (mCallback != null) {
            mCallback.onMcsAuthEvent(mInvoker, this, event, param, authNode);
        }
        // A pause keeps the request and account; every other event releases them, so the instance
        // serves one request.
        if (event != McsEvent.paused) {
            destroyRes();
        }
    }

    private void destroyRes() {
        authNode = null;
        mCallback = null;
        dyncPasswd = null;
        userName = null;
    }
}
