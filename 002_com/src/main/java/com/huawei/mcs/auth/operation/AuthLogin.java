/*
 * Drives a login and, when the server asks for it, a follow-up captcha fetch. exec sends a Login
 * request only while SaveLoginData reports offline. The reply comes back through mcsCallback,
 * which saves the session through SaveLoginData.saveConfig, starts a VerfyCode request for certain
 * server codes, or reports an error. Every outcome reaches the listener through callback with the
 * shared authNode, and any event other than paused then drops the operation's references.
 */
package com.huawei.mcs.auth.operation;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.huawei.mcs.api.auth.McsAuthListener;
import com.huawei.mcs.api.auth.McsAuthNode;
import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.auth.data.login.LoginInput;
import com.huawei.mcs.auth.data.login.LoginResult;
import com.huawei.mcs.auth.request.Login;
import com.huawei.mcs.auth.request.VerfyCode;
import com.huawei.mcs.base.McsRuntime;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.base.request.McsBaseRequest;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.mcs.util.DecodeUtil;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.util.Map;

/**
 * 登录操作接口实现
 * 
 */
public class AuthLogin extends McsBaseOperation {
	private static final String TAG = "AuthLogin";
	private static final int ACCOUNT_MAXLENGHT = 128;
	private McsAuthNode authNode;
	private McsAuthListener mCallback;
	
	private Login loginRequest;
	private VerfyCode verfyCode;
	
	private String userName;
	private String userPass;
	private String verifyCode;
	private McsAuthNode.UserType mUserType;
	private McsAuthNode.PwdType mPassType;
	private String extInfo;
	
	/**
	 * Server code from the last failed Login; it is copied into result.serverCode when the captcha
	 * request ends, so the listener sees the login's code rather than the captcha request's own.
	 */
	private String errorCode;
	/**
	 * pintype, dycpwd and secinfo are set by setRequest and handed to saveConfig when the login
	 * succeeds.
	 */
	private String pintype;
	private String dycpwd;
	private String secinfo;

	public AuthLogin(Object invoker, McsAuthListener callback,
			String user, String password, String verifyCode,
			McsAuthNode.UserType userType, McsAuthNode.PwdType passType) {
		// Marking offline first makes exec send a real request; otherwise exec would report
		// success without contacting the server.
		SaveLoginData.setOffline(true);
		this.init(invoker, callback, user, password, verifyCode, userType, passType);
	}

	/**
	 * 初始化登录接口  
	 * @param invoker 调用实例
	 * @param callback 回调接
	 * @param user 用户
	 * @param password 密码
	 * @param verifyCode 验证码
	 * @param userType 用户类型 -- McsAuthNode.UserType枚举
	 * @param passType 登录验证类型 -- McsAuthNode.PwdType枚举 
	 */
	public void init(Object invoker, McsAuthListener callback,
			String user, String password, String verifyCode,
			McsAuthNode.UserType userType, McsAuthNode.PwdType passType) {
		// When preInit returns false, all setup is skipped, including the McsConfig writes.
		if (this.preInit()) {
			authNode = new McsAuthNode();
			loginRequest = new Login(invoker, this);
			this.verfyCode = new VerfyCode(invoker, this);
			this.mInvoker = invoker;
			this.mCallback = callback;
			this.userName = user;
			this.userPass = password;
			this.verifyCode = verifyCode;
			this.mUserType = userType;
			this.mPassType = passType;
			this.authNode.userType = this.mUserType;
			this.authNode.pwdType = this.mPassType;

			// 写入配置
			McsConfig.setString("user_loginname", user);
			McsConfig.setString("user_loginpass", userPass);
			String userTypeStr = McsAuthNode.changeLoginType2Str(userType);
			McsConfig.setString("user_logintype", userTypeStr);
			// 保存登录账号额外信息
			McsConfig.setString("user_loginextinfo", user);
			// 保存登录密码验证方式
			McsConfig.setString("user_passtype", McsAuthNode.changePassType2Str(mPassType));
		}
	}

