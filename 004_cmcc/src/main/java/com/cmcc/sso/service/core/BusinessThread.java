/*
 * Runs one worker thread that takes SSO command bundles from a bounded queue and dispatches each
 * by its "commandid". The commands cover app-signature checks, token generation, login handshakes,
 * SMS codes, registration and password changes, SIM queries, texting and dialing. Each command's
 * bundle and callbacks are copied into the shared fields mValues, mCallback and simpleCallback;
 * the handlers and their asynchronous HTTP or GBA callbacks read those fields and reply through
 * callbackForResult and callback. A token handshake falls from gba to wap to datasms to mannal,
 * limited by the caller's "logintype" string. Some handlers re-queue the same bundle under a new
 * commandid to chain steps. start(Context) must run before any command is processed.
 */
package com.cmcc.sso.service.core;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.text.TextUtils;

import com.cmcc.proxy.GBAConstants;
import com.cmcc.proxy.IGBAListener;
import com.cmcc.sso.auth.AppCheckHttp;
import com.cmcc.sso.auth.AppInfo;
import com.cmcc.sso.auth.AuthnConstants;
import com.cmcc.sso.auth.BaseSSO;
import com.cmcc.sso.auth.ChangePasswordHttp;
import com.cmcc.sso.auth.CheckSmsHttp;
import com.cmcc.sso.auth.DualSmsHttp;
import com.cmcc.sso.auth.GBAHttp;
import com.cmcc.sso.auth.GetPasswordHttp;
import com.cmcc.sso.auth.GetSmsHttp;
import com.cmcc.sso.auth.KeyHandlerNative;
import com.cmcc.sso.auth.LoginInfo;
import com.cmcc.sso.auth.QueryKsHttp;
import com.cmcc.sso.auth.QueryNewVersionHttp;
import com.cmcc.sso.auth.QuickHttp;
import com.cmcc.sso.auth.RegisterUserHttp;
import com.cmcc.sso.auth.ResetPasswordHttp;
import com.cmcc.sso.auth.SmsHttp;
import com.cmcc.sso.auth.TempSmsHttp;
import com.cmcc.sso.auth.UrlDownloadHttp;
import com.cmcc.sso.auth.WapHttp;
import com.cmcc.sso.common.Config;
import com.cmcc.sso.common.Host;
import com.cmcc.sso.dualsim.DoubleSimOperator;
import com.cmcc.sso.dualsim.DualsimBase;
import com.cmcc.sso.dualsim.SingleSimBase;
import com.cmcc.sso.dualsim.SingleSimOperator;
import com.cmcc.sso.entity.BusinessCommand;
import com.cmcc.sso.service.IPCCallback;
import com.cmcc.sso.service.SimpleQuickHttpRequest;
import com.cmcc.sso.service.SsoServiceDao;
import com.cmcc.sso.utils.AESUtils;
import com.cmcc.sso.utils.DeviceUtil;
import com.cmcc.sso.utils.EncUtil;
import com.cmcc.sso.utils.FileUtil;
import com.cmcc.sso.utils.ImsiUtils;
import com.cmcc.sso.utils.LogUtil;
import com.cmcc.sso.utils.RSAUtil;
import com.cmcc.sso.utils.Sha256;
import com.cmcc.sso.utils.SignUtil;
import com.cmcc.sso.utils.SpUtils;

