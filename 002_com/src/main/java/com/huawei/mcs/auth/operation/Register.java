/*
 * Runs the second step of registration: it turns the registration type into a server request type
 * and checks the account, the verify code, the step-one random and the password. It then builds a
 * VerifyDyncPwdInput and sends it. secinfo comes from DecodeUtil.toMD5 over the step-one random,
 * the account and the verify code, and the password is passed through DecodeUtil.sha256Encode. The
 * constructor calls init, and the caller then calls exec, which depends on PrepareRegister having
 * stored a random through SaveLoginData. The reply comes back through mcsCallback, is passed to
 * the listener by callback, and the held data is then cleared unless the event was paused.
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
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.base.request.McsBaseRequest;
import com.huawei.mcs.util.DecodeUtil;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.security.NoSuchAlgorithmException;

/**
 * @Description: 该类是注册处理类;该类为上层应用提供注册接口、回调处理类的接口；回调函数在onMcsAuthEvent()
 *               回调函数处理：success为成功，error为失败
 */
public class Register extends McsBaseOperation {
    private static final String TAG = "Register";

    /**
     * Largest account length checkInput accepts.
     */
    private static final int ACCOUNT_MAXLENGHT = 128;

    /**
     * Request type that setReqType assigns; checkInput requires a password only when reqType
     * equals it.
     */
    private static final String CELL_REQTYPE = "1";
    private static final String THIRD_REQTYPE = "3";

    private McsAuthListener mCallback;

    private VerifyDyncPasswd verifyDyncPasswd;

    private String mUserName;
    private String mUserPass;
    private String mVerifyCode;
    /**
     * Set by setReqType before checkInput and setRequest read it.
     */
    private String reqType;// 转换为服务端对应的reqType
    private McsAuthNode.RegTyp regTyp;// 注册类型
    /**
     * Kept as a field only until destroyRes clears it.
     */
    private String secinfo;

    private McsAuthNode authNode;

    /**
     * @param invoker
     * @param callback
     * @param userName
     * @param userPass
     * @param regTyp
     * @param verifyCode
     */
    public Register(Object invoker, McsAuthListener callback, String userName, String userPass, McsAuthNode.RegTyp regTyp,
            String verifyCode) {
        init(invoker, callback, userName, userPass, regTyp, verifyCode);
    }

    /**
     * @param invoker
     * @param callback
     * @param userName
     * @param userPass
     * @param regTyp
     * @param verifyCode
     */
    public void init(Object invoker, McsAuthListener callback, String userName, String userPass, McsAuthNode.RegTyp regTyp,
            String verifyCode) {
        if (!preInit()) {
            return;
        }
        authNode = new McsAuthNode();
        // The request reports back to this operation's mcsCallback.
        verifyDyncPasswd = new VerifyDyncPasswd(invoker, this);

        mInvoker = invoker;
        mCallback = callback;
        mUserName = userName;
        this.regTyp = regTyp;
        mUserPass = userPass;
        mVerifyCode = verifyCode;
    }

    /**
     * @Description: 执行结果回调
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

        // Only VerifyDyncPasswd results are forwarded; status becomes succeed only on success, and
        // other events pass through with the request's own error and description.
        if (request instanceof VerifyDyncPasswd) {
            if (event == McsEvent.success) {
                status = McsStatus.succeed;
            }
            callback(event, result.mcsError, result.mcsDesc, param);
        }
        return 0;
    }

    /**
     * @Description: 执行注册步骤2
     */
    @Override
    public void exec() {
        if (!preExec()) {
            return;
        }
        // setReqType has to run first because checkInput and setRequest both compare reqType.
        setReqType(); // 先将regtyp转换为服务端的reqtyp
        if (checkInput()) {// 检查参数
            try {
                // This is the only step here that can throw NoSuchAlgorithmException.
                setRequest();// 设置VerifyDyncPasswd的输入对象，各个字段
            } catch (NoSuchAlgorithmException e) {
                // 出现异常信息需回调给用户
                Logger.e(TAG, "NoSuchAlgorithmException happenen when  string to MD5 ", e);
                // callback with error writes the error into result, informs the listener and
                // releases resources, so the method returns without sending.
                callback(McsEvent.error, McsError.sdkInnerError, "NoSuchAlgorithmException happenen when  string to MD5 ", null);
                return;
            }
            // Sent only after all checks pass and the input is fully set.
            verifyDyncPasswd.send();// 发送请求
        }
    }

