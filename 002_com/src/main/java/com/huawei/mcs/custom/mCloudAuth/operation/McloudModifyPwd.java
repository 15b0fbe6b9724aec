/*
 * Runs one password-change request and reports its outcome to an auth listener. The constructor
 * stores the phone number, the dynamic code and the new password. exec validates them, packs them
 * into a ModifyPwdInput on the owned ModifyPwd request and sends it. The request reports back
 * through mcsCallback, which copies the request's result into this operation and forwards the
 * event. pause and cancel stop the request and emit paused or canceled. Status and result are
 * shared with the base class, and exec must follow construction.
 */
package com.huawei.mcs.custom.mCloudAuth.operation;

import android.text.TextUtils;

import com.huawei.mcs.api.auth.McsAuthListener;
import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.base.request.McsBaseRequest;
import com.huawei.mcs.custom.mCloudAuth.data.modifyPwd.ModifyPwdInput;
import com.huawei.mcs.custom.mCloudAuth.request.ModifyPwd;
import com.huawei.tep.utils.Logger;

public class McloudModifyPwd extends McsBaseOperation {
    
    private static final String TAG = "McloudModifyPwd";
    
    /**
     * Created in init with this operation as its response handler, so its events arrive in
     * mcsCallback.
     */
    private ModifyPwd mModifyPwd;

    private McsAuthListener mCallback;
    
    private String mMsisdn;
    
    private String mDycpwd;

    private String mPassPwd;
    
    public McloudModifyPwd(Object invoker, McsAuthListener callback, String msisdn, String dycpwd, String passPwd) {
        init(invoker, callback, msisdn, dycpwd, passPwd);
    }
    
    private void init(Object invoker, McsAuthListener callback, String msisdn, String dycpwd, String passPwd) {
        // If preInit refuses, nothing is stored and the request stays null, so pause and cancel
        // skip it.
        if (preInit()) {
            mModifyPwd = new ModifyPwd(mInvoker, this);
            mInvoker = invoker;
            mCallback = callback;
            mMsisdn = msisdn;
            mDycpwd = dycpwd;
            mPassPwd = passPwd;
        }
    }
    
    @Override
    public int mcsCallback(Object invoker, McsRequest request, McsEvent eventType, McsParam t) {
        // The request's result object becomes this operation's result, so a listener reading it
        // sees the server outcome.
        result = ((McsBaseRequest)request).result;
        if (request instanceof ModifyPwd) {
            // Only a success event changes status here; any other event is forwarded with status
            // unchanged.
            if (eventType == McsEvent.success) {
                status = McsStatus.succeed;
            }
            callback(eventType, result.mcsError, result.mcsDesc, t);
        }
        
        // Always 0, whatever the event.
        return 0;
    }
    
    @Override
    public void exec() {
        if (preExec()) {
            // Input is checked before any request field is set, so an invalid call sends nothing.
            if (checkInput()) {
                setRequest();
                mModifyPwd.send();
            }
        }
    }
    
    private void setRequest() {
        ModifyPwdInput input = new ModifyPwdInput();
        input.dycpwd = mDycpwd;
        input.msisdn = mMsisdn;
        input.passPwd = mPassPwd;

        // Must be set before send, since ModifyPwd.getRequestBody throws when input is null.
        mModifyPwd.input = input;
    }
    
    /**
     * Checks msisdn, then passPwd, then dycpwd. The first null or empty value reports
     * IllegalInputParam and stops the checks, so only one error is reported even when several
     * fields are missing. Returns true only when all three are non-empty.
     */
    private boolean checkInput() {
        boolean bOK = true;
        
        if (TextUtils.isEmpty(mMsisdn)) {
            Logger.e(TAG, "McloudModifyPwd checkInput() msisdn is empty or error.");
            status = McsStatus.failed;
            dealError(McsError.IllegalInputParam, "McloudModifyPwd checkInput() msisdn is empty or error.");
            bOK = false;
        } else if (TextUtils.isEmpty(mPassPwd)) {
            Logger.e(TAG, "McloudModifyPwd checkInput() passPwd is empty or error.");
            status = McsStatus.failed;
            dealError(McsError.IllegalInputParam, "McloudModifyPwd checkInput() passPwd is empty or error.");
            bOK = false;
        } else if (TextUtils.isEmpty(mDycpwd)) {
            Logger.e(TAG, "McloudModifyPwd checkInput() dycpwd is empty or error.");
            status = McsStatus.failed;
            dealError(McsError.IllegalInputParam, "McloudModifyPwd checkInput() dycpwd is empty or error.");
            bOK = false;
        }
        
        return bOK;
    }
    
    /**
     * Fills result before doError, so the error code and text are in place when it runs.
     */
    private void dealError(McsError mcsError, String mcsDesc) {
        status = McsStatus.failed;
        result.mcsDesc = mcsDesc;
        result.mcsError = mcsError;
        doError();
    }
    
    // 暂停
    @Override
    public void pause() {
        // The request is cancelled first, then the listener is told the operation paused; nothing
        // here resumes the request.
        if (prePause()) {
            if (mModifyPwd != null) {
                mModifyPwd.cancel();
            }
            callback(McsEvent.paused, null, null, null);
        }
    }
    
    // 取消
    @Override
    public void cancel() {
        if (preCancel()) {
            if (mModifyPwd != null) {
                mModifyPwd.cancel();
            }
            callback(McsEvent.canceled, null, null, null);
        }
    }
    
    @Override
    protected void callback(McsEvent event, McsError error, String description, McsParam t) {
        // Only an error event overwrites result; for other events result keeps what mcsCallback
        // copied from the request.
        if (event == McsEvent.error) {
            result.mcsError = error;
            result.mcsDesc = description;
        }
        if (mCallback != null) {
            // The listener receives this operation instead of the error or text, so it reads them
            // from result.
            mCallback.onMcsAuthEvent(mInvoker, this, event, t, null);
        }
    }
}
