/*
 * Logs the user out. exec either reports success locally when SaveLoginData is offline, or checks
 * the stored account and token and sends a Logout request built from McsConfig values, whose reply
 * arrives in mcsCallback. Stored token, login id and keys are cleared on server success, on the
 * offline path, or right after sending when waitTag is false. callback informs the listener and,
 * except on pause, drops the listener, node and request.
 */
package com.huawei.mcs.auth.operation;

import com.huawei.mcs.api.auth.McsAuthListener;
import com.huawei.mcs.api.auth.McsAuthNode;
import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.auth.data.logout.LogoutInput;
import com.huawei.mcs.auth.request.Logout;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.base.request.McsBaseRequest;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

/**
 * 登出操作
 * 
 */
public class AuthLogout extends McsBaseOperation {
	private static final String TAG = "AuthLogout";
	private static final int ACCOUNT_MAXLENGHT = 128;
	private McsAuthNode authNode;
	private Logout logout;

	private McsAuthListener mCallback;
	/**
	 * When false, exec clears user info without waiting for the server; when true, clearing waits
	 * for a successful reply in mcsCallback.
	 */
	private boolean mWaitTag = false;
	public AuthLogout(Object invoker, McsAuthListener callback, boolean waitTag) {
		this.init(invoker, callback, waitTag);
	}

	public void init(Object invoker, McsAuthListener callback, boolean waitTag) {
		if (!this.preInit()) {
			return;
		}
		this.mInvoker = invoker;
		authNode = new McsAuthNode();
		logout = new Logout(invoker, this);

		mCallback = callback;
		mWaitTag = waitTag;
	}

	@Override
	public int mcsCallback(Object invoker, McsRequest request,
			McsEvent event, McsParam info) {
		result = ((McsBaseRequest) request).result;
		// Only a successful reply clears user info; a failed Logout reply still reaches the
		// listener but leaves the stored token.
		if (event == McsEvent.success) {
			this.status = McsStatus.succeed;
			this.cleanUserInfo();
		}

		if (request instanceof Logout) {
			this.callback(event, result.mcsError, result.mcsDesc, info);
		}
		return 0;
	}

	@Override
	public void pause() {
		if (!this.prePause()) {
			return;
		}
		if (logout != null) {
			logout.cancel();
		}
		this.callback(McsEvent.paused, null, null, null);
	}

	@Override
	public void cancel() {
		if (!this.preCancel()) {
			return;
		}
		if (logout != null) {
			logout.cancel();
		}
		this.callback(McsEvent.canceled, null, null, null);
	}

	@Override
	public void exec() {
		if (!this.preExec()) {
			return;
		}
		// Offline path: success is reported before cleanUserInfo runs, and with waitTag false
		// cleanUserInfo then runs a second time below.
		if (SaveLoginData.isOffline()) {
			this.status = McsStatus.succeed;
			this.callback(McsEvent.success, result.mcsError, result.mcsDesc,
					null);
			this.cleanUserInfo();
		} else if (this.checkInput()) {
			setRequest();
			logout.send();
		}
		
		// This runs whatever the branch above did, including after a failed checkInput, so with
		// waitTag false a validation failure still clears the stored credentials.
		if (!mWaitTag) {
			this.cleanUserInfo();
		}
	}

	private void setRequest() {
		LogoutInput logoutInput = new LogoutInput();
		logoutInput.msisdn = McsConfig.get("user_account");
		logoutInput.token = McsConfig.get("user_token");
		logoutInput.loginid = McsConfig.get("user_loginid");
		logoutInput.userid = McsConfig.get("user_sysid");
		logout.input = logoutInput;
	}

	/*
	 * 输入参数检查
	 */
	private boolean checkInput() {
		// 检测登陆帐号是否为空及长度
		if (StringUtil.isNullOrEmpty(McsConfig.get("user_account"))
				|| McsConfig.get("user_account")
						.length() > ACCOUNT_MAXLENGHT) {
			// Reached when the stored user_account is empty or longer than 128 characters; the
			// token is checked only after this passes.
			Logger.e(TAG,
					"AuthLogout checkInput() msisdn is empty or error.");
			this.status = McsStatus.failed;
			this.dealError(McsError.IllegalInputParam, "AuthLogout checkInput() msisdn is empty or error.");
			return false;
		}
		// 检测token是否为空
		if (StringUtil.isNullOrEmpty(McsConfig.get("user_token"))) {
			Logger.e(TAG, "AuthLogout checkInput() token is empty.");
			this.status = McsStatus.failed;
			this.dealError(McsError.IllegalInputParam, "AuthLogout checkInput() token is empty.");
			return false;
		}
		return true;
	}

	private void dealError(McsError mcsError, String mcsDesc) {
		this.status = McsStatus.failed;
		result.mcsDesc = mcsDesc;
		result.mcsError = mcsError;
		this.doError();
	}

	private void cleanUserInfo() {
		// Keys are overwritten with empty strings, not removed; user_account and user_sysid are
		// left, so the account name survives logout.
		McsConfig.setString("user_pass_sha", "");
		McsConfig.setString("user_token", "");
		McsConfig.setString("user_loginid", "");
		McsConfig.setString("user_author_key", "");
		
		SaveLoginData.cleanCache();
	}

	@Override
	protected void callback(McsEvent event, McsError mcsError, String mcsDesc, McsParam info) {
		if (event == McsEvent.error) {
			result.mcsError = mcsError;
			result.mcsDesc = mcsDesc;
		}
		if (mCallback != null) {
			mCallback.onMcsAuthEvent(mInvoker, this, event, info, authNode);
		}
		if (event != McsEvent.paused) {
			this.destroyRes();
		}
	}

	private void destroyRes() {
		this.authNode = null;
		this.mCallback = null;
		this.logout = null;
	}
}