    /**
     * @Description: 设置VerifyDyncPasswd的请求参数
     */
    private void setRequest() throws NoSuchAlgorithmException {
        VerifyDyncPwdInput input = new VerifyDyncPwdInput();
        input.account = mUserName;// 手机号
        input.reqType = reqType;// 请求类型
        // 加密;获取注册请求密钥;SaveLoginData.getRegRandom()传入prepair接口获得的随机数
        secinfo = DecodeUtil.toMD5(SaveLoginData.getRegRandom() + mUserName + mVerifyCode);
        // The same secinfo is kept in the field until destroyRes clears it.
        input.secinfo = secinfo;
        // 若为第三方注册则不用加密
        if (reqType.equals(THIRD_REQTYPE)) {
            input.pwd = mUserPass;
        } else {
            // Any reqType other than THIRD_REQTYPE sends the password through sha256Encode.
            input.pwd = DecodeUtil.sha256Encode(mUserPass);
        }
        // The input is attached to the request only after every field is filled.
        verifyDyncPasswd.input = input;
    }

    /**
     * @Description: 将注册类型转化为服务端对应的请求类型
     */
    private void setReqType() {
        // 检验regTyp
        if (regTyp == null) {
            // The error is reported through dealError.
            Logger.e(TAG, TAG + " checkInput() regTyp is empty.");
            status = McsStatus.failed;
            dealError(McsError.IllegalInputParam, TAG + " setReqType() regTyp is empty.");
        } else {
            // 将regTyp转换为服务端对应的reqType，所有类型均按帐密注册处理
            switch (regTyp) {
            // Every regTyp, including cellPhone and anything else, maps to CELL_REQTYPE.
            case cellPhone:
                reqType = CELL_REQTYPE;
                break;
            default:
                reqType = CELL_REQTYPE;// 默认是帐密注册
            }
        }
    }

    /**
     * @Description: 检查各项参数
     * @return
     */
    private boolean checkInput() {
        // userName(手机号)的有效性
        if (StringUtil.isNullOrEmpty(mUserName) || mUserName.length() > ACCOUNT_MAXLENGHT) {
            // The account must be non-empty and at most 128 characters.
            Logger.e(TAG, TAG + " checkInput() userName is empty or error.");
            status = McsStatus.failed;
            dealError(McsError.IllegalInputParam, TAG + " checkInput() userName is empty or error.");
            return false;
        }

        // 检验verifyCode的可用性
        if (StringUtil.isNullOrEmpty(mVerifyCode)) {
            Logger.e(TAG, TAG + " checkInput() verifyCode is empty.");
            status = McsStatus.failed;
            dealError(McsError.IllegalInputParam, TAG + " checkInput() verifyCode is empty.");
            return false;
        }

        // 检验prepair接口获得的随机数是否可用
        if (StringUtil.isNullOrEmpty(SaveLoginData.getRegRandom())) {
            // The random is stored by PrepareRegister.setRequest, so running this step without
            // step one ends here with IllegalInputParam.
            Logger.e(TAG, TAG + " checkInput() random is empty.");
            status = McsStatus.failed;
            dealError(McsError.IllegalInputParam, TAG + " checkInput() random is empty.");
            return false;
        }

        // 帐密注册需要检验userPass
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
     * @Description: 暂停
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
        // The paused event leaves all fields in place because callback skips destroyRes for it.
        callback(McsEvent.paused, null, null, null);
    }

    /**
     * @Description: 取消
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
     * @Description: 处理错误
     * @param mcserror
     * @param msg
     */
    private void dealError(McsError mcserror, String msg) {
        status = McsStatus.failed;
        result.mcsDesc = msg;
        result.mcsError = mcserror;
        // doError belongs to the base operation and takes over error handling after result is
        // filled.
        doError();
    }

    /**
     * @Description:将信息回调给调用者
     * @param event
     * @param mcsError
     * @param mcsDesc
     * @param param
     */
    @Override
    protected void callback(McsEvent event, McsError mcsError, String mcsDesc, McsParam param) {
        // Error events overwrite result; for other events, result keeps what mcsCallback copied.
        if (event == McsEvent.error) {
            result.mcsError = mcsError;
            result.mcsDesc = mcsDesc;
        }
        if (mCallback != null) {
            // The listener receives this operation and the empty McsAuthNode from init.
            mCallback.onMcsAuthEvent(mInvoker, this, event, param, authNode);
        }
        // Clearing happens after the listener call, so the listener still sees the fields.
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