	@Override
	public int mcsCallback(Object invoker, McsRequest request,
			McsEvent event, McsParam info) {
		// result is replaced by the finishing request's result before any branch, so later writes
		// to serverCode, mcsError and mcsDesc land on that request's object.
		result = ((McsBaseRequest) request).result;
		if (event == McsEvent.success) {
			status = McsStatus.succeed;
			// A successful captcha fetch still ends the attempt as McsEvent.error, carrying the
			// captcha in authNode and the earlier login's server code.
			if (request instanceof VerfyCode) {
				result.serverCode = errorCode;
				SaveLoginData.setOffline(true);
				authNode.captcha = verfyCode.output;
				authNode.isOffline = SaveLoginData.isOffline();
				this.callback(McsEvent.error, result.mcsError, result.mcsDesc, info);
			} else if (request instanceof Login) {
				LoginResult aasResult = loginRequest.output;
				// Only a result string of "0" counts as success; a null output or any other value
				// goes to dealError with IllegalOutputParam.
				if (aasResult != null
						&& aasResult.result.equals("0")) {
					// 保存配置信息及用户信息
					SaveLoginData.setOffline(false);
					SaveLoginData.saveConfig(loginRequest.output,
							pintype, dycpwd, secinfo);
					authNode.isOffline = SaveLoginData.isOffline();
					this.callback(event, result.mcsError, result.mcsDesc, info);
				} else {
					this.dealError(McsError.IllegalOutputParam, "AasResult is null");
					Logger.e(TAG, "AasResult is null");
				}
			}
		} else {
			if (request instanceof VerfyCode) {
				result.serverCode = errorCode;
				SaveLoginData.setOffline(true);
				authNode.captcha = null;
				authNode.isOffline = SaveLoginData.isOffline();
				this.doError();
			} else if (request instanceof Login) {
				// 登录错误时,通知获取验证码的错误信息
				errorCode = ((McsBaseRequest)request).result.serverCode;
				
				// By operator precedence the first code alone triggers a captcha fetch, while the
				// other two do so only when the saved password type is not dynamic; for example,
				// "200049442" with dynamic stored falls to the error branch.
				if ("200059504".equals(errorCode)
						|| ("200049442".equals(errorCode) || ("200049441".equals(errorCode)))
						&& (McsAuthNode.PwdType.dynamic != McsAuthNode.changeStr2PassType(
								McsConfig.get("user_passtype")))) {
					// 需要验证码
					verfyCode();
				} else {
					if("200049434".equals(errorCode)) {
						// 更新升级地址
						McsConfig.setString("addr_liveupdate", (String) (LoginResult.serverInfo.get("liveupdateurl"))) ;
					}
					// 其他错误，返回错误信息
					SaveLoginData.setOffline(true);
					authNode.isOffline = SaveLoginData.isOffline();
					result.serverCode = errorCode;
					this.doError();
				}
			} 
		}
		return 0;
	}

	/**
	 * 暂停登录
	 */
	@Override
	public void pause() {
		if (!this.prePause()) {
			return;
		}
		if (loginRequest != null) {
			loginRequest.cancel();
		}
		if (verfyCode != null) {
			verfyCode.cancel();
		}
		this.callback(McsEvent.paused, null, null, null);
	}

	/**
	 * 取消登录
	 */
	@Override
	public void cancel() {
		if (!this.preCancel()) {
			return;
		}
		if (loginRequest != null) {
			loginRequest.cancel();
		}
		if (verfyCode != null) {
			verfyCode.cancel();
		}
		this.callback(McsEvent.canceled, null, null, null);
	}

	/**
	 * 设置登录扩展信息
	 * @param extInfo   扩展信息字段map
	 */
	public void setExtInfo(Map<String, String> extInfo) {
		// A null or empty map leaves any earlier extInfo unchanged; otherwise the serialized
		// string replaces it in McsConfig.
		if (extInfo != null && extInfo.size() > 0) {
			this.extInfo = CommonUtil.map2Str(extInfo);
			McsConfig.set("user_loginextinfo", this.extInfo);
		}
	}
	
	/**
	 * 执行登录操作
	 */
	@Override
	public void exec() {
		if (!this.preExec()) {
			return;
		}
		// When already online no request is sent, and success is reported at once with the current
		// result.
		if (SaveLoginData.isOffline()) {
			if (!this.checkInput()) {
				return;
			}
			setRequest();
			loginRequest.send();
		} else {
			SaveLoginData.setOffline(false);
			authNode.isOffline = SaveLoginData.isOffline();
			this.callback(McsEvent.success, result.mcsError, result.mcsDesc,
					null);
		}
	}

	/**
	 * 验证码
	 */
	private void verfyCode() {
		verfyCode.input.account = userName;
		verfyCode.send();
	}

