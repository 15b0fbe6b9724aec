/*
 * Runs the first step of a password reset: it checks the account name and chooses a request type
 * from the reset type. It then sends a GetDyncPasswd request carrying a fresh random string, which
 * is also saved through SaveLoginData.setResetRandom for ResetPwd. The constructor calls init, and
 * the caller then calls exec. mcsCallback takes the request's result, reads the returned mode on
 * success and forwards it in param.paramInt[0]. callback passes every event to the listener and
 * drops the references unless the event is paused.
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
 * 重置密码步骤1：获取短信验证码
 */
public class PrepareResetPwd extends McsBaseOperation {
    private static final String TAG = "PrepairResetPwd";

    /**
     * Upper bound for checkInput: a 128-character account passes and a 129-character one is
     * rejected.
     */
    public static final int ACCOUNT_MAXLENGHT = 128;

    private McsAuthListener mCallback;

    private GetDyncPasswd dyncPasswd;

    /**
     * Parsed from the reply on success; it stays 0 when the reply has no mode.
     */
    private int mode;
    /**
     * setRequest switches on this value, so a null type makes that switch throw
     * NullPointerException.
     */
    private McsAuthNode.ResetType resetType;
    private String userName;
    private McsAuthNode authNode;

    public PrepareResetPwd(Object invoker, McsAuthListener callback, String userName, McsAuthNode.ResetType type) {
        init(invoker, callback, userName,type);
    }

    public void init(Object invoker, McsAuthListener callback, String userName, McsAuthNode.ResetType type) {
        if (!preInit()) {
            return;
        }
        // Each init creates a new node and request, replacing any earlier ones.
        authNode = new McsAuthNode();
        // This operation is registered as the request's callback target, so its reply lands in
        // mcsCallback.
        dyncPasswd = new GetDyncPasswd(invoker, this);

        mInvoker = invoker;
        mCallback = callback;
        this.userName = userName;
        this.resetType = type;

    }

    @Override
    public int mcsCallback(Object invoker, McsRequest request, McsEvent event, McsParam param) {
        // ----保存请求的结果
        result = ((McsBaseRequest)request).result;

        // 如果该请求是调用发送短信验证码接口，则直接把信息回调，并清理资源；
        if (request instanceof GetDyncPasswd) {
            if (event == McsEvent.success) {
                status = McsStatus.succeed;
                // The output is read only on success; an empty mode leaves the field unchanged.
                String str = dyncPasswd.output.mode;
                if (!StringUtil.isNullOrEmpty(str)) {
                    // A non-numeric mode makes Integer.parseInt throw NumberFormatException here.
                    mode = Integer.parseInt(str);
                }
                if (param == null) {
                    param = new McsParam();
                }
                // Replaces any paramInt the request set; for example, a reply mode of "2" reaches
                // the listener as paramInt = {2}.
                param.paramInt = new int[] {mode};
            }
            // Used for success and failure alike; callback then releases the references.
            callback(event, result.mcsError, result.mcsDesc, param);
        }
        return 0;
    }

    /**
     * 重置密码步骤1
     */
    @Override
    public void exec() {
        if (!preExec()) {
            return;
        }
        // On a failed check the error has already gone out through dealError, and no request is
        // sent.
        if (checkInput()) {
            setRequest();
            dyncPasswd.send();
        }
    }

    /**
     * 设置重置密码接口getDyncPasswd的input参数
     */
    private void setRequest() {
        GetDyncPasswdInput input = new GetDyncPasswdInput();
        input.account = userName;
        String random = StringUtil.createRandomString(1, 6);
        // The reset random is stored apart from the registration random, so the two flows do not
        // overwrite each other's value; ResetPwd reads it with getResetRandom.
        SaveLoginData.setResetRandom(random);
        input.random = random;
        // The mode is fixed at "0", the same as in PrepareRegister.
        input.mode = "0";
        // Starts at "2" for any type not listed below; cellPhone gives "3" and thirdParty gives
        // "6", so a cellPhone reset sends reqType "3".
        String type = "2";
        switch (resetType) {
        case cellPhone:
            type = "3";
            break;
        case thirdParty:
            type = "6";
            break;
        }
        input.reqType = type;
        dyncPasswd.input = input;
    }

    /**
     * @Description: 检查第一个接口getdyncpasswd的参数信息
     * @return
     */
    private boolean checkInput() {
        // userName(手机号)的有效性
        if (StringUtil.isNullOrEmpty(userName) || userName.length() > ACCOUNT_MAXLENGHT) {
            Logger.e(TAG, "PrepairRegister checkInput() userName is empty or error.");
            status = McsStatus.failed;
            // dealError marks the operation failed, fills result and calls the base class's
            // doError.
            dealError(McsError.IllegalInputParam, "PrepairRegister checkInput() userName is empty or error.");
            return false;
        }
        return true;
    }

    @Override
    public void pause() {
        if (!prePause()) {
            return;
        }
        // The null check covers calls made after destroyRes has cleared the request.
        if (dyncPasswd != null) {
            dyncPasswd.cancel();
        }
        // A paused event keeps the references because callback skips destroyRes for it.
        callback(McsEvent.paused, null, null, null);
    }

    @Override
    public void cancel() {
        if (!preCancel()) {
            return;
        }
        if (dyncPasswd != null) {
            dyncPasswd.cancel();
        }
        callback(McsEvent.canceled, null, null, null);
    }

    /**
     * @Description: 处理错误
     * @param mcserror
     * @param desc
     */
    private void dealError(McsError mcserror, String desc) {
        status = McsStatus.failed;
        result.mcsDesc = desc;
        result.mcsError = mcserror;
        doError();
    }

    /**
     * @Description:将信息回调给调用者
     * @param event
     * @param mcsError
     * @param desc
     * @param param
     */
    @Override
    protected void callback(McsEvent event, McsError mcsError, String desc, McsParam param) {
        // Only error events write the given error and description into result.
        if (event == McsEvent.error) {
            result.mcsError = mcsError;
            result.mcsDesc = desc;
        }
        if (mCallback != null) {
            // The listener receives the operation itself together with the McsAuthNode from init.
            mCallback.onMcsAuthEvent(mInvoker, this, event, param, authNode);
        }
        // Every event except paused ends the operation's hold on its request and listener.
        if (event != McsEvent.paused) {
            destroyRes();
        }
    }

    /**
     * @Description: 清理临时数据与缓存地址
     */
    private void destroyRes() {
        // mode and resetType are left as they are.
        authNode = null;
        mCallback = null;
        dyncPasswd = null;
        userName = null;
    }

}