import java.io.File;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessThread extends Thread implements SsoServiceDao {
	/**
	 * Maps a millisecond timestamp to a bundle parked while the caller picks a SIM.
	 * callbackForDoubleSimDialog stores the entry, and procDataSmsForSelect removes it when
	 * command 16 arrives carrying the same "randomsso". The map is static, so every instance
	 * shares it.
	 */
	private static HashMap<Long, Bundle> mBundleMap = new HashMap<Long, Bundle>();
	private static final String PRIVATE_STR = "<PRIVATE_STR_PLACEHOLDER>";
	/**
	 * Queue capacity: once 30 commands are pending, put blocks the caller in addPacket.
	 */
	private static final int QUEUE_NUM = 30;
	/**
	 * Milliseconds the overdue timer in getKs_NAFFromProxy waits before giving up on GBA and
	 * switching to another key source.
	 */
	private static final int GBA_RESULT_WAIT_TIME = 10000;
	/**
	 * Maximum number of 500 ms sleeps spent waiting for LoginInfo.svc, about 12.5 s in all. That
	 * is longer than the 10000 ms overdue timer, so the timer can fire while the wait is still
	 * running.
	 */
	private static final int GBA_CONNECT_WAIT_COUNT = 25;
	private static final int GBA_CONNECT_WAIT_TIME = 500;
	private BlockingQueue<BusinessCommand> mCommands = new LinkedBlockingQueue<BusinessCommand>(
			QUEUE_NUM);
	/**
	 * Bundle of the command now being handled. Handlers also write results into it, and it is the
	 * bundle sent back to the caller. Asynchronous callbacks read this field when they run, not a
	 * copy taken when the command began.
	 */
	private Bundle mValues;
	private Context mContext;
	private IPCCallback mCallback;
	private SimpleQuickHttpRequest.Callback simpleCallback;
	private boolean isRunning = true;
	/**
	 * True before the first GBA attempt of a command. When false, GBAInitialize is asked to force
	 * a new bootstrap. The handshake callbacks toggle it, and callbackForResult resets it to true.
	 */
	private boolean firstGBATry = true;
	/**
	 * Listener for the current GBA attempt. Its acceptCallback flag is the latch that makes the
	 * fallback in tryOtherTypeWithoutGba run at most once per attempt.
	 */
	private GBACallback gbaCallback;
	/**
	 * Replaced with a new Timer for each GBA attempt. It is cancelled either on success or in
	 * tryOtherTypeWithoutGba.
	 */
	private Timer overdueTimer = new Timer();

	public void addPacket(Bundle values, IPCCallback callback) {
		BusinessCommand businessCommand = new BusinessCommand(values, callback);
		addPacket(businessCommand);
	}

	public void addSimplePacket(Bundle values,
			SimpleQuickHttpRequest.Callback callback) {
		BusinessCommand businessCommand = new BusinessCommand(values, callback);
		addPacket(businessCommand);
	}

	/**
	 * Shared by both public overloads. On interruption the command is dropped, and 102299 is
	 * reported through mValues and the callbacks of the command currently being processed, not
	 * through the dropped one.
	 */
	private void addPacket(BusinessCommand businessCommand) {
		try {
			mCommands.put(businessCommand);
		} catch (InterruptedException e) {
			e.printStackTrace();
			callbackForResult(102299);
		}
	}

	/**
	 * Stops the loop only after the blocking take in run returns, so the thread exits once it has
	 * handled one more command.
	 */
	public void cancelThread() {
		isRunning = false;
	}

	@Override
	public void run() {
		LogUtil.info("BusinessThread start.");
		while (isRunning) {
			try {
				// Blocks until a command is queued. From here on, every handler works on the
				// fields set in the next three lines.
				BusinessCommand businessCommand = mCommands.take();
				mValues = businessCommand.getValues();
				mCallback = businessCommand.getCallback();
				simpleCallback = businessCommand.getSimpleCallback();
				int commandid = mValues.getInt("commandid");
				LogUtil.info("commandid = " + commandid);
				// The native environment is initialized again for every command, in addition to
				// the call made in start(Context).
				KeyHandlerNative.initNativeEnv(mContext);
				// Must run before the switch, because for callers without "sdkVersion" it rewrites
				// fields such as "username" that the handlers read.
				excuteVersionCheck();//普通版本检查流程
				switch (commandid) {
				// On success this command either replies 102000 or re-queues the bundle under its
				// "nextcommandid", so the real request runs later as a separate command.
				case 2:
					procAppSignCheck();
					break;
				case 1:
					procAutoLogin();
					break;
				case 8:
					procChangeAccount();
					break;
				case 9:
					procCleanSSO();
					break;
				case 3:
					procGetToken();
					break;
				case 4: // 多卡登录选择
					procGetTokenBySelected();
					break;
				case 5:
					if (!preventViolence(commandid))
						procGetTokenByPassword();
					break;
				case 6:
					if (!preventViolence(commandid))
						procGetTokenBySmsCode();
					break;
				case 7:
					// Returns the stored user list as "userlist", with no network step.
					callbackForResult(
							102000,
							LoginInfo.getUserInfo(mContext), 0);
					break;
				case 13:
					procGetSmsCode();
					break;
				case 17:
					procCheckSmsCode();
					break;
				case 33:
					// Updates the authentication endpoint and SMS port in Host; later HTTP
					// requests depend on these values.
					Host.setAuthPath(mValues.getString("connectUrl"),
							mValues.getString("connectSmsPort"));
					callbackForResult(102000);
					break;
				case 10:
					procRegisterUser();
					break;
				case 18:
					procRegisterForRandom();
					break;
				case 11:
					procResetPassword();
					break;
				case 19:
					procResetPwdForRandom();
					break;
				case 12:
					procChangePassword();
					break;
				case 34:
					procCheckCompatibility();
					break;
				case 14:
					callbackForResult(102301);
					break;
				case 35:
					// checkNewVersion only starts an asynchronous query, so 102000 is sent back
					// without waiting for its outcome.
					checkNewVersion();
					callbackForResult(102000);
					break;
				case 36:
					getSimInfo();
					break;
				case 37:
					sendMessage();
					break;
				case 38:
					dial();
					break;
				case 16:
					procDataSmsForSelect();
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 屏蔽掉防护功能
	 */
	private boolean preventViolence(int commandid) {
		// Always returns false, so commands 5 and 6 always run their handler.
		return false;
	}

	/**
	 * 版本兼容性检查的流程
	 */
	private void excuteVersionCheck() {
		// An absent or empty "sdkVersion" marks an older caller. Its bundle is adjusted so the
		// shared handlers can process it.
		String sdkVersion = mValues.getString("sdkVersion");
		LogUtil.info("excuteVersionCheck() sdkVersion: " + sdkVersion);
		if (null == sdkVersion || sdkVersion.length() <= 0) {
			LogUtil.info("++++++++++OLD VERSION : starting process... ");
			mValues.putBoolean("isdefault", false);
			String username = mValues.getString("username");
			if (!TextUtils.isEmpty(username))
				mValues.putString("showuname", username);
			int commandid = mValues.getInt("commandid");
			LogUtil.info("excuteVersionCheck(), commandid = "+commandid);
			switch (commandid) {
			case 8:
				// For an older caller, change-account (command 8) gets an empty username.
				// procChangeAccount then removes no entry and returns the user list unchanged.
				mValues.putString("username", "");
				break;
			}
		}
	}

	/**
	 * 自动免密登录，不需要取密码
	 */
	public void procAutoLogin() {
		// No reply is sent on any path of this method; a successful handshake only updates
		// LoginInfo through AutoHandshakeCallback.
		LogUtil.info("procAutoLogin start");
		JSONObject masterObj = LoginInfo.getMasterUser(mContext);
		cancelNetworkListener();
		// An existing master user means the device is already logged in, so no handshake is
		// needed.
		if (masterObj != null)
			return;
		String loginChannel = LoginInfo.getLoginType(mContext);
		// Only the gba and wap channels can log in without user input. For any other stored login
		// type this command does nothing further.
		if ("gba".equals(loginChannel) || "wap".equals(loginChannel)) {
			procAutoHandleShake(loginChannel);
		}
	}

	/**
	 * 通过GBA代理获取Ks_NAF，超时或失败时改用其它方式
	 * 
	 */
	private void getKs_NAFFromProxy(final Bundle data, final int currentOp) {
		// data is null for auto-login (op 1) and holds the handshake arguments for a token request
		// (op 3). GBACallback.onRemoteEvent uses that to pick which HTTP flow and callback to run.
		gbaCallback = new GBACallback(data, currentOp);
		gbaCallback.setAcceptCallback(true);
		try {
			overdueTimer = new Timer();
			// The timer is armed before the connection wait, so an overall 10 s limit applies from
			// this point. If it fires, it runs the fallback on the timer's thread.
			overdueTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					LogUtil.debug("gba response overdued, starting other ks type... ");
					tryOtherTypeWithoutGba(currentOp);
				}
			}, GBA_RESULT_WAIT_TIME);
			int count = 0;
			// Polls up to 25 times, 500 ms apart, for the GBA proxy service held in LoginInfo.svc
			// to become available.
			while (LoginInfo.svc == null) {
				int tmp = count++;
				if (tmp >= GBA_CONNECT_WAIT_COUNT)
					break;
				LogUtil.debug("the " + count + "th wait, "
						+ GBA_CONNECT_WAIT_TIME * (count + 1) + "ms total");
				Thread.sleep(GBA_CONNECT_WAIT_TIME);
			}
			if (LoginInfo.svc == null) {
				LogUtil.debug("open gba proxy failed , start trying other types...");
				tryOtherTypeWithoutGba(currentOp);
				return;
			}
			boolean forceDiff = false;
			// A second try, after firstGBATry was cleared by a 103128 failure, asks the proxy for
			// a fresh bootstrap instead of reusing the previous one.
			if (!firstGBATry) {
				forceDiff = true;
			}
			// Skips initialization if the timer already fired and closed the latch during the
			// wait.
			if (gbaCallback.acceptCallback)
				LoginInfo.svc.GBAInitialize(forceDiff, gbaCallback);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.debug("gba initialize error!");
			tryOtherTypeWithoutGba(currentOp);
		}
	}

	private void tryOtherTypeWithoutGba(int currentOp) {
		// The timer, the proxy callback and the exception path can all reach this method. The
		// synchronized check-and-clear lets only the first caller continue and silences any later
		// GBA events.
		synchronized (gbaCallback) {
			if (!gbaCallback.acceptCallback)
				return;
			gbaCallback.setAcceptCallback(false);
		}
		LogUtil.debug("gba failed, try other type of auto ks!");
		try {
			overdueTimer.cancel();
		} catch (Exception e) {
			LogUtil.warn("gba callback overdue timer state invalid!");
		}
		// GBA is disabled so that the command rerun below picks a different stored login type.
		// callbackForResult re-enables it when the command replies.
		LoginInfo.disableGba();
		if (currentOp == 1) {
			// Reruns the original command from the start, possibly on the timer thread, with GBA
			// now unavailable.
			procAutoLogin();
		} else if (currentOp == 3) {
			procGetToken();
		}
	}

	/**
	 * 根据指定登录方式发起自动登录握手
	 * 
	 * @param loginChannel
	 */
	private void procAutoHandleShake(String loginChannel) {
		if ("gba".equals(loginChannel)) {
			getKs_NAFFromProxy(null, 1);
		} else if ("wap".equals(loginChannel)) {
			// Auto-login always sends "1" as the SIP flag.
			new WapHttp(mContext, "1", mValues.getString("appid")).doRequest(new AutoHandshakeCallback(loginChannel));
		}
	}

	/**
	 * <p>
	 * App应用签名检查
	 */
	private void procAppSignCheck() {
		LogUtil.info("procAppSignCheck start");
		String appid = mValues.getString("appid");
		// A cached entry means an earlier online check succeeded. Index 2 holds the encrypted
		// package name and index 3 the encrypted signature that checkAppSign verifies.
		String[] appInfo = AppInfo.getAppInfo(mContext, appid);
		if (appInfo != null) {
			LogUtil.info("procAppSignCheck, not first login.");
			if (checkAppSign(appInfo[2], appInfo[3])) {
				// App签名检查成功
				String sdkVersion = mValues.getString("sdkVersion");
				LogUtil.info("SSO Local sign check success, sdkVersion: " + sdkVersion);
				if (null != sdkVersion && sdkVersion.length() > 0) {
					LogUtil.info("++++++++App Sign Check NEW VERSION starting next process");
					// 如果是新增的流程
					mValues.putInt("commandid", mValues.getInt("nextcommandid"));

					if (mCallback != null)
						addPacket(mValues, mCallback);
					else
						addSimplePacket(mValues, simpleCallback);
				} else {
					LogUtil.info("++++++++App Sign Check OLD VERSION starting callback");
					callbackForResult(102000);
				}
				return;
			} else {
				LogUtil.info("procAppSignCheck, loacl app check sign failed, go network check.");
			}
		}
		LogUtil.info("procAppSignCheck, first login.");
		// A failed local check falls through to the online check, the same as a first login.
		if (!DeviceUtil.hasNetwork(mContext)) {
			LogUtil.info("procAppSignCheck, network unavailable.");
			callbackForResult(102101);
		} else {
			checkAppSignByHttp(appid);
		}
	}

	/**
	 * App签名信息与服务器进行校验
	 * 
	 * @param appid
	 */
	private void checkAppSignByHttp(final String appid) {
		String sign = null;
		// An 8-character appid sends no signature, so sign stays null. Any other length sends the
		// SHA-256 of this app's own signing certificate.
		if (appid.length() != 8) {
			byte[] signByte = SignUtil.getSign(mContext,
					mContext.getPackageName());
			if (signByte == null) {
				LogUtil.info("checkAppSign, signByte is null.");
				callbackForResult(102202);
			}
			sign = Sha256.getHashValue(signByte);
		}
		new AppCheckHttp(mContext, appid, sign)
				.doRequest(new BaseSSO.Callback() {
					@Override
					public void callback(Bundle values) {
						int resultCode = values.getInt("resultCode");
						if (103000 == resultCode) {
							String epackage = values.getString("epackage");
							String esign = values.getString("esign");
							if (checkAppSign(epackage, esign)) {
								// Caching the verified server values lets the next
								// procAppSignCheck pass locally without a network request.
								AppInfo.setAppInfo(mContext, appid,
										values.getString("sourceid"),
										values.getString("issipapp"),
										epackage, esign);
								
								String sdkVersion = mValues.getString("sdkVersion");
								LogUtil.info("SSO online sign check success, sdkVersion: " + sdkVersion);
								if (!TextUtils.isEmpty(sdkVersion)) {
									LogUtil.info("++++++++App Sign Check NEW VERSION starting next process");
									mValues.putInt("commandid", mValues.getInt("nextcommandid"));
									// 如果是新增的流程
									if (mCallback != null)
										addPacket(mValues, mCallback);
									else
										addSimplePacket(mValues, simpleCallback);
								} else {
									LogUtil.info("++++++++App Sign Check OLD VERSION starting callback");
									callbackForResult(102000);
								}
							} else {
								callbackForResult(102202);
							}
						} else {
							// Any server code other than 103000 is passed straight to the caller.
							callbackForResult(resultCode);
						}
					}
				});
	}

	/**
	 * App签名信息校验
	 * 
	 * @param epackage
	 * @param esign
	 * @return
	 */
	private boolean checkAppSign(String epackage, String esign) {
		boolean flag = false;
		String appid = mValues.getString("appid");
		String appkey = mValues.getString("appkey");
		String packageName = mValues.getString("packagename");
		// The key depends on appid length. An 8-character appid uses the whole appkey; any other
		// length uses its first 16 characters. The same key decrypts the package name and encrypts
		// the local signature digest.
		if (appid.length() != 8)
			appkey = appkey.substring(0, 16);
		String appPackage = AESUtils.decrypt(appkey, epackage);
		// The decrypted package name must equal the caller's "packagename", otherwise the method
		// returns false.
		if (!packageName.equals(appPackage)) {
			LogUtil.info("checkAppSign, package is error.");
		} else {
			byte[] signByte = SignUtil.getSign(mContext, appPackage);
			if (signByte == null)
				LogUtil.info("checkAppSign, signByte is null.");
			else {
				// Digest choice mirrors the key choice: MD5 of the signature for an 8-character
				// appid, SHA-256 for other lengths. The AES-encrypted digest is compared
				// case-insensitively with esign.
				String tmpSign = EncUtil.toMd5(signByte);
				if (appid.length() != 8)
					tmpSign = Sha256.getHashValue(signByte);
				String esignlocal = AESUtils.encrypt(appkey, tmpSign);
				if (!esignlocal.equalsIgnoreCase(esign))
					LogUtil.info("checkAppSign, sign is error.");
				else {
					LogUtil.info(" app ckeck ok.");
					flag = true;
				}
			}
		}
		return flag;
	}

	/**
	 * <p>
	 * 免密登录获取token值，没有满足条件可以直接手动输入密码获取token
	 */
	private void procGetToken() {
		// 用于让动态密码用户获取TOKEN
		LogUtil.info("startGetToken start");
		//检测当前sim卡是否属于之前登录的卡
		checkSimSame();
		/* get appinfo */
		String appkid = mValues.getString("appid");
		// Index 0 is the source id used for token generation and index 1 the app's SIP flag, where
		// "2" means SIP.
		String[] appinfo = AppInfo.getAppInfo(mContext, appkid);
		if (appinfo == null) {
			LogUtil.info("appinfo is null.");
			callbackForResult(102299);
		} else {
			String username = mValues.getString("username");
			String isGetSipPwd = mValues.getString("issipapp");
			if (!"2".equals(appinfo[1])) {
				procGetTokenForUnSip(appinfo, username);
			} else {
				// A SIP app whose caller sends "issipapp" "1" takes the non-SIP path, which never
				// fetches a password. An empty value is set to "2" before the SIP path runs.
				if ("1".equals(isGetSipPwd)) {
					procGetTokenForUnSip(appinfo, username);
				} else {
					if (TextUtils.isEmpty(isGetSipPwd)) {
						mValues.putString("issipapp", "2");
					}
					procGetTokenForSip(appinfo, username);
				}
			}

		}
	}

	private void procGetTokenForUnSip(String[] appinfo, String username) {
		// 不是SIP应用
		JSONObject userObj;
		long sqn;
		String token;
		JSONObject masterObj;

		// 1.不是SIP应用
		// 2.手机上没有用户
		// 3.Token获取失败
		if (!TextUtils.isEmpty(username)) {
			// A token needs both a stored user entry and a positive sequence number. Without
			// either, the method checks whether a different master user owns the device.
			userObj = LoginInfo.getUserInfo(mContext, username);
			sqn = LoginInfo.getSqnByUser(mContext, username);
			if (userObj == null || sqn <= 0) {
				masterObj = LoginInfo.getMasterUser(mContext);
				if (masterObj != null) {
					String masterNo = masterObj.optString("username");
					// The requested user differs from the master user. If the caller allows manual
					// login, it gets 102201 with no user list; otherwise it gets 102210.
					if (!username.equals(masterNo)) {
						if (mValues.getString("logintype").indexOf("mannal") != -1)
							callbackForAutoLoginFailed(null);
						else
							callbackForResult(102210);
						return;
					}
				}
			} else {
				// Each token uses the next sequence number, which is saved only when a token is
				// produced. Example: a stored sqn of 5 yields a token for 6, and 6 is saved.
				sqn = sqn + 1;
				token = KeyHandlerNative.getToken(mContext,
						username, appinfo[0], sqn);
				if (!TextUtils.isEmpty(token)) {
					LoginInfo.setSqnByUser(mContext,
							username, sqn);
					LoginInfo.setUserForGenToken(mContext, username);
					int simId = userObj.optInt("simId");
					// For a named user, simId values other than 0, 1 and 2 become -1.
					if ((simId != 1)
							&& (simId != 2)
							&& (simId != 0))
						simId = -1;
					callbackForToken(username, null,
							userObj.optString("passid"), token,
							simId);
					return;
				}
			}
		} else {
			masterObj = LoginInfo.getMasterUser(mContext);
			if (masterObj != null) {
				username = masterObj.optString("username");
				String passid = masterObj.optString("passid");
				sqn = LoginInfo.getSqnByUser(mContext, username);
				if (sqn > 0) {
					sqn += 1;
					token = KeyHandlerNative.getToken(mContext, username,
							appinfo[0], sqn);
					if (!TextUtils.isEmpty(token)) {
						LoginInfo.setSqnByUser(mContext, username,
								sqn);
						LoginInfo.setUserForGenToken(mContext, username);
						int simId = masterObj.optInt("simId");
						// For the master user, simId values other than 1 and 2 become 0, unlike
						// the named-user branch.
						if ((simId != 1)
								&& (simId != 2))
							simId = 0;
						callbackForToken(username, null, passid, token,
								simId);
						return;
					}
				}
			}
			// With manual login allowed, the user that last generated a token is tried next, even
			// when it is not the master user.
			if (mValues.getString("logintype").indexOf("mannal") != -1) {
				JSONObject lastObj = LoginInfo.getUserForGenToken(mContext);
				if (lastObj != null) {
					username = lastObj.optString("username");
					String passid = lastObj.optString("passid");
					sqn = LoginInfo.getSqnByUser(mContext, username);
					if (sqn > 0) {
						sqn++;
						token = KeyHandlerNative.getToken(mContext,
								username, appinfo[0], sqn);
						if (!TextUtils.isEmpty(token)) {
							LoginInfo.setSqnByUser(mContext,
									username, sqn);
							int simId = lastObj.optInt("simId");
							if ((simId != 1)
									&& (simId != 2)
									&& (simId != 0))
								simId = -1;
							callbackForToken(username, null, passid, token,
									simId);
							return;
						}
					}
				}
			}
		}
		// Reached whenever no local token could be made; a server handshake is attempted on the
		// best allowed channel.
		String loginChannel = getHandleShakeType();
		procHandleShake(appinfo[0], appinfo[1], username, loginChannel);
	}

	private String getHandleShakeType() {
		// Combines the device's stored login type with the caller's "logintype". When GBA is not
		// allowed, GBA is disabled and the next stored type is tried once. Any "disabled" outcome
		// has already sent a reply (102101 or 102205), and returning "disabled" makes
		// procHandleShake do nothing.
		String loginChannel = LoginInfo.getLoginType(mContext);
		if ("disabled".equals(loginChannel)) {
			callbackForResult(102101);
		} else {
			String supportChannel = loginChannel;
			loginChannel = getNetworkSupport(loginChannel);
			if ("disabled".equals(loginChannel)) {
				if ("gba".equals(supportChannel)) {
					LoginInfo.disableGba();
					loginChannel = LoginInfo.getLoginType(mContext);
					if ("disabled".equals(loginChannel)) {
						callbackForResult(102101);
					} else {
						loginChannel = getNetworkSupport(loginChannel);
						if ("disabled".equals(loginChannel)) {
							callbackForResult(102205);
						}
					}
				} else {
					callbackForResult(102205);
				}
			}
		}
		return loginChannel;
	}
	
	private void procGetTokenForSip(String[] appinfo, String username) {
		// 是SIP应用
		JSONObject userObj;
		// Defaults: for a named user simId stays 0, and an empty token sends the flow to the
		// handshake.
		long sqn = 0L;
		String token = "";
		String passid = "";
		int simId = 0;

		// 1.是SIP应用，并且是第一次动态密码登录，则token获取失败
		// 2.是SIP应用，手机上没有用户
		// 3.是SIP应用，Token获取失败
		if (!TextUtils.isEmpty(username)) {
			userObj = LoginInfo.getUserInfo(mContext, username);
			sqn = LoginInfo.getSqnByUser(mContext, username);
			if (userObj == null || sqn <= 0){
				JSONObject masterObj = LoginInfo.getMasterUser(mContext);
				if (masterObj != null) {
					String masterNo = masterObj
							.optString("username");
					if (!username.equals(masterNo)) {
						if (mValues.getString("logintype").indexOf("mannal") != -1)
							callbackForAutoLoginFailed(null);
						else
							callbackForResult(102210);
						return;
					}
				}
			} else {
				sqn = sqn + 1;
				passid = userObj.optString("passid");
				token = KeyHandlerNative.getToken(mContext,
						username, appinfo[0], sqn);
			}
		} else {
			JSONObject masterObj = LoginInfo.getMasterUser(mContext);
			if (masterObj != null) {
				username = masterObj.optString("username");
				passid = masterObj.optString("passid");
				sqn = LoginInfo.getSqnByUser(mContext, username);
				if (sqn > 0) {
					sqn += 1;
					simId = masterObj.optInt("simId");
					if ((simId != 1)
							&& (simId != 2))
						simId = 0;
					token = KeyHandlerNative.getToken(mContext,
							username, appinfo[0], sqn);
				}
			}
		}

		if (!TextUtils.isEmpty(token)) {
			final String fusername = username;
			final String fpassid = passid;
			final String ftoken = token;
			final long fsqn = sqn;
			final int fsimId = simId;
			// The SIP path also needs the user's password. The new sequence number is saved only
			// after the password request returns 103000, and the password is then returned
			// together with the token.
			new GetPasswordHttp(mContext, username, mValues.getString("appid"))
					.doRequest(new BaseSSO.Callback() {
						@Override
						public void callback(Bundle values) {
							int resultCode = values.getInt("resultCode");
							if (103000 != resultCode) {
								callbackForResult(resultCode);
							} else {
								LoginInfo.setSqnByUser(mContext, fusername,
										fsqn);
								LoginInfo.setUserForGenToken(mContext,
										fusername);
								callbackForToken(fusername, values
										.getString("password"), fpassid,
										ftoken, fsimId);
							}
						}
					});
		} else {
			String loginChannel = getHandleShakeType();
			procHandleShake(appinfo[0], appinfo[1], username, loginChannel);
		}
	}

	private void procHandleShake(String sourceId, String isSipApp,
			String username, String loginChannel) {
		LogUtil.info("key handleShake start, loginChannel is [" + loginChannel
				+ "].");
		if ("gba".equals(loginChannel)) {
			// Packs the handshake arguments so GBACallback can run HandshakeCallback once the
			// proxy delivers the key (op 3).
			Bundle data = new Bundle();
			data.putString("sourceId", sourceId);
			data.putString("isSipApp", isSipApp);
			data.putString("username", username);
			data.putString("loginChannel", loginChannel);
			getKs_NAFFromProxy(data, 3);
		} else if ("wap".equals(loginChannel)) {
			new WapHttp(mContext, isSipApp, mValues.getString("appid"))
					.doRequest(new HandshakeCallback(sourceId, isSipApp,
							username, loginChannel));
		} else if ("datasms".equals(loginChannel)) {
			// With two SIMs the handshake is deferred. The arguments are stored in mValues, and
			// callbackForDoubleSimDialog parks the bundle until a SIM is chosen.
			if (mValues.getBoolean("isDoubleSim")) {
				mValues.putString("issipapp", isSipApp);
				mValues.putString("sourceid", sourceId);
				mValues.putString("username", username);
				callbackForDoubleSimDialog();
			} else {
				new SmsHttp(mContext, isSipApp, mValues.getString("appid"))
						.doRequest(new HandshakeCallback(sourceId, isSipApp,
								username, loginChannel));
			}

		} else if ("mannal".equals(loginChannel)) {
			// Manual fallback replies 102201. Only non-SIP apps receive the stored user list, so a
			// SIP caller gets none.
			if ("2".equals(isSipApp)) {
				callbackForAutoLoginFailed(null);
			} else {
				callbackForAutoLoginFailed(LoginInfo.getUserInfo(mContext));
			}
		}
	}

	private void checkSimSame(){
		LogUtil.info("checkSimSame start.");
		String newSim = DeviceUtil.getSimImsi(mContext);
		// "nosimcard" stands in for a missing IMSI so that inserting or removing a SIM also counts
		// as a change.
		if (TextUtils.isEmpty(newSim)) {
			newSim = "nosimcard";
		}
		// A comma means the device reported two IMSIs, which makes later datasms logins ask for a
		// SIM.
		if (newSim.contains(",")) {
			mValues.putBoolean("isDoubleSim", true);
		}
		String sim = SpUtils.get4Sp(mContext, "IMSI", null);
		// The first run only records the IMSI. After that, any change erases all stored login data
		// before it records the new IMSI.
		if(TextUtils.isEmpty(sim)){
			SpUtils.save2Sp(mContext, "IMSI",newSim);
		}else if(!newSim.equals(sim)){
			//如果发现IMSI不同则清空之前的登录数据
			LoginInfo.cleanAllInfo(mContext);
			SpUtils.save2Sp(mContext, "IMSI",newSim);
		}
	}
	
	/**
	 * 从登录渠道中获取网络支持的方式
	 * 
	 * @param loginChannel
	 *            gba/wap/datasms/mannal
	 * @return gba/wap/datasms/mannal/disabled
	 */
	private String getNetworkSupport(String loginChannel) {
		String loginType = mValues.getString("logintype");
		LogUtil.info("loginChannel is " + loginType);
		// Uses substring matching: a channel named anywhere in the caller's "logintype" is kept.
		// Otherwise wap falls to datasms then mannal, datasms falls to mannal, and gba or mannal
		// become "disabled". Example: logintype "datasms,mannal" maps wap to datasms.
		if (loginType.indexOf(loginChannel) == -1){
			if ("gba".equals(loginChannel)) {
				if (loginType.indexOf("gba") != -1)
					loginChannel = "gba";
				else
					loginChannel = "disabled";
			} else if ("wap".equals(loginChannel)) {
				if (loginType.indexOf("datasms") != -1)
					loginChannel = "datasms";
				else if (loginType.indexOf("mannal") != -1)
					loginChannel = "mannal";
				else
					loginChannel = "disabled";
			} else if ("datasms".equals(loginChannel)) {
				if (loginType.indexOf("mannal") != -1)
					loginChannel = "mannal";
				else
					loginChannel = "disabled";
			} else{
				loginChannel = "disabled";
			}
		}
		return loginChannel;
	}

	/*
	 * 在多点登录中，在多个登录用户情况下进行选择时，进行的处理流程
	 */
	private void procGetTokenBySelected() {
		LogUtil.info("procGetTokenBySelected start");
		String appid = mValues.getString("appid");
		String username = mValues.getString("username");
		String[] appinfo = AppInfo.getAppInfo(mContext, appid);
		JSONObject userObj = LoginInfo.getUserInfo(mContext, username);
		long sqn = LoginInfo.getSqnByUser(mContext, username);
		// A sequence number of 0 means the user never completed a handshake, so no token can be
		// made for them.
		if (appinfo == null || userObj == null || sqn == 0) {
			LogUtil.info("appinfo is null or sqn is 0 or username is no exist.");
			callbackForResult(102299);
		} else {
			if ("2".equals(appinfo[1])) {
				// Sip应用不支持该种文式
				LogUtil.info("sip app not support selected login type.");
				callbackForResult(102207);
			} else {
				sqn += 1;
				String token = KeyHandlerNative.getToken(mContext,
						username, appinfo[0], sqn);
				// Only a null token gives 102206 here, not an empty one.
				if (token == null)
					callbackForResult(102206);
				else {
					LoginInfo.setSqnByUser(mContext, username,
							sqn);
					LoginInfo.setUserForGenToken(mContext, username);
					int simId = userObj.optInt("simId");
					if ((simId != 1)
							&& (simId != 2)
							&& (simId != 0))
						simId = -1;
					callbackForToken(username, null,
							userObj.optString("passid"), token, simId);
				}
			}
		}
	}

	/*
	 * 假设在第1次登录，或者取Token时有一个登录用户被手工删除时，则可以使用手工输入用户密码的方式进行登录
	 */
	private void procGetTokenByPassword() {
		LogUtil.info("procGetTokenByPassword start");
		String appid = mValues.getString("appid");
		String username = mValues.getString("username");
		String password = mValues.getString("password");
		String isSipApp = mValues.getString("issipapp");
		String[] appinfo = AppInfo.getAppInfo(mContext, appid);
		if (appinfo == null) {
			LogUtil.info("appinfo is null.");
			callbackForResult(102299);
		} else {
			// Channel "mannal" makes any failure reply directly through callbackForMannalFailed
			// instead of trying other channels. The HTTP request gets the app's SIP flag, while
			// the callback uses the caller's "issipapp".
			new QuickHttp(mContext, username, password, appinfo[1], mValues.getString("appid"))
					.doRequest(new HandshakeCallback(appinfo[0], isSipApp,
							username, "mannal"));
		}
	}

	/*
	 * 假设在第1次登录，或者取Token时有一个登录用户被手工删除时，则可以使用短信验证码的方式进行登录
	 */
	private void procGetTokenBySmsCode() {
		LogUtil.info("procGetTokenBySmsCode start");
		String appid = mValues.getString("appid");
		String username = mValues.getString("username");
		// For this command the SMS code is sent in the "password" field.
		String smsCode = mValues.getString("password");
		String isSipApp = mValues.getString("issipapp");
		String[] appinfo = AppInfo.getAppInfo(mContext, appid);
		if (appinfo == null) {
			LogUtil.info("appinfo is null.");
			callbackForResult(102299);
		} else {
			new TempSmsHttp(mContext, username, smsCode, appinfo[1], mValues.getString("appid"))
					.doRequest(new HandshakeCallback(appinfo[0], isSipApp,
							username, "mannal"));
		}
	}

	/*
	 * 注销用户：查询KS，查询未成功时删除本地该用户的登录信息
	 */
	private void procCleanSSO() {
		final String appid = mValues.getString("appid");
		final String passid = mValues.getString("passid");
		String username = LoginInfo.getUserName(mContext, passid);
		// Logging out an unknown or empty passid is reported as success without any network
		// request.
		if (TextUtils.isEmpty(passid) || TextUtils.isEmpty(username)) {
			callbackForResult(102000);
			return;
		}
		LogUtil.info("startCleanSSO, passid = " + passid + ", username = "
				+ username);
		if (LoginInfo.isMasterUser(mContext, username)) {
			// For the master user no username is sent to QueryKsHttp.
			username = null;
		}
		new QueryKsHttp(mContext, username, appid)
				.doRequest(new BaseSSO.Callback() {
					@Override
					public void callback(Bundle values) {
						if (values != null) {
							int resultCode = values.getInt("resultCode");
							// Codes beginning with 102 are local errors and are passed through
							// with no data removed. Any other non-103000 code erases this user
							// locally, and 103000 keeps the data. Both of those cases, and a null
							// bundle, reply 102000.
							if (("" + resultCode).startsWith("102")) {
								callbackForResult(resultCode);
								return;
							} else if (103000 != resultCode) {
								LoginInfo.cleanInfoByUser(mContext, passid);
							}
						}
						callbackForResult(102000);
					}
				});
	}

	private void procGetSmsCode() {
		String username = mValues.getString("username");
		String busiType = mValues.getString("busitype");

		// 103106 is sent for a username that EncUtil.isRightPhone rejects, before any request. The
		// same check guards registration and password changes below.
		if (!EncUtil.isRightPhone(username)) {
			callbackForResult(103106);
		} else {
			new GetSmsHttp(mContext, username, busiType, mValues.getString("appid"))
					.doRequest(new BaseSSO.Callback() {
						@Override
						public void callback(Bundle values) {
							int resultCode = values.getInt("resultCode");
							if (103000 == resultCode) {
								resultCode = 102000;
							}
							callbackForResult(resultCode);
						}
					});
		}
	}

	private void procCheckSmsCode() {
		String username = mValues.getString("username");
		String validcode = mValues.getString("validcode");
		String busiType = mValues.getString("busitype");
		new CheckSmsHttp(mContext, username, validcode, busiType, mValues.getString("appid"))
				.doRequest(new BaseSSO.Callback() {
					@Override
					public void callback(Bundle values) {
						int resultCode = values.getInt("resultCode");
						if (103000 == resultCode) {
							resultCode = 102000;
							// Copies the validcode returned by the server into mValues, so it goes
							// back to the caller in the reply bundle.
							mValues.putString("validcode",
									values.getString("validcode"));
						}
						callbackForResult(resultCode);
					}
				});
	}

	private void procRegisterUser() {
		String username = mValues.getString("username");
		String password = mValues.getString("password");
		String validCode = mValues.getString("validcode");
		if (!EncUtil.isRightPhone(username)) {
			callbackForResult(103106);
		} else {
			// The code is passed as the fourth argument here and as the fifth in
			// procRegisterForRandom; that position is the only difference between the two methods.
			new RegisterUserHttp(mContext, username, password, validCode,
					null, mValues.getString("appid")).doRequest(new BaseSSO.Callback() {
				@Override
				public void callback(Bundle values) {
					int resultCode = values.getInt("resultCode");
					if (103000 == resultCode)
						resultCode = 102000;
					callbackForResult(resultCode);
				}
			});
		}
	}

	private void procRegisterForRandom() {
		String username = mValues.getString("username");
		String password = mValues.getString("password");
		String validCode = mValues.getString("validcode");
		if (!EncUtil.isRightPhone(username)) {
			callbackForResult(103106);
		} else {
			new RegisterUserHttp(mContext, username, password, null,
					validCode, mValues.getString("appid")).doRequest(new BaseSSO.Callback() {
				@Override
				public void callback(Bundle values) {
					int resultCode = values.getInt("resultCode");
					if (103000 == resultCode)
						resultCode = 102000;
					callbackForResult(resultCode);
				}
			});
		}
	}

	private void procResetPassword() {
		String username = mValues.getString("username");
		String password = mValues.getString("password");
		String validCode = mValues.getString("validcode");
		if (!EncUtil.isRightPhone(username)) {
			callbackForResult(103106);
		} else {
			// As with registration, the code goes in the fourth argument here and in the fifth in
			// procResetPwdForRandom.
			new ResetPasswordHttp(mContext, username, password, validCode,
					null, mValues.getString("appid")).doRequest(new BaseSSO.Callback() {
				@Override
				public void callback(Bundle values) {
					int resultCode = values.getInt("resultCode");
					if (103000 == resultCode)
						resultCode = 102000;
					callbackForResult(resultCode);
				}
			});
		}
	}

	private void procResetPwdForRandom() {
		String username = mValues.getString("username");
		String password = mValues.getString("password");
		String validCode = mValues.getString("validcode");
		if (!EncUtil.isRightPhone(username)) {
			callbackForResult(103106);
		} else {
			new ResetPasswordHttp(mContext, username, password, null,
					validCode, mValues.getString("appid")).doRequest(new BaseSSO.Callback() {
				@Override
				public void callback(Bundle values) {
					int resultCode = values.getInt("resultCode");
					if (103000 == resultCode)
						resultCode = 102000;
					callbackForResult(resultCode);
				}
			});
		}
	}

	private void procChangePassword() {
		String username = mValues.getString("username");
		String password = mValues.getString("password");
		String newPassword = mValues.getString("newpassword");
		if (!EncUtil.isRightPhone(username)) {
			callbackForResult(103106);
		} else {
			new ChangePasswordHttp(mContext, username, password, newPassword, mValues.getString("appid"))
					.doRequest(new BaseSSO.Callback() {
						@Override
						public void callback(Bundle values) {
							int resultCode = values.getInt("resultCode");
							if (103000 == resultCode)
								resultCode = 102000;
							callbackForResult(resultCode);
						}
					});
		}
	}

	private void procDataSmsForSelect() {
		// "randomsso" is the key that callbackForDoubleSimDialog issued; a missing or already-used
		// key gives 102299.
		final long random = mValues.getLong("randomsso");
		final int simId = mValues.getInt("simno");
		final long reqNum = mValues.getLong("reqestNumber");
		Bundle values = mBundleMap.remove(random);
		if (values == null) {
			LogUtil.info("procDataSmsForSelect, mBundleMap is null for key = "
					+ random);
			callbackForResult(102299);
		} else {
			values.putLong("reqestNumber", reqNum);
			// The parked bundle replaces mValues, so the handshake and the final reply use the
			// original request's fields plus the chosen "simno" and "reqestNumber".
			mValues = values;
			mValues.putInt("simno", simId);
			String isSipApp = mValues.getString("issipapp");
			String sourceId = mValues.getString("sourceid");
			String username = mValues.getString("username");
			// Sends the datasms handshake through the SIM numbered simId.
			new DualSmsHttp(mContext, isSipApp, mValues.getString("appid")).doRequest(
							new HandshakeCallback(sourceId, isSipApp,
									username, "datasms"), simId);
		}
	}

	/*
	 * 新的换此登录账户，只是将点击的账户从用户列表中删除
	 */
	private void procChangeAccount() {
		String userList = LoginInfo.getUserInfo(mContext);
		String uname = mValues.getString("username");
		// The substring test is only a quick pre-filter; removal needs an exact "username" match.
		// Example: removing "13800000000" from a two-user list returns a one-user list. Removing
		// the only user gives "", which callbackForResult does not add to the reply. Nothing is
		// saved here.
		if (!TextUtils.isEmpty(userList) && !TextUtils.isEmpty(uname)&& userList.indexOf(uname) != -1) {
			try {
				JSONArray array = new JSONArray();
				JSONArray jsonarray = new JSONArray(userList);
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject jsonObject = jsonarray.getJSONObject(i);
					if (!jsonObject.optString("username", "").equals(uname))
						array.put(jsonObject);
				}
				userList = "";
				if (array.length() > 0) {
					userList = array.toString();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		callbackForResult(102000, userList, 0);
	}

	private void procCheckCompatibility() {
		callbackForResult(102000);
	}

	private void checkNewVersion() {
		String lastCheckTime = SpUtils.get4Sp(mContext, "lastCheckTime", "");
		LogUtil.debug("last check time: " + lastCheckTime);
		if (!TextUtils.isEmpty(lastCheckTime)) {
			try {
				// Only the day of month and the month are compared, so a check already done today
				// skips the query. A value that cannot be parsed falls through to a new query.
				Date lastTime = new Date(Long.valueOf(lastCheckTime));
				Calendar cal = Calendar.getInstance();
				cal.setTime(lastTime);
				int lastDay = cal.get(Calendar.DAY_OF_MONTH);
				int lastMonth = cal.get(Calendar.MONTH);
				cal.setTime(new Date());
				int currentDay = cal.get(Calendar.DAY_OF_MONTH);
				int currentMonth = cal.get(Calendar.MONTH);
				if (lastDay == currentDay && lastMonth == currentMonth) {
					LogUtil.debug("last new version check time is today, skip this...");
					return;
				}
			} catch (Exception e) {
				LogUtil.debug("last new version check time is empty...");
			}
		}

		LogUtil.debug("start query...");
		new QueryNewVersionHttp(mContext).doRequest(new BaseSSO.Callback() {
			public void callback(Bundle values) {
				String url = values.getString("new_url");
				String new_version = values.getString("new_version");
				String fileDir = values.getString("filedir");
				String timeStamp = values.getString("timestamp");
				String fileHash = values.getString("new_hash");
				// The check time is saved as soon as the server answers, whether or not an update
				// is offered.
				SpUtils.save2Sp(mContext, "lastCheckTime", System.currentTimeMillis()+"");
				String FILE_PATH;
				if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(fileDir)
						&& !TextUtils.isEmpty(timeStamp)) {
					File external = Environment.getExternalStorageDirectory();
					if (FileUtil.existSDCard()) {
						FILE_PATH = Config.getUpdateDownloadDir(external
								.getPath());
					} else {
						FILE_PATH = Config.getUpdateDownloadDir(mContext
								.getFilesDir().getPath());
					}
					File zip = new File(FILE_PATH + "/" + "cmcc-sso-"
							+ new_version + ".zip");
					// An existing zip whose hash check passes is kept. A zip that fails the check
					// is deleted and downloaded again.
					if (zip.exists() && FileUtil.checkFileHash(mContext, zip)) {
						LogUtil.debug("version " + new_version
								+ "already exists");
					} else{
						if (zip.exists())
							zip.delete();
						LogUtil.debug("start download...");
						new UrlDownloadHttp(mContext, fileDir, timeStamp, mValues.getString("appid"),
								url, new_version, fileHash).doExcute();
					}
				} else {
					LogUtil.debug("new version or download url param is empty, skip...");
				}
			};
		});
	}

	public void getSimInfo() {
		String imsi = DeviceUtil.getSimImsi(mContext);
		// Results are written into mValues and sent back. "dualsim" is 0 with no SIM, 2 for two
		// SIMs, and 1 for a single SIM.
		Bundle ret = mValues;
		if (TextUtils.isEmpty(imsi)) {
			ret.putInt("dualsim", 0);
			ret.putInt("resultCode", 102000);
			callback(ret);
		} else {
			JSONArray array = new JSONArray();
			if (imsi.contains(",")) {
				DualsimBase dualsim = DoubleSimOperator.getDoubleSim(mContext);
				// A comma in the IMSI alone is not enough; when the dual-SIM helper does not
				// confirm two SIMs, the single-SIM report is sent instead.
				if (dualsim.isDoubleSim()) {
					for (int i = 0; i < 2; i++) {
						try {
							JSONObject json = new JSONObject();
							json.put("simId", i + 1);
							if (i == 0) {
								json.put("imsi", dualsim.getSim0Imsi());
								json.put("imei", dualsim.getSim0Imei());
							} else {
								json.put("imsi", dualsim.getSim1Imsi());
								json.put("imei", dualsim.getSim1Imei());
							}
							json.put("simState", dualsim.getSimState(i));
							json.put("phoneType", dualsim.getPhoneType(i));
							json.put("networkType", dualsim.getNetworkType(i));
							json.put("callState", dualsim.getCallState(i));

							array.put(json);
						} catch (Exception e) {
							e.printStackTrace();
							break;
						}
					}
					ret.putInt("dualsim", 2);
					ret.putInt("resultCode", 102000);
					ret.putString("dualsimData", array.toString());
					callback(ret);
					return;
				}
			}
			JSONObject json = new JSONObject();
			try {
				json.put("simId", 0);
				SingleSimBase singleSim = SingleSimOperator
						.getSingleSim(mContext);
				json.put("imsi", singleSim.getImsi());
				json.put("imei", singleSim.getImei());
				json.put("simState", singleSim.getSimState());
				json.put("phoneType", singleSim.getPhoneType());
				json.put("networkType", singleSim.getNetworkType());
				json.put("callState", singleSim.getCallState());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			array.put(json);
			LogUtil.debug(json.toString());
			ret.putInt("dualsim", 1);
			ret.putInt("resultCode", 102000);
			ret.putString("dualsimData", array.toString());
			callback(ret);
		}
	}

	public void sendMessage() {
		String imsi = DeviceUtil.getSimImsi(mContext);
		LogUtil.info("imsi: " + imsi);
		if (TextUtils.isEmpty(imsi)) {
			Bundle ret = new Bundle();
			ret.putInt("dualsim", 0);
			ret.putInt("resultCode", 102299);
			callback(ret);
		} else {
			String dstAddress = mValues.getString("phoneNum");
			String content = mValues.getString("content");
			int simId = mValues.getInt("simId");
			boolean result = false;
			Bundle ret = mValues;
			// simId 0 always uses the single-SIM path. A nonzero simId uses dual-SIM slot simId-1,
			// so simId 2 means slot 1, but only when two IMSIs were reported. Any other case sends
			// nothing and replies 102299.
			if (imsi.contains(",") && simId != 0) {
				LogUtil.debug("dual sim, use sim " + simId
						+ " sending text message");
				DualsimBase dualsim = DoubleSimOperator.getDoubleSim(mContext);
				result = dualsim.sendTextMessage(dstAddress, null, content,
						null, null, simId - 1);
				ret.putInt("dualsim", 2);
			} else if (simId == 0) {
				LogUtil.debug("single sim, use sim " + simId
						+ " sending text message");
				SingleSimBase singleSim = SingleSimOperator
						.getSingleSim(mContext);
				result = singleSim.sendTextMessage(dstAddress, null, content,
						null, null);
				ret.putInt("dualsim", 1);
			} else {
				LogUtil.debug("ERROR simId: " + simId);
			}
			if (result)
				ret.putInt("resultCode", 102000);
			else
				ret.putInt("resultCode", 102299);
			callback(ret);
		}
	}

	public void dial() {
		String imsi = DeviceUtil.getSimImsi(mContext);
		LogUtil.info("imsi: " + imsi);
		if (TextUtils.isEmpty(imsi)) {
			Bundle ret = new Bundle();
			ret.putInt("dualsim", 0);
			ret.putInt("resultCode", 102299);
			callback(ret);
		} else {
			String dstAddress = mValues.getString("phoneNum");
			int simId = mValues.getInt("simId");
			boolean result = false;
			Bundle ret = mValues;
			// Slot selection follows sendMessage: simId 0 means single SIM, and a nonzero simId
			// maps to slot simId-1 on dual-SIM devices.
			if (imsi.contains(",") && simId != 0) {
				LogUtil.debug("dual sim, use sim " + simId + " dialing");
				DualsimBase dualsim = DoubleSimOperator.getDoubleSim(mContext);
				result = dualsim.call(mContext, simId-1, dstAddress);
				ret.putInt("dualsim", 2);
			} else if (simId == 0) {
				LogUtil.debug("single sim, use sim " + simId + " dialing");
				SingleSimBase singleSim = SingleSimOperator
						.getSingleSim(mContext);
				result = singleSim.call(mContext, dstAddress);
				ret.putInt("dualsim", 1);
			} else {
				LogUtil.debug("ERROR simId: " + simId);
			}
			if (result)
				ret.putInt("resultCode", 102000);
			else
				ret.putInt("resultCode", 102299);
			callback(ret);
		}
	}

	/**
	 * 回调函数 1.免密登录需要的值 2.单卡登录的值 3.双卡登录的值
	 * 
	 * @param username
	 *            用户名
	 * @param password
	 *            密码
	 * @param passid
	 *            PassID
	 * @param token
	 *            Token
	 * @param simId
	 *            -1,0,1,2
	 */
	private void callbackForToken(String username, String password,
			String passid, String token, int simId) {
		// Fills the success fields into mValues and sends them. password is null when no password
		// was requested, as on the non-SIP path.
		mValues.putInt("resultCode", 102000);
		mValues.putString("username", username);// 免密登录回调
		mValues.putString("passid", passid);// 免密登录回调
		mValues.putString("token", token);// 免密登录回调
		mValues.putString("password", password);// 免密登录回调
		mValues.putInt("simId", simId);// 免密登录回调和多卡登录回调
		callback(mValues);
	}

	/*
	 * 回调错误信息如果为短信登录用户，返回用户名，让其在界面进行读取并登录
	 */
	private void callbackForAutoLoginFailed(String userList) {
		callbackForResult(102201, userList, 0);
	}

	private void callbackForMannalFailed(int resultCode) {
		callbackForResult(resultCode);
	}

	private void callbackForDoubleSimDialog() {
		// The current time in milliseconds is the key that later matches command 16 back to this
		// parked bundle.
		long random = System.currentTimeMillis();
		mBundleMap.put(random, mValues);

		int imsiType = (new ImsiUtils(mContext)).hasCMCCIMSI();
		// Unless ImsiUtils reports slot 1 or 2, the caller gets 102300 with "randomsso" and must
		// choose a SIM and send command 16. Otherwise command 16 is queued at once with that slot.
		if (imsiType != 1 && imsiType != 2) {
			callbackForResult(102300, null,
					random);
		} else {
			LogUtil.debug("simple cmcc card, use this card [" + imsiType
					+ "] for sms login directly...");
			mValues.putInt("commandid", 16);
			mValues.putInt("simno", imsiType);
			mValues.putLong("randomsso", random);
			if (mCallback != null)
				addPacket(mValues, mCallback);
			else
				addSimplePacket(mValues, simpleCallback);
		}
	}

	private void callbackForResult(int resultCode) {
		callbackForResult(resultCode, null, 0);
	}

	/**
	 * 存在3种返回情择： 1.通用的结果回调 2.双卡对话框的时候回调 3.自动登录/手动手机输入框登录/点出提示说有账号登录
	 * 
	 * @param resultCode
	 *            返回结果编码
	 * @param userList
	 *            手本地所有账号
	 * @param random
	 *            UID
	 */
	public void callbackForResult(int resultCode, String userList, long random) {
		// Runs before every reply: GBA is re-enabled and firstGBATry reset, so GBA disabling and
		// retry state last only while one command falls back.
		LoginInfo.enableGba(mContext);
		firstGBATry = true;
		mValues.putInt("resultCode", resultCode);
		// "resultString" is added only for failures, "userlist" only when non-empty, and
		// "randomsso" only for a positive key.
		if (102000 != resultCode)// 不成功时写信息
			mValues.putString("resultString", AuthnConstants.getResultString(resultCode));// 失败返回的信息，不需要成功的信息。
		if (!TextUtils.isEmpty(userList))// 自动登录失败/快捷登录数时写信息
			mValues.putString("userlist", userList);// 自动登录失败返回信息
		if (random > 0)// 双卡回调时的信息
			mValues.putLong("randomsso", random);
		callback(mValues);
	}

	private void callback(Bundle bundle) {
		LogUtil.info("starting callback with bundle");
		// Every reply also starts a version check on its own thread; checkNewVersion skips the
		// query if one already ran today.
		new Thread(new Runnable() {
			@Override
			public void run() {
				checkNewVersion();
			}
		}).start();
		// The IPC callback takes priority. A RemoteException is only printed, so the caller may
		// never receive the result.
		if (mCallback != null) {
			LogUtil.info("callback with normal callback");
			try {
				mCallback.callback(bundle);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} else if (simpleCallback != null) {
			LogUtil.info("callback with simple callback");
			try {
				simpleCallback.callback(bundle);
				// After the first result delivered to a simple callback, the loop is told to stop
				// once it handles its next command.
				cancelThread();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 自动登录握手结果回调
	 * 
	 * <p>
	 * GBA握手失败时，按情况在GBA上重试一次或改用WAP
	 * </p>
	 */
	private class AutoHandshakeCallback implements BaseSSO.Callback {
		private String mLoginChannel;

		public AutoHandshakeCallback(String loginChannel) {
			this.mLoginChannel = loginChannel;
		}

		@Override
		public void callback(Bundle values) {
			int resultCode = values.getInt("resultCode");
			String uname = values.getString("username");
			if (103000 == resultCode
					&& !TextUtils.isEmpty(uname)) {
				String passid = values.getString("passid");
				// The sequence number returned by the server is stored plus one; it is the value
				// the next token generation will increment.
				long sqn = values.getLong("sqn") + 1;
				LoginInfo.setUserInfo(mContext, uname, passid,
						LoginInfo.isAutoChannel(mLoginChannel),0);
				LoginInfo.setUserForGenToken(mContext, uname);
				LoginInfo.setSqnByUser(mContext, uname, sqn);
				cancelNetworkListener();
			} else {
				if ("gba".equals(mLoginChannel)) {
					// Toggles the retry flag. A first GBA failure with 103128 tries GBA once more,
					// with a forced new bootstrap. Any other first failure, or a second failure,
					// switches to wap and resets the flag.
					firstGBATry = !firstGBATry ? true : false;
					if (!firstGBATry
							&& 103128 == resultCode) {
						procAutoHandleShake("gba");
					} else {
						procAutoHandleShake("wap");
						firstGBATry = true;
					}
				} else {
					// Non-GBA failures only call startNetworkListener; no reply is sent.
					startNetworkListener();
				}
			}
		}
	}

	/**
	 * Token握手认证回调处理
	 */
	private class HandshakeCallback implements BaseSSO.Callback {
		private String mSourceId;
		private String mIsSipApp;
		private String mUsername;
		private String mLoginChannel;

		public HandshakeCallback(String sourceId, String isSipApp,
				String username, String loginChannel) {
			this.mSourceId = sourceId;
			this.mIsSipApp = isSipApp;
			this.mUsername = username;
			this.mLoginChannel = loginChannel;
		}

		@Override
		public void callback(Bundle values) {
			int resultCode = values.getInt("resultCode");
			// Uses the caller's "issipapp", not mIsSipApp, to decide whether a password is
			// returned and whether the user list is shown on failure.
			String isReturnPsw = mValues.getString("issipapp");
			if (103000 == resultCode) {
				String uname = values.getString("username");
				// 没有登录过
				if (TextUtils.isEmpty(uname)) {
					// A handshake that succeeds without a username means the user never logged in
					// through this channel, so the next channel is tried with 102223.
					procNextLoginChannel(mLoginChannel,
							102223);
				}
				// 所登录用户和手机记录中的用户不一致
				else if (!TextUtils.isEmpty(mUsername)&& !uname.equals(mUsername)) {
					if (mValues.getString("logintype").indexOf("mannal") != -1) {
						if ("2".equals(isReturnPsw)) {
							callbackForAutoLoginFailed(null);
						} else {
							callbackForAutoLoginFailed(LoginInfo
									.getUserInfo(mContext));
						}
					} else{
						callbackForResult(102210);
					}
				} else {
					String spassword = "";
					if ("2".equals(isReturnPsw)) {
						spassword = values.getString("password");
					}

					String passid = values.getString("passid");
					long sqn = values.getLong("sqn") + 1;
					int simId = -1;
					// 如果正常登陆
					boolean isAutoChannel = LoginInfo.isAutoChannel(mLoginChannel);
					// Auto channels record the chosen SIM. It is kept only as 1 or 2 on dual-SIM
					// devices and forced to 0 otherwise. Manual logins record -1.
					simId = mValues.getInt("simno");

					if (isAutoChannel) {
						boolean doubleSim = mValues.getBoolean("isDoubleSim");
						if (doubleSim) {
							if ((simId != 1) && (simId != 2)) {
								simId = 0;
							}
						} else {
							simId = 0;
						}
					} else {
						simId = -1;
					}

					LoginInfo.setUserInfo(mContext, uname, passid,
							isAutoChannel, simId);
					// 生成一个token
					LoginInfo.setUserForGenToken(mContext, uname);
					LoginInfo.setSqnByUser(mContext, uname,sqn);
					if (isAutoChannel) {
						cancelNetworkListener();
					}

					String token = "";
					// The token uses the sequence number just stored, so the next local token will
					// use sqn+1.
					token = KeyHandlerNative.getToken(mContext,
							uname, mSourceId, sqn);
					if (TextUtils.isEmpty(token))
						callbackForResult(102299);
					else {
						callbackForToken(uname, spassword, passid, token,
								simId);
						// A successful login resets the "validate" counter that failed password
						// and SMS-code logins (commands 5 and 6) increase below.
						SpUtils.save2Sp(mContext, "validate", 0L);
					}
				}
			} else {
				int commandid = mValues.getInt("commandid");
				if (5 == commandid
						|| 6 == commandid) {
					long errorCount = SpUtils.get4Sp(mContext, "validate", 0L);
					SpUtils.save2Sp(mContext, "validate", ++errorCount);
				}
				// 102101 is reported at once without trying another channel.
				if (102101 == resultCode) {
					callbackForResult(resultCode);
					return;
				}
				procNextLoginChannel(mLoginChannel, resultCode);
			}
		}

		private void procNextLoginChannel(String curLoginChannel, int resultCode) {
			// GBA
			if ("gba".equals(curLoginChannel)) {
				// Same toggle as in AutoHandshakeCallback. A first 103128 retries GBA if the
				// caller allows it; otherwise wap is tried. Each next channel is still filtered by
				// getNetworkSupport, and mannal is the last option before the error reply.
				firstGBATry = !firstGBATry ? true : false;
				String loginChannel;
				if (!firstGBATry && 103128 == resultCode) {
					loginChannel = getNetworkSupport("gba");
				} else {
					loginChannel = getNetworkSupport("wap");
					firstGBATry = true;
				}
				if (!"disabled".equals(loginChannel)) {
					procHandleShake(mSourceId, mIsSipApp, mUsername,
							loginChannel);
					return;
				}
				loginChannel = getNetworkSupport("mannal");
				if (!"disabled".equals(loginChannel)) {
					procHandleShake(mSourceId, mIsSipApp, mUsername,
							loginChannel);
					return;
				}
			} else if ("wap".equals(curLoginChannel)) {
				String loginChannel = getNetworkSupport("datasms");
				if (!"disabled".equals(loginChannel)) {
					procHandleShake(mSourceId, mIsSipApp, mUsername,
							loginChannel);
					return;
				}
				loginChannel = getNetworkSupport("mannal");
				if (!"disabled".equals(loginChannel)) {
					procHandleShake(mSourceId, mIsSipApp, mUsername,
							loginChannel);
					return;
				}
			} else if ("datasms".equals(curLoginChannel)) {
				String loginChannel = getNetworkSupport("mannal");
				if (!"disabled".equals(loginChannel)) {
					procHandleShake(mSourceId, mIsSipApp, mUsername,
							loginChannel);
					return;
				}
			} else if ("mannal".equals(curLoginChannel)) {
				callbackForMannalFailed(resultCode);
				return;
			}
			// Reached when every allowed fallback was "disabled"; the last error code is reported.
			callbackForResult(resultCode);
		}
	}

	public void startNetworkListener() {
	}

	private void cancelNetworkListener() {
	}

	public void start(Context context) {
		// The context is set and the native environment initialized before the thread starts,
		// because every handler uses mContext.
		mContext = context;
		KeyHandlerNative.initNativeEnv(mContext);
		start();
		startNetworkListener();
	}

	/**
	 * GBA代理回调
	 * 
	 * <p>
	 * 依次处理：初始化GBA、请求Ks_NAF（解密挑战码）、响应挑战（得到Ks_NAF和BTID）。
	 * 任一步失败时改用其它方式获取KS。
	 * </p>
	 */
	private class GBACallback extends IGBAListener.Stub {
		/**
		 * This initializer is replaced by the constructor argument, so data is null for the
		 * auto-login path.
		 */
		private Bundle data = new Bundle();
		private boolean acceptCallback = true;
		private int currentOp = 0;

		public GBACallback(Bundle data, int currentOp) {
			this.data = data;
			this.currentOp = currentOp;
		}

		public void setAcceptCallback(boolean accept) {
			this.acceptCallback = accept;
		}

		@Override
		public void onRemoteEvent(int cmd, int errorCode, byte[] content)
				throws RemoteException {
			LogUtil.debug(GBAConstants.getCallbackDesc(cmd, errorCode));
			// Events arriving after the fallback closed the latch are ignored, so the command does
			// not continue down two paths.
			if (!acceptCallback) {
				LogUtil.error("accept call back is not set, refuse gba proxy callback...");
				return;
			}
			switch (cmd) {
			case 1:
				// Only errorCode 31 lets a step continue. After initialization, the client
				// certificate from the app's assets is sent to the proxy with the NAF id to
				// request Ks_NAF.
				if (errorCode == 31) {
					try {
						CertificateFactory cerFactory = CertificateFactory
								.getInstance("X.509");
						Certificate certificate = cerFactory
								.generateCertificate(mContext.getAssets()
										.open("clientCert.crt"));
						LoginInfo.svc.requestKs_NAF(GBAConstants
								.getNAF_ID_BASE64(), certificate.getEncoded(),
								this);
					} catch (Exception e) {
						LogUtil.error("open public-cert failed, starting other ks type...!");
						tryOtherTypeWithoutGba(currentOp);
					}
				} else {
					LogUtil.error("gba initialize error, errorCode: "
							+ errorCode);
					tryOtherTypeWithoutGba(currentOp);
				}
				break;
			case 2:
				if (errorCode == 31
						&& content != null) {
					RSAUtil instance = RSAUtil.getInstance(mContext);
					// The proxy's challenge is decrypted with the RSA private key. The response is
					// the SHA-256 of the challenge joined with PRIVATE_STR.
					String chCode = instance
							.byPrivateKeyDecrypt(new String(content));
					LogUtil.debug("chanllege code from gba proxy received");
					if (chCode == null || chCode.length() == 0) {
						LogUtil.error("requestKs_NAF() return error: "
								+ "challenge code empty, "
								+ ", starting other ks type...");
						tryOtherTypeWithoutGba(currentOp);
					} else {
						String result = Sha256.getHashValue(chCode
								+ PRIVATE_STR);
						LoginInfo.svc.respondChall(result, this);
					}
				} else {
					LogUtil.error("requestKs_Naf error, errorCode: "
							+ errorCode + ", starting other ks type...");
					tryOtherTypeWithoutGba(currentOp);
				}
				break;
			case 3:
				if (errorCode == 31) {
					if (content == null || content.length == 0) {
						LogUtil.debug("respondChall NAF_ks is empty, "
								+ "starting other ks type...!");
						tryOtherTypeWithoutGba(currentOp);
						break;
					}
					LogUtil.debug("respondChall chanllege SUCCEEDED!");
					// The content is a comma-separated pair: element 0 is Ks_NAF and element 1 is
					// the BTID. GBAHttp receives them in the order BTID, then key.
					String[] con = new String(content).split(",");
					LogUtil.debug("++++ KS_NAF received");
					LogUtil.debug("++++ BTID: " + con[1]);
					LogUtil.debug("get ks_naf and btid succeed, stopping overdue timer");
					// Stops the overdue timer so it cannot start a fallback once the key has
					// arrived.
					overdueTimer.cancel();
					new AsyncTask<String, String, String>() {

						@Override
						protected String doInBackground(String... params) {
							// The HTTP request runs in an AsyncTask rather than on the thread
							// delivering this remote event. A null data bundle means auto-login
							// with SIP flag "1"; otherwise the saved token-handshake arguments are
							// used.
							if (data == null) {
								new GBAHttp(mContext, con[1], con[0], mValues.getString("appid"), "1")
										.doRequest(new AutoHandshakeCallback(
												"gba"));
							} else {
								String sourceId = data.getString("sourceId");
								String isSipApp = data.getString("isSipApp");
								String username = data.getString("username");
								String loginChannel = data
										.getString("loginChannel");
								new GBAHttp(mContext, con[1], con[0],
										mValues.getString("appid"), isSipApp)
										.doRequest(new HandshakeCallback(
												sourceId, isSipApp, username,
												loginChannel));
							}
							return null;
						}

					}.execute("");
				} else {
					LogUtil.debug("respondChall error, errorCode: " + errorCode
							+ ", starting other ks type...");
					tryOtherTypeWithoutGba(currentOp);
				}
				break;
			}
		}

	}
}