	private void setRequest() {
		LoginInput loginInput = new LoginInput();
		loginInput.user = userName;
		// 使用随机数加密密码
		loginInput.random = StringUtil.createRandomString(3, 7);
		loginInput.usertype = "0";
		switch (mUserType) {
		case account:
			loginInput.usertype = "0";
			break;
		case email:
			loginInput.usertype = "2";
			break;
		case bindMobile:
			loginInput.usertype = "10";
			break;
		case bindEmail:
			loginInput.usertype = "11";
			break;
		default:
			break;
		}
		// encrypted sends sha256Encode(userName + sha256Encode(userPass) + random); dynamic sends
		// the password as secinfo; thirdParty sends an empty secinfo and carries the password in
		// dycpwd; any other type sends the raw password with pintype "0".
		switch (mPassType) {
		case encrypted:
			secinfo = DecodeUtil.sha256Encode(userName
					+ DecodeUtil.sha256Encode(userPass)
					+ loginInput.random);
			pintype = "0";
			break;
		case dynamic:
			secinfo = userPass;
			pintype = "1";
			break;
		case thirdParty:
			secinfo = "";
			pintype = "2";
			dycpwd = userPass;
			loginInput.dycpwd = dycpwd;
			break;
		default:
			secinfo = userPass;
			pintype = "0";
			break;
		}

		loginInput.pintype = pintype;
		loginInput.secinfo = secinfo;
		String version = "unknow";
		try {
			// If the package lookup throws, the attempt fails through dealError and the method
			// returns, leaving loginRequest.input as it was before this call.
			int flags = 0;
			PackageInfo packageinfo = McsRuntime.getContext()
					.getPackageManager()
					.getPackageInfo(
							McsRuntime.getContext().getPackageName(),
							flags);
			version = packageinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.e(TAG, "get verName exception");
			this.status = McsStatus.failed;
			this.dealError(McsError.IllegalInputParam, "AuthLogin checkInput() userName is empty or error.");
			return ;
		}
		// 客户端版本号
		loginInput.version = version;
		loginInput.clienttype = "200001";
		
		loginInput.vcStr = verifyCode;
		loginInput.requestip = CommonUtil.getLocalIpAddress();
		loginInput.clientkeyDecrypt = DecodeUtil.sha256Encode(userPass);
		loginRequest.input = loginInput;
		// Without setExtInfo, a default built from the configured client type and version goes to
		// McsConfig and into extInfo but not onto this request's input; a non-null extInfo is put
		// on the input.
		if (extInfo == null) {
			StringBuffer sb = new StringBuffer();
			sb.append("<ClientType>").append(McsConfig.get("applicationClientType")).append("</ClientType>");
			sb.append("<Version>").append(McsConfig.get("applicationVersion")).append("</Version>");
			extInfo = sb.toString();
			McsConfig.setString("user_loginextinfo", extInfo);
		} else {
			loginRequest.input.extInfo = extInfo;
		}
	}

	/*
	 * 输入参数check
	 */
	private boolean checkInput() {
		// 检测登陆帐号是否为空及长度
		if (StringUtil.isNullOrEmpty(userName)
				|| userName.length() > ACCOUNT_MAXLENGHT) {
			Logger.e(TAG,
					"AuthLogin checkInput() userName is empty or error.");
			this.status = McsStatus.failed;
			this.dealError(McsError.IllegalInputParam, "AuthLogin checkInput() userName is empty or error.");
			return false;
		}
		return true;
	}

	/**
	 * Fails the operation, records the error on result, forces offline state into authNode, then
	 * lets doError finish.
	 */
	private void dealError(McsError mcsError, String mcsDesc) {
		this.status = McsStatus.failed;
		result.mcsDesc = mcsDesc;
		result.mcsError = mcsError;
		SaveLoginData.setOffline(true);
		authNode.isOffline = SaveLoginData.isOffline();
		this.doError();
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
		// paused keeps all references; every other event nulls them, so code running after such a
		// callback would find authNode and the requests null.
		if (event != McsEvent.paused) {
			this.destroyRes();
		}
	}

	private void destroyRes() {
		authNode = null;
		loginRequest = null;
		verfyCode = null;
		mCallback = null;
		userName = null;
		userPass = null;
		verifyCode = null;
		mUserType = null;
		mPassType = null;
	}
}
