/*
 * Runs the second step of a password reset: it maps the reset type to a server request type,
 * checks the account, the verify code, the step-one random and the password, builds a
 * VerifyDyncPwdInput and sends it. secinfo comes from DecodeUtil.toMD5 over the random saved by
 * PrepareResetPwd, the account and the verify code. The password is passed through
 * DecodeUtil.sha256Encode except for third-party resets. The constructor calls init, and the
 * caller then calls exec. On success, mcsCallback stores the new password in McsConfig before
 * callback passes the event to the listener and clears the held data.
 */
package com.huawei.mcs.auth.operation;

import com.huawei.mcs.api.auth.McsAuthListener;
import com.huawei.mcs.api.auth.McsAuthNode;
import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.auth.data.verifydyncpwd.VerifyDyncPwdInput;
import com.huawei.mcs.auth.request.VerifyDyncPasswd;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.base.request.McsBaseRequest;
import com.huawei.mcs.util.DecodeUtil;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.security.NoSuchAlgorithmException;

/**
 * @Description: 该类是找回密码处理类;该类为上层应用提供找回密码接口、回调处理类的接口；回调函数在onMcsAuthEvent()
 *               回调函数处理：success为成功，error为失败
 */
public class ResetPwd extends McsBaseOperation {
    private static final String TAG = "ResetPwd";

    /**
     * Largest account length checkInput accepts.
     */
    private static final int ACCOUNT_MAXLENGHT = 128;

    /**
     * CELL_REQTYPE is sent for every reset type except thirdParty, which gets THIRD_REQTYPE.
     */
    private static final String CELL_REQTYPE = "2";
    private static final String THIRD_REQTYPE = "3";

    private McsAuthListener mCallback;

    private VerifyDyncPasswd verifyDyncPasswd;

    private String mUserName;
    private String mUserPass;
    private String mVerifyCode;
    /**
     * Set by setReqType before checkInput and setRequest compare it.
     */
    private String reqType;// 转换为服务端对应的reqType
    /**
     * Chosen by the caller; setReqType reads it to pick reqType.
     */
    private McsAuthNode.ResetType resetType;// 重置类型：第三方重置或手机号重置
    private String secinfo;

    private McsAuthNode authNode;

    /**
     * @param invoker
     * @param callback
     * @param userName
     * @param userPass
     * @param resetType
     * @param verifyCode
     */
    public ResetPwd(Object invoker, McsAuthListener callback, String userName, String userPass,
            McsAuthNode.ResetType resetType, String verifyCode) {
        init(invoker, callback, userName, userPass, resetType, verifyCode);
    }

    /**
     * @param invoker
     * @param callback
     * @param userName
     * @param userPass
     * @param resetType
     * @param verifyCode
     */
    public void init(Object invoker, McsAuthListener callback, String userName, String userPass,
            McsAuthNode.ResetType resetType, String verifyCode) {
        if (!preInit()) {
            return;
        }
        authNode = new McsAuthNode();
        // The request reports back to this operation's mcsCallback.
        verifyDyncPasswd = new VerifyDyncPasswd(invoker, this);

        mInvoker = invoker;
        mCallback = callback;
        mUserName = userName;
        this.resetType = resetType;
        mUserPass = userPass;
        mVerifyCode = verifyCode;
    }

    /**
     * @Description: 回调结果，成功时缓存新密码
     * @param invoker
     * @param request
     * @param event
     * @param param
     * @return
     */
    @Override
    public int mcsCallback(Object invoker, McsRequest request, McsEvent event, McsParam param) {
        // ----保存请求的结果
        result = ((McsBaseRequest)request).result;

        // Success is handled before the request type is checked.
        if (event == McsEvent.success) {
            status = McsStatus.succeed;
            // 重置成功，缓存账号密码
            McsConfig.setString("user_pass_sha", DecodeUtil.sha256Encode(mUserPass));
            // This has to run before callback, because callback's destroyRes sets mUserPass to
            // null.
            McsConfig.setString("user_loginpass", mUserPass);
        }

        // Only VerifyDyncPasswd results are forwarded to the listener.
        if (request instanceof VerifyDyncPasswd) {
            callback(event, result.mcsError, result.mcsDesc, param);
        }

        return 0;
    }

    /**
     * @Description: 执行重置密码步骤2
     */
    @Override
    public void exec() {
        if (!preExec()) {
            return;
        }
        // Has to run before checkInput and setRequest, which both compare reqType.
        setReqType(); // 先将resetType转换为服务端的reqtyp
        if (checkInput()) {// 检查参数
            try {
                // This is the only step here that can throw NoSuchAlgorithmException.
                setRequest();// 设置VerifyDyncPasswd的输入对象，各个字段
            } catch (NoSuchAlgorithmException e) {
                // 出现异常信息需回调给用户
                Logger.e(TAG, "NoSuchAlgorithmException happenen when changing string to MD5 ", e);
                // Reports the error, informs the listener and clears the fields, so the method
                // returns without sending.
                callback(
                        McsEvent.error,
                        McsError.sdkInnerError,
                        "NoSuchAlgorithmException happenen when changing string to MD5 ",
                        null);
                return;
            }
            // Sent only after all checks pass and the input is complete.
            verifyDyncPasswd.send();// 发送请求
        }
    }

