/*
 * Changes the account password on the server. exec() validates the old and new passwords and sends
 * both, hashed with SHA-256, together with the stored account. On success mcsCallback stores the
 * new password in McsConfig. callback() then tells the listener and, for any event except pause,
 * drops the operation's references, so an instance serves one change only.
 */
package com.huawei.mcs.auth.operation;

import com.huawei.mcs.api.auth.McsAuthListener;
import com.huawei.mcs.api.auth.McsAuthNode;
import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.auth.data.pcmodifypwd.PcModifyPWDInput;
import com.huawei.mcs.auth.request.PcModifyPWD;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.base.request.McsBaseRequest;
import com.huawei.mcs.util.DecodeUtil;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

public class PCModifyPwd extends McsBaseOperation{
	final private static String TAG = "ModifyPwd";
	
	private McsAuthListener mCallback;
	
	private PcModifyPWD pcModifyPWD;
	
	private McsAuthNode authNode;
	/**
	 * Plain-text passwords, kept only until a non-pause callback clears them.
	 */
	private String mUserPass;
	private String mUserNewPass;
	
	public PCModifyPwd(Object invoker, McsAuthListener callback,
			String userPass, String newPass) {
		init(invoker, callback, userPass, newPass);
	}

	public void init(Object mInvoker, McsAuthListener cb,
			String mUserPass, String newPass) {
		if (preInit()) {
			authNode = new McsAuthNode();
			pcModifyPWD = new PcModifyPWD(mInvoker, this);
			this.mInvoker = mInvoker;
			this.mCallback = cb;
			this.mUserPass = mUserPass;
			this.mUserNewPass = newPass;
		}
	}
	
	@Override
	public int mcsCallback(Object invoker, McsRequest req, McsEvent event,
			McsParam param) {
		result = ((McsBaseRequest)req).result;
		if (event == McsEvent.success ) {
			//保存新密码
			status = McsStatus.succeed;
			// Saved only after the server accepted the change: the hash goes under user_pass_sha
			// and the plain text under user_loginpass, which AuthRefresh.login reads for its
			// fallback login.
			McsConfig.setString("user_pass_sha", DecodeUtil.sha256Encode(mUserNewPass));
			McsConfig.setString("user_loginpass", mUserNewPass);
		}
		// Only results of the password request itself reach the listener.
		if(req instanceof PcModifyPWD) {
			callback(event, result.mcsError, result.mcsDesc, null);
		}
		return 0;
	}
	
	//调用修改密码接口
	@Override
	public void exec() {
		// checkInput runs only after preExec succeeds and reports its own error, so a failed check
		// sends nothing.
		if (preExec() && checkInput()) {
			setRequest();
			pcModifyPWD.send();
		}
	}
	
	//获取修改密码请求信息
	private void setRequest() {
		PcModifyPWDInput input = new PcModifyPWDInput();
		//账号
		input.user = McsConfig.get("user_account");
		//旧密碼
		input.oldpwd = DecodeUtil.sha256Encode(mUserPass);
		//新密码
		input.newpwd = DecodeUtil.sha256Encode(mUserNewPass);
		input.usertype = "0";
		pcModifyPWD.input = input;
	}
	
	private boolean checkInput() {
		boolean checkIn = false;

		String userPass = mUserPass;

		// Both passwords must be non-empty. The old one is checked first, so when both are missing
		// only that error is reported.
		if (StringUtil.isNullOrEmpty(userPass)) {
			Logger.e(TAG, "ModifyPwd checkInput() mUserPass is empty.");
			status = McsStatus.failed;
			dealError(McsError.IllegalInputParam,
					"ModifyPwd checkInput() mUserPass is empty.");
		} else if (StringUtil.isNullOrEmpty(mUserNewPass)) {
			Logger.e(TAG, "ModifyPwd checkInput() mUserNewPass is empty.");
			status = McsStatus.failed;
			dealError(McsError.IllegalInputParam,
					"ModifyPwd checkInput() mUserNewPass is empty.");
		} else {
			checkIn = true;
		}
		return checkIn;
	}

	@Override
	public void pause() {
		if (prePause()) {
			if (pcModifyPWD != null) {
				pcModifyPWD.cancel();
			}
			callback(McsEvent.paused, null, null, null);
		}
	}

	@Override
	public void cancel() {
		if (preCancel()) {
			if (pcModifyPWD != null) {
				pcModifyPWD.cancel();
			}

			callback(McsEvent.canceled, null, null, null);
		}
	}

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
		// A pause keeps the request and passwords; every other event is final and releases them,
		// after which the listener gets no further events.
		if (event != McsEvent.paused) {
			destroyRes();
		}
	}

	// 回调完成之后，需要释放的对象
	private void destroyRes() {
		authNode = null;
		mCallback = null;
		pcModifyPWD = null;
		mUserNewPass = null;
		mUserPass = null;
	}

}
