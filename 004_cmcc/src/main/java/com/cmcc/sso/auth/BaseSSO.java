/*
 * Base class for the authentication HTTP requests. doRequest checks the network, lets the subclass
 * fill mParams, builds one header value from the auth type and every parameter, signs it with RSA,
 * and posts it with optional device data through doHandShake. The response map goes to the
 * subclass's doResponse, which can use parseResult or parseResultAndKs to derive a key and store
 * the returned BTID and sequence number. Every outcome reaches the Callback as a Bundle carrying
 * "resultCode". The order doPrepareParams, initParams, doHandShake matters, because each step
 * reads what the previous one set.
 */
package com.cmcc.sso.auth;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.cmcc.sso.common.Config;
import com.cmcc.sso.common.Host;
import com.cmcc.sso.utils.Base64Utils;
import com.cmcc.sso.utils.DeviceUtil;
import com.cmcc.sso.utils.HttpUtils;
import com.cmcc.sso.utils.LogUtil;
import com.cmcc.sso.utils.RSAUtil;
import com.cmcc.sso.utils.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 统一认证请求基类
 */
public abstract class BaseSSO {
    protected Context mContext;
    /**
     * 请求方法
     */
    private String mMethodKey;
    /**
     * Built by initParams and read by doHandShake, so doHandShake called on its own before
     * doRequest has no header value to sign.
     */
    private String mMethodValue;
    /**
     * 鉴权类型
     */
    protected String mAuthType;

    /**
     * MA服务器url
     */
    private String mServerUrl;
    /**
     * Subclasses fill this map and initParams adds the common keys. It is never cleared, so a
     * second doRequest on the same object reuses earlier entries.
     */
    protected Map<String, String> mParams = new HashMap<String, String>();

    /**
     * Set only by the three-argument constructor. With the five-argument one it stays null, and
     * the appid fallback in initParams would then send null.
     */
    private String mAppid;

    // 回调
    protected Callback mCallback;

    /**
     * http请求回调接口
     */
    public interface Callback {
        /**
         * The Bundle always holds an int "resultCode". Success paths add more keys.
         */
        void callback(Bundle values);
    }

    /**
     * Keeps the default server path and the "Authorization" method key set by the instance
     * initializer.
     */
    public BaseSSO(Context context, String authType, String appid) {
        mContext = context;
        this.mAuthType = authType;
        this.mAppid = appid;
    }

    /**
     * Overrides the defaults, because the instance initializer runs before this constructor body.
     */
    public BaseSSO(Context context, String authType, String requestPath, String method, String appid) {
        mContext = context;
        this.mAuthType = authType;
        this.mServerUrl = requestPath;
        this.mMethodKey = method;
    }

    /**
     * 初始化请求类型
     */
    {
        // Instance initializers run before every constructor body, so these defaults survive only
        // when a constructor does not assign the fields.
        mServerUrl = Host.getAuthPath();
        mMethodKey = "Authorization";
    }

    /**
     * Runs the whole request on the calling thread. No network gives 102101, and an IOException
     * gives 102102. A RuntimeException from initParams, such as an empty parameter map, is not
     * caught here.
     */
    public void doRequest(Callback callback) {
        this.mCallback = callback;
        // 无网络
        if (!DeviceUtil.hasNetwork(mContext)) {
            callback(102101);
            return;
        }

        try {
            doPrepareParams();
            initParams();
            Map<String, String> response = doHandShake();

            // A null response has already been reported as 102221 inside doHandShake, so
            // doResponse is skipped.
            if (null != response) {
                doResponse(response);
            }
        } catch (IOException e) {
            e.printStackTrace();
            callback(102102);
        }
    }


    /**
     * Turns the auth type and mParams into one header value. For example, type "UP" with appid "a"
     * and apptype "3" gives UP appid="a",apptype="3",... in HashMap iteration order, which is not
     * fixed. Type "NV" gets no prefix.
     */
    private void initParams() {
        // 参数检查
        if (mAuthType == null || mParams == null || mParams.isEmpty()) {
            throw new RuntimeException("mUrl or mParams must not be null or empty");
        }

        StringBuilder sb = new StringBuilder();
        if (!mAuthType.equals("NV")) {
            sb.append(mAuthType + " ");
        }

        // 向MA发送数据
        if (!mParams.containsKey("appid")) {
            mParams.put("appid", mAppid);
        }
        // This list includes "QAP", but the device-data list in doHandShake does not.
        if (mAuthType.equals("WP") || mAuthType.equals("HS") ||
                mAuthType.equals("UP")|| mAuthType.equals("DUP") || mAuthType.equals("GBA") || mAuthType.equals("QAP")) {
            mParams.put("sipPwdEncFlag", "1");
        }

        String oldBtid = null;
        // HS and WP read the BTID stored under a null user, which matches how parseResultAndKs
        // stores it. Other types read it under mUname, which stays null until a subclass or a
        // previous parseResultAndKs sets it. The null check in the else branch always passes,
        // because mAuthType was checked above.
        if ("HS".equals(mAuthType) || "WP".equals(mAuthType)) {
            oldBtid = LoginInfo.readBtid(mContext, null);
        } else if (mAuthType != null) {
            oldBtid = LoginInfo.readBtid(mContext, mUname);
        }
        // btid
        if (oldBtid != null) {
            mParams.put("btid", oldBtid);
        }

        // 应用类型, android默认为3
        mParams.put("apptype", "3");
        // phone id
        mParams.put("Phone_ID", DeviceUtil.getAndroidId(mContext));
        // 终端版本号
        mParams.put("clientversion", "1.0");
        // sdk version
        mParams.put("sdkversion", Config.CMCC_SSO_VERION);

        for (Map.Entry<String, String> entrySet : mParams.entrySet()) {
            final String key = entrySet.getKey();
            final String value = entrySet.getValue();

            sb.append(key).append("=").append("\"").append(value).append("\"").append(",");
        }
        // Drops the trailing comma. At least one entry exists because an empty map was rejected
        // above.
        mMethodValue = new String(sb).substring(0, sb.length() - 1);
    }

