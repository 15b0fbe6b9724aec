/*
 * Decides which login channel to use from the network and SIM state, and keeps the local list of
 * logged-in accounts as a JSON array stored through SpUtils under the key "username", each record
 * holding username, passid, isMasterPhone and simId. Lookups go through userExists, which checks
 * for the account's key file via KeyHandlerNative and deletes the stored record when it is
 * missing, so reads can also rewrite the stored list. Per-account sequence numbers and btid/sqn
 * pairs are kept under separate keys, with one shared key for the master account. It can also bind
 * an external GBA proxy service, whose binder is published in the static svc field once the
 * connection callback runs.
 */
package com.cmcc.sso.auth;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.cmcc.proxy.IGBAService;
import com.cmcc.sso.utils.DeviceUtil;
import com.cmcc.sso.utils.ImsiUtils;
import com.cmcc.sso.utils.LogUtil;
import com.cmcc.sso.utils.SpUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 登录方式判断及本地用户信息存储
 *
 * 
 */
public class LoginInfo {
	
	public static final String LOGIN_TYPE_GBA = "gba";
	public static final String LOGIN_TYPE_WAP = "wap";
	public static final String LOGIN_TYPE_DATASMS = "datasms";
    public static final String LOGIN_TYPE_DATASMS_1 = "datasms_1";
    public static final String LOGIN_TYPE_DATASMS_2 = "datasms_2";
	public static final String LOGIN_TYPE_MANNAL = "mannal";
	public static final String LOGIN_TYPE_NULL = "disabled";

	private static final String GBA_PROXY_PKG = "com.cmcc.proxy";
	private static final String GBA_PROXY_ACTION = "com.cmcc.proxy.action.GBAService";
	private static final String GBA_PROXY_CLS_NAME = "com.cmcc.proxy.GBAService";
	/**
	 * Set only from onServiceConnected, so it stays null between bindService returning true and
	 * the callback arriving; cleanGBA resets it to null.
	 */
	public static IGBAService svc = null;
    private static ServiceConnection gbaConnection = null;
    private static boolean isGbaEnabled = false;
	
    /**
     * 获取登录类型
     * @param ctx
     * @return
     */
	public static String getLoginType(Context ctx) {
		String loginType;
		// A network type of 1 gives LOGIN_TYPE_NULL and 3 gives LOGIN_TYPE_WAP. Any other value
		// falls through to the SIM checks, so the result is LOGIN_TYPE_DATASMS, or otherwise
		// LOGIN_TYPE_MANNAL.
		int netType = DeviceUtil.checkNetworkType(ctx);
		if (1 == netType) {
			LogUtil.info("network disabled.");
			loginType = LoginInfo.LOGIN_TYPE_NULL;
		} else if (3 == netType) {
			LogUtil.info("wap type.");
			loginType = LoginInfo.LOGIN_TYPE_WAP;
		}else if (DeviceUtil.isSIMAvailable(ctx)) {
			
			// Any return value other than -1 selects the data-SMS channel. A SIM that is present
			// but returns -1 is treated the same as having no SIM.
			if (new ImsiUtils(ctx).hasCMCCIMSI() != -1) {
			    LogUtil.info("smshttp type.");
			    loginType = LoginInfo.LOGIN_TYPE_DATASMS;
			}else{
                LogUtil.info("UP type.");
                loginType = LoginInfo.LOGIN_TYPE_MANNAL;
			}
			
		} else {
			LogUtil.info("UP type.");
			loginType = LoginInfo.LOGIN_TYPE_MANNAL;
		}

		return loginType;
	}
	

	/**
	 * 启用gba
	 * @param context
	 */
	public static void enableGba(Context context) {
	    LogUtil.info("enable gba!");
		isGbaEnabled = true;
		// Drops any existing binding so that a later checkGBA starts from a fresh connection.
		cleanGBA(context);
	}

    /**
     * 关闭gba
     */
    public static void disableGba(){
        LogUtil.info("disable gba!");
        isGbaEnabled = false;
    }

	private static void cleanGBA(Context context) {
		LogUtil.info("clean gba called !");
		// Does nothing unless a connection is held. The finally block clears both the connection
		// and svc even when unbindService throws, so the static state never points at a stale
		// binding.
		if (gbaConnection != null) {
			try {
				context.unbindService(gbaConnection);
			} catch (Exception e) {
				LogUtil.info("clean gba failed, trying igore it...!");
			} finally {
				gbaConnection = null;
				svc = null;
			}
		}
	}