    /**
     * set verifyDyncPasswd's request fields
     */
    private void setRequest() throws NoSuchAlgorithmException {
        VerifyDyncPwdInput input = new VerifyDyncPwdInput();
        input.account = mUserName;// cell number
        input.reqType = reqType;// request type
        // encrypt;get reset pass key;SaveLoginData.getResetRandom() return a random number from
        // result of prepair request
        secinfo = DecodeUtil.toMD5(SaveLoginData.getResetRandom() + mUserName + mVerifyCode);
        input.secinfo = secinfo;
        // pwd not hashed if reqType is third-party
        if (reqType.equals(THIRD_REQTYPE)) {
            input.pwd = mUserPass;
        } else {
            input.pwd = DecodeUtil.sha256Encode(mUserPass);
        }
        // The input is attached to the request only after every field is filled.
        verifyDyncPasswd.input = input;
    }

    /**
     * @Description: convert resetType to reqType
     */
    private void setReqType() {
        // parameter check
        if (resetType == null) {
            // The error is reported through dealError.
            Logger.e(TAG, TAG + " checkInput() resetType is empty.");
            status = McsStatus.failed;
            dealError(McsError.IllegalInputParam, TAG + " setReqType() resetType is empty.");
        } else {
            // resetType to reqType
            switch (resetType) {
            // Only thirdParty maps to THIRD_REQTYPE; cellPhone and any other type fall to the
            // default.
            case thirdParty:
                reqType = THIRD_REQTYPE;
                break;
            default:
                reqType = CELL_REQTYPE;// cell number
            }
        }
    }

    /**
     * @Description: parameter check
     * @return
     */
    private boolean checkInput() {
        // userName check
        if (StringUtil.isNullOrEmpty(mUserName) || mUserName.length() > ACCOUNT_MAXLENGHT) {
            // The account must be non-empty and at most 128 characters.
            Logger.e(TAG, TAG + " checkInput() userName is empty or error.");
            status = McsStatus.failed;
            dealError(McsError.IllegalInputParam, TAG + " checkInput() userName is empty or error.");
            return false;
        }

        // verifyCode check
        if (StringUtil.isNullOrEmpty(mVerifyCode)) {
            Logger.e(TAG, TAG + " checkInput() verifyCode is empty.");
            status = McsStatus.failed;
            dealError(McsError.IllegalInputParam, TAG + " checkInput() verifyCode is empty.");
            return false;
        }

        // random check,use for encryption
        if (StringUtil.isNullOrEmpty(SaveLoginData.getResetRandom())) {
            Logger.e(TAG, TAG + " checkInput() random is empty.");
            status = McsStatus.failed;
            dealError(McsError.IllegalInputParam, TAG + " checkInput() random is empty.");
            return false;
        }

        // userPass check
        if (reqType.equals(CELL_REQTYPE)) {
            if (StringUtil.isNullOrEmpty(mUserPass)) {
                Logger.e(TAG, TAG + " checkInput() mUserPass is empty.");
                status = McsStatus.failed;
                dealError(McsError.IllegalInputParam, TAG + " checkInput() mUserPass is empty.");
                return false;
            }
        }

        // Reaching this point means setRequest can build the input.
        return true;

    }

    /**
     * @Description: pause operation
     */
    @Override
    public void pause() {
        if (!prePause()) {
            return;
        }
        // The null check covers calls made after destroyRes has cleared the request.
        if (verifyDyncPasswd != null) {
            verifyDyncPasswd.cancel();
        }
        // The paused event keeps all fields because callback skips destroyRes for it.
        callback(McsEvent.paused, null, null, null);
    }

    /**
     * @Description: cancel operation
     */
    @Override
    public void cancel() {
        if (!preCancel()) {
            return;
        }
        if (verifyDyncPasswd != null) {
            verifyDyncPasswd.cancel();
        }
        // The canceled event clears the operation's data through destroyRes.
        callback(McsEvent.canceled, null, null, null);
    }

    /**
     * @Description: handle error
     * @param mcserror
     * @param msg
     */
    private void dealError(McsError mcserror, String msg) {
        status = McsStatus.failed;
        result.mcsDesc = msg;
        result.mcsError = mcserror;
        // doError belongs to the base operation and takes over after result is filled.
        doError();
    }

    /**
     * @Description:notify upper layer the result
     * @param event
     * @param mcsError
     * @param mcsDesc
     * @param param
     */
    @Override
    protected void callback(McsEvent event, McsError mcsError, String mcsDesc, McsParam param) {
        // Only error events overwrite the error and description in result.
        if (event == McsEvent.error) {
            result.mcsError = mcsError;
            result.mcsDesc = mcsDesc;
        }
        if (mCallback != null) {
            // The listener receives this operation and the McsAuthNode from init.
            mCallback.onMcsAuthEvent(mInvoker, this, event, param, authNode);
        }
        // Clearing happens after the listener call and after mcsCallback has saved the password.
        if (event != McsEvent.paused) {
            destroyRes();
        }

    }

    /**
     * @Description: 清理临时数据与缓存地址
     */
    private void destroyRes() {
        // Drops the request, listener and user input, including the plain password and verify
        // code.
        authNode = null;
        mCallback = null;
        verifyDyncPasswd = null;
        mUserName = null;
        mUserPass = null;
        mVerifyCode = null;
        reqType = null;
        secinfo = null;
    }
}