    /**
     * 准备参数, 根据不同接口的需求准备参数
     */
    protected abstract void doPrepareParams();

    /**
     * 处理http请求结果
     */
    protected abstract void doResponse(Map<String, String> response);

    /**
     * 产生ks
     */
    protected abstract boolean makeKs(String username, String nonce, long lifetime, String btid,
                                      String expiretime, long sqn, String message, String smac);

    /**
     * http握手
     *
     * @throws IOException
     */
    public Map<String, String> doHandShake() throws IOException {
        // The signature covers the exact string sent under mMethodKey, so the value must not
        // change between signing and sending.
        String signature = RSAUtil.getInstance(mContext).sign(mMethodValue.getBytes());
        Map<String, String> params = new HashMap<String, String>();

        LogUtil.info("mUrl : " + mServerUrl);
        String rcData = "";

        // Only these five auth types send device data. Every other type sends an empty rcData.
        if (mAuthType.equals("WP") || mAuthType.equals("HS") ||
                mAuthType.equals("UP")|| mAuthType.equals("DUP") || mAuthType.equals("GBA")) {
            JSONObject jobj = getDeviceInfo();
            rcData = jobj.toString();
        }

        params.put(mMethodKey, mMethodValue);
        params.put("signature", signature);
        params.put("rcData", rcData);
        LogUtil.info("signature : " + signature);
        Map<String, String> response = HttpUtils.doUrlConnection(mServerUrl, params);

        // A null result from the HTTP call is reported here as 102221, and the caller gets null.
        if (null == response) {
            LogUtil.info("response is null");
            callback(102221);
            return null;
        }
        return response;
    }

    /**
     * 解析出Authorization方式, 通过逗号分隔
     *
     * @param str
     * @return
     */
    protected Map<String, String> getElements(String str) {
        // Removes everything up to and including the first space, which is the scheme, and parses
        // the rest as comma-separated pairs. For example, 'UP Nonce="x",BTID="y"' becomes
        // 'Nonce="x",BTID="y"'. With no space, indexOf returns -1 and the whole string is kept.
        // Empty input, or an empty remainder, returns null.
        Map<String, String> map = null;
        if (!TextUtils.isEmpty(str)) {
            int index = str.indexOf(" ");
            str = str.substring(index + 1);
            if (!TextUtils.isEmpty(str)) {
                map = StringUtils.parseKeyValue(str, ",");
            }
        }
        return map;
    }

    /**
     * 认证相关用户名
     */
    protected String mUname;