	private static boolean checkGBA(Context context) {
		// Unbinds first, so at most one connection object is held at a time.
		cleanGBA(context);

		boolean ret = false;
		Intent service = new Intent(GBA_PROXY_ACTION);
		gbaConnection = getServiceConnection();
		try {
			// Tries the implicit action intent first. Only if that call throws is the intent made
			// explicit with the proxy's package and class and the bind retried. A plain false
			// return is not retried.
			ret = context.bindService(service, gbaConnection, Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
			e.printStackTrace();

			try {
				service.setClassName(GBA_PROXY_PKG, GBA_PROXY_CLS_NAME);
				ret = context.bindService(service, gbaConnection, Context.BIND_AUTO_CREATE);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		if (ret) {
			LogUtil.info(" CONNECT TO GBA Service succeed!");
		} else {
			LogUtil.info(" CONNECT TO GBA Service failed!");
		}
		// true only means the bind was accepted. svc is filled in later, asynchronously, in
		// onServiceConnected.
		return ret;
	}

	private static ServiceConnection getServiceConnection() {
		ServiceConnection gbaConn = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				LogUtil.error("ServiceConnection", "GBAProxy Service is connected!");
				LoginInfo.svc = IGBAService.Stub.asInterface(service);
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				LogUtil.error("ServiceConnection", "onServiceDisconnected");
			}
		};

		return gbaConn;
	}

	/**
	 * 是否为自动登录方式
	 * @param loginChannel
	 * @return true 自动登录 false 不是自动登录
	 */
	public static boolean isAutoChannel(String loginChannel) {
		// Every value except LOGIN_TYPE_MANNAL counts as automatic, including null and
		// LOGIN_TYPE_NULL.
		return !LOGIN_TYPE_MANNAL.equals(loginChannel);
	}

	/**
	 * 获取用户信息列表
	 * @param ctx
	 * @return
	 */
	public static String getUserInfo(Context ctx) {
		return SpUtils.get4Sp(ctx, "username", null);
	}

	/**
	 * 获取主用户
	 * @param ctx
	 * @return
	 */
	public static JSONObject getMasterUser(Context ctx) {
		try {
			String content = getUserInfo(ctx);
			if (TextUtils.isEmpty(content)) {
				return null;
			}
			JSONArray jsonArray = new JSONArray(content);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				boolean isMasterAccout = jsonObject.optBoolean("isMasterPhone", false);
				// Returns the first record flagged isMasterPhone whose key file exists. A flagged
				// record with no key file is deleted by userExists, and the scan continues over
				// the array already parsed in memory.
				if (isMasterAccout && userExists(ctx, jsonObject)) {
					return jsonObject;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 判断jsonObject是否存在对应的实体文件，不存在时删除该用户信息
	 * @param ctx
	 * @param jsonObject 用户信息
	 * @return
	 */
	public static boolean userExists(Context ctx, JSONObject jsonObject) {
		boolean exists = false;
		if (jsonObject != null) {
			// A null file name from KeyHandlerNative is the only condition that marks the user as
			// missing.
			String fileName = KeyHandlerNative.getKsFileName(ctx, jsonObject.optString("username"));
			if (fileName != null) {
				exists = true;
			} else {
				delUserInfoByPassid(ctx, jsonObject.optString("passid"));
			}
		}
		return exists;
	}

	/**
	 * 根据用户名获取passid
	 * @param ctx
	 * @param username
	 * @return
	 */
	public static String getPassidByUsername(Context ctx, String username) {
		JSONObject jsonObject = getUserInfo(ctx, username);
		return jsonObject == null ? null : jsonObject.optString("passid");
	}

	/**
	 * 根据用户名获取用户信息
	 * @param ctx
	 * @param username
	 * @return
	 */
	public static JSONObject getUserInfo(Context ctx, String username) {
		try {
			String content = getUserInfo(ctx);
			if (TextUtils.isEmpty(content)) {
				return null;
			}
			JSONArray jsonArray = new JSONArray(content);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				// Matches the username exactly. As with the other lookups, a match whose key file
				// is missing is removed from storage and skipped.
				if (jsonObject.optString("username").equals(username) && userExists(ctx, jsonObject)) {
					return jsonObject;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 根据passid获取用户名
	 * @param ctx
	 * @param passid
	 * @return
	 */
	public static String getUserName(Context ctx, String passid) {
		String ret = null;
		try {
			String content = getUserInfo(ctx);
			if (TextUtils.isEmpty(content)) {
				return null;
			}
			JSONArray jsonArray = new JSONArray(content);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				if (jsonObject.optString("passid").equals(passid) && userExists(ctx, jsonObject)) {
					ret = jsonObject.optString("username");
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 保存用户登录信息
	 * @param context
	 * @param uname 用户名
	 * @param passid
	 * @param isMaster 是否为主账号
	 * @param simId
	 */
	public static void setUserInfo(Context context, String uname, String passid, boolean isMaster, int simId) {
		try {
			String sourceData = getUserInfo(context);
			JSONObject jsonObject = null;
			JSONArray jsonArray = null;
			// With no stored data, a single-record array is written.
			if (TextUtils.isEmpty(sourceData)) {
				jsonObject = new JSONObject();
				jsonObject.put("username", uname);
				jsonObject.put("passid", passid);
				jsonObject.put("isMasterPhone", isMaster);
				jsonObject.put("simId", simId);
				jsonArray = new JSONArray();
				jsonArray.put(jsonObject);
				SpUtils.save2Sp(context, "username", jsonArray.toString());
			} else {
				// This is a substring test on the raw JSON, so it can match text outside a
				// username; the loop below still updates only exact username matches, and a new
				// record is added when none matches.
				if (sourceData.indexOf(uname) != -1) {
					jsonArray = new JSONArray(sourceData);
					boolean found = false;
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject itemObj = jsonArray.getJSONObject(i);
						String itemUserName = itemObj.optString("username");
						// Updates every record with this exact username, so duplicate entries all
						// receive the new passid, master flag and simId.
						if (uname.equals(itemUserName)) {
							found = true;
							itemObj.put("username", uname);
							itemObj.put("passid", passid);
							itemObj.put("isMasterPhone", isMaster);
							itemObj.put("simId", simId);
						}
					}
					if (!found) {
						jsonArray.put(new JSONObject().put("username", uname).put("passid", passid)
								.put("isMasterPhone", isMaster).put("simId", simId));
					}
					SpUtils.save2Sp(context, "username", jsonArray.toString());
				} else {
					// add a new record.
					jsonArray = new JSONArray(sourceData);
					JSONObject itemObj = new JSONObject();
					itemObj.put("username", uname);
					itemObj.put("passid", passid);
					itemObj.put("isMasterPhone", isMaster);
					itemObj.put("simId", simId);
					jsonArray.put(itemObj);
					SpUtils.save2Sp(context, "username", jsonArray.toString());
				}
			}

			// keep only one record as master, based on phone numbers.
			if (isMaster) {
				sourceData = getUserInfo(context);
				jsonArray = null;
				if (!TextUtils.isEmpty(sourceData)) {
					jsonArray = new JSONArray(sourceData);
				}
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject obj = jsonArray.getJSONObject(i);
						String phoneNo = obj.optString("username");
						if (!uname.equals(phoneNo)) {
							obj.put("isMasterPhone", false);
						}
					}
				}
				SpUtils.save2Sp(context, "username", jsonArray.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public static String delUserInfoByPassid(Context context, String passid) {
		String content = null;
		String uname = null;
		try {
			content = getUserInfo(context);
			if (TextUtils.isEmpty(content)) {
				return null;
			}
			// A raw substring check skips parsing when the passid does not appear anywhere in the
			// stored text. The loop then removes every record whose passid matches exactly.
			int index = content.indexOf(passid);
			if (index != -1) {
				JSONArray newArray = new JSONArray();
				JSONArray jsonArray = new JSONArray(content);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject itemObj = jsonArray.getJSONObject(i);
					if (passid.equals(itemObj.optString("passid"))) {
						// If several records match, the username of the last one removed is
						// returned. null means nothing was removed.
						uname = itemObj.optString("username");
						continue;
					}
					newArray.put(itemObj);
				}
				// An empty remainder is stored as "" rather than "[]", so the TextUtils.isEmpty
				// checks elsewhere treat the list as empty.
				content = "";
				if (newArray.length() > 0)
					content = newArray.toString();
				SpUtils.save2Sp(context, "username", content);
				LogUtil.info(content);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return uname;
	}

	/**
	 * 保存上次登录用户
	 * @param context
	 * @param uname
	 */
	public static void setUserForGenToken(Context context, String uname) {
		SpUtils.save2Sp(context, "lastusername", uname);
	}

	/**
	 * 获取上次登录用户
	 * @param ctx
	 * @return
	 */
	public static JSONObject getUserForGenToken(Context ctx) {
		try {
			String content = getUserInfo(ctx);
			if (TextUtils.isEmpty(content)) {
				// With no stored users, the remembered last user is cleared as well.
				SpUtils.save2Sp(ctx, "lastusername", "");
				return null;
			}
			String lastuname = SpUtils.get4Sp(ctx, "lastusername", null);
			JSONObject jsonObject = null;
			if (!TextUtils.isEmpty(lastuname)) {
				jsonObject = getUserInfo(ctx, lastuname);
			}
			// Falls back to the first stored record when no last user is saved or that user no
			// longer resolves. That record still has to pass userExists, or null is returned.
			if (jsonObject == null) {
				jsonObject = (new JSONArray(content)).getJSONObject(0);

			}
			if (userExists(ctx, jsonObject)) {
				return jsonObject;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取账号sqn
	 * @param ctx
	 * @param uname
	 * @return
	 */
	public static long getSqnByUser(Context ctx, String uname) {
		// The sqn is stored under the bare username as the key, and defaults to 0 when absent.
		return SpUtils.get4Sp(ctx, uname, 0L);
	}

	/**
	 * 是否是主账号
	 * @param ctx
	 * @param uname
	 * @return
	 */
	public static boolean isMasterUser(Context ctx, String uname) {
		JSONObject jsonObject = getMasterUser(ctx);
		return (jsonObject != null && uname != null && uname.equals(jsonObject.optString("username")));
	}

	/**
	 * 保存账号sqn
	 * @param ctx
	 * @param uname
	 * @param sqn
	 */
	public static void setSqnByUser(Context ctx, String uname, long sqn) {
		// The master account's btid/sqn pair goes under the shared key that readBtid(ctx, null)
		// also reads, and other accounts use their own key. The existing btid is read back so that
		// only the sqn part changes.
		if (isMasterUser(ctx, uname)) {
			updateBtidSqn(ctx, null, readBtid(ctx, null), sqn);
		} else {
			updateBtidSqn(ctx, uname, readBtid(ctx, uname), sqn);
		}
		SpUtils.save2Sp(ctx, uname, sqn);
	}

	private static void delUserLoginInfo(Context ctx, String uname) {
		// Resetting the sqn to 0 is how this class marks a user's login as gone. The user's record
		// in the list is left in place.
		SpUtils.save2Sp(ctx, uname, 0L);
	}

	/**
	 * 一键退出登录
	 * @param context
	 */
	public static void cleanAllInfo(Context context) {
		try {
			String content = getUserInfo(context);
			if (TextUtils.isEmpty(content)) {
				return;
			}
			JSONArray jsonArray = new JSONArray(content);
			// Zeroes the sqn and btid/sqn entry for each stored user before the lists and the
			// native key store are cleared.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				setSqnByUser(context, jsonObject.optString("username"), 0L);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SpUtils.save2Sp(context, "lastusername", "");
		SpUtils.save2Sp(context, "username", "");
        KeyHandlerNative.cleanAllUserInfo();
	}

	public static void cleanInfoByUser(Context context, String passId) {
		// Trace with lastusername "a": a passId belonging to "b" removes b and targets b, leaving
		// "a" remembered. A passId belonging to "a", or one that matches nothing, clears
		// lastusername and targets "a". An empty passId only targets "a".
		String lastuname = SpUtils.get4Sp(context, "lastusername", "");
		if (!TextUtils.isEmpty(passId)) {
			String uname = null;
			uname = delUserInfoByPassid(context, passId);
			if (!TextUtils.isEmpty(uname) && !uname.equals(lastuname)) {
				lastuname = uname;
			} else {
				SpUtils.save2Sp(context, "lastusername", "");
			}
		}
		// The targeted user's sqn is zeroed and its native key data is deleted.
		if (!TextUtils.isEmpty(lastuname)) {
			delUserLoginInfo(context, lastuname);
			KeyHandlerNative.deleteUserInfo(context, lastuname);
		}
	}
	
	public static void updateBtidSqn(Context context, String account, String btid, long sqn){
		String key = "BTID_";
		// An empty or null account maps to the fixed shared key used for the master account.
		if(TextUtils.isEmpty(account)){
			key += "auto______login______accout______btid______key";
		}else{
			key += account;
		}
		// Stored as btid + "______" + sqn. For example, btid "X1" with sqn 5 gives "X1______5".
		SpUtils.save2Sp(context, key, btid + "______" + sqn);
		LogUtil.debug("update btid sqn， key " + key + " " + btid + "______" + sqn);
	}
	
	public static String readBtid(Context context, String account){
		String btid_sqn = readBtidSqn(context, account);
		LogUtil.debug("read btid， uname " + account + " " + btid_sqn);
		// Splits at the last separator. The check lastIndexOf > 0 requires a non-empty btid part,
		// so "X1______5" yields "X1".
		if(btid_sqn != null && btid_sqn.lastIndexOf("______") > 0)
			return btid_sqn.substring(0 , btid_sqn.lastIndexOf("______"));
		return null;
	}
	
	public static String readSqn(Context context, String account){
		String btid_sqn = readBtidSqn(context, account);
		LogUtil.debug("read sqn， uname " + account + " " + btid_sqn);
		if(btid_sqn != null && btid_sqn.lastIndexOf("______") > 0)
			return btid_sqn.substring(btid_sqn.lastIndexOf("______") + 6);
		return null;
	}
	
	private static String readBtidSqn(Context context, String account){
		String key = "BTID_";
		if(TextUtils.isEmpty(account)){
			key += "auto______login______accout______btid______key";
		}else{
			key += account;
		}
		return SpUtils.get4Sp(context, key, null);
	}
	
}