    /**
     * http请求结果解析(带有ks协商和解析过程)
     */
    protected void parseResultAndKs(Map<String, String> response) {
        // Missing resultCode gives 102222, and a non-numeric one makes Integer.valueOf throw.
        // 103000 goes on to key setup, 103203 is reported as 103108, and any other code is passed
        // on unchanged.
        if (!response.containsKey("resultCode")) {
            callback(102222);
            return;
        }

        int resultCode = Integer.valueOf(response.get("resultCode"));
        LogUtil.info("resultCode=" + resultCode);
        if (103000 == resultCode) {
            String uname = mUname;
            String message = null;
            // Without a "mac" value no key is derived and the result is 103117.
            final String smac = response.get("mac");

            if (!TextUtils.isEmpty(smac)) {
                message = response.get("WWW-Authenticate");
                Map<String, String> elements = getElements(message);

                String nonce = null;
                // lifetime and sqn stay 0 when the server omits them, and Long.valueOf throws if
                // they are present but not numeric.
                long lifetime = 0l;
                String btid = null;
                String expiretime = null;
                long sqn = 0l;
                String spassword = null;
                String passid = null;

                Iterator<String> it = elements.keySet().iterator();
                while (it.hasNext()) {
                    final String name = it.next();
                    final String value = elements.get(name);

                    LogUtil.info("name :" + name);

                    if ("Nonce".equals(name)) {
                        nonce = value;
                    } else if ("BTID".equals(name)) {
                        btid = value;
                    } else if ("lifetime".equals(name)) {
                        lifetime = Long.valueOf(value);
                    } else if ("expiretime".equals(name)) {
                        expiretime = value;
                    } else if ("sqn".equals(name)) {
                        sqn = Long.valueOf(value);
                    } else if ("username".equals(name)) {
                        uname = value;
                        // The name from the server replaces mUname, so later calls on this object
                        // read and store the BTID under that name.
                        mUname = uname;
                    } else if ("spassword".equals(name)) {
                        if (!TextUtils.isEmpty(value)) {
                            // When private-key decryption yields nothing, the raw value is passed
                            // on instead of failing.
                            spassword = RSAUtil.getInstance(mContext).byPrivateKeyDecrypt(value);
                            if (TextUtils.isEmpty(spassword)) {
                                LogUtil.error("decrypt sip password failed");
                                spassword = value;
                            }
                        }
                    } else if ("passid".equals(name)) {
                        passid = value;
                    }
                }

                // 产生ks_naf
                if (!makeKs(uname, nonce, lifetime, btid, expiretime, sqn, message, smac)) {
                    callback(103117);
                    return;
                }

                // 存储btid和sqn
                if ("HS".equals(mAuthType) || "WP".equals(mAuthType)) {
                    LoginInfo.updateBtidSqn(mContext, null, btid, sqn);
                } else {
                    LoginInfo.updateBtidSqn(mContext, uname, btid, sqn);
                }

                LogUtil.info("make ks successfully, sqn = " + sqn);
                callback(103000, uname, passid, sqn, spassword);
                return;
            } else {//no mac
                LogUtil.info("ks http response no mac info.");
                callback(103117);
                return;
            }
        } else if (103203 == resultCode) {
            callback(103108);
            return;
        } else {//http error
            callback(resultCode);
            return;
        }
    }

    /**
     * http请求结果解析(直接解析)
     *
     * @param response
     */
    protected void parseResult(Map<String, String> response) {
        if (!response.containsKey("resultCode")) {
            callback(102222);
            return;
        }

        int resultCode = Integer.valueOf(response.get("resultCode"));
        LogUtil.info("resultCode=" + resultCode);
        // Maps the server's 103203 to 103108, the same mapping parseResultAndKs uses.
        if (103203 == resultCode) {
            callback(103108);
        } else {
            callback(resultCode);
        }
    }

    /**
     * 回调
     *
     * @param resultCode
     */
    protected void callback(int resultCode) {
        // Does nothing when no callback is set, for example when doHandShake is called without
        // doRequest.
        if (mCallback != null) {
            Bundle values = new Bundle();
            values.putInt("resultCode", resultCode);
            mCallback.callback(values);
        }
    }

    /**
     * 回调
     */
    protected void callback(Bundle values) {
        if (mCallback != null) {
            mCallback.callback(values);
        }
    }

    /**
     * 回调
     *
     * @param resultCode
     */
    private void callback(int resultCode, String uname, String passid, long sqn, String spassword) {
        if (mCallback != null) {
            Bundle values = new Bundle();
            values.putInt("resultCode", resultCode);
            values.putString("username", uname);
            values.putLong("sqn", sqn);
            values.putString("passid", passid);
            values.putString("password", spassword);
            mCallback.callback(values);
        }
    }

    /**
     * Any exception stops filling the object, which is then returned partly filled. Prefixing with
     * "" turns a null value into the text "null", and the SSID is Base64-encoded before it is
     * added.
     */
    private JSONObject getDeviceInfo() {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("os", "AndroidV" + DeviceUtil.getRomVersion());
            jobj.put("dev_model", "" + DeviceUtil.getDeviceModel());
            jobj.put("cpuid", "" + DeviceUtil.getCPUSerial());
            jobj.put("imei", "" + DeviceUtil.getIMEI(mContext));
            jobj.put("dev_mac", "" + DeviceUtil.getDeviceMac(mContext));
            jobj.put("sim_num", "" + DeviceUtil.getIccid(mContext));
            jobj.put("cell_id", "" + DeviceUtil.getCellId(mContext));
            jobj.put("lac", "" + DeviceUtil.getLAC(mContext));
            jobj.put("mnc", "" + DeviceUtil.getMNC(mContext));
            jobj.put("wifi_mac", "" + DeviceUtil.getWifiMac(mContext));
            String ssidCode = Base64Utils.encode(("" + DeviceUtil.getSSID(mContext)).getBytes());
            jobj.put("wifi_ssid", ssidCode);
            jobj.put("loc_info", "" + DeviceUtil.getPosition(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jobj;
    }
}
