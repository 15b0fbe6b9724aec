/*
 * Runs a single sign-on login for a cloud account as an asynchronous operation. exec checks the
 * inputs, then either fetches and verifies a server certificate chain with GetCert or reuses a
 * cached one, and sends a ThirdLogin request whose headers carry a random client key encrypted
 * with that certificate's RSA public key. Results come back through three inner McsResponse
 * callbacks that share this operation's fields. GetCertCallBack chooses between a certificate and
 * a certificate-less login, ThirdLoginCallBack handles success, timed retries, captcha, upgrade
 * data and certificate refetches, and VerfyCodeCallBack delivers a captcha. Every outcome reaches
 * the listener through callback together with the shared McsAuthNode.
 */
package com.huawei.mcs.custom.mCloudAuth.operation;

import android.text.TextUtils;

import com.huawei.mcs.api.auth.McsAuthListener;
import com.huawei.mcs.api.auth.McsAuthNode;
import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.auth.data.getCert.GetCertOutput;
import com.huawei.mcs.auth.data.verfyCode.VerfyCodeInput;
import com.huawei.mcs.auth.operation.SaveLoginData;
import com.huawei.mcs.auth.request.GetCert;
import com.huawei.mcs.auth.request.VerfyCode;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.base.request.McsBaseRequest;
import com.huawei.mcs.custom.mCloudAuth.data.thirdLogin.ThirdLoginInput;
import com.huawei.mcs.custom.mCloudAuth.data.thirdLogin.ThirdLoginResult;
import com.huawei.mcs.custom.mCloudAuth.request.ThirdLogin;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.mcs.util.DecodeUtil;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CertPathValidator;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class McloudSsoLogin extends McsBaseOperation
{
    private static final String TAG = "McloudSsoLogin";

    /**
     * Extra key/value data, serialized to JSON by setRequest into the login input's extInfo.
     */
    private Map<String, String> extInfo;

    private String account;

    private String ssoToken;

    /**
     * Key mixed into the MD5 digest that becomes clientkeyDecrypt; init fills it from McsConfig or
     * a fixed literal when the caller passes none.
     */
    private String ssoKey;

    private String verifyCode;

    private String clientType;

    private String cpid;

    private String version;

    /**
     * Server code and description saved from a failed login, so VerfyCodeCallBack can report them
     * after a captcha has been fetched.
     */
    private String errorCode;

    private String desc;

    private McsAuthListener mCallback;

    /**
     * Node handed to the listener on every event; the callbacks fill in its offline flag, client
     * version, timeout and captcha.
     */
    private McsAuthNode authNode;

    private ThirdLogin loginRequest;

    private VerfyCode verfyCodeRequest;

    private GetCert getCertRequest;

    /**
     * Delays before the first, second and third automatic re-login after an HttpError or
     * SocketError; ThirdLoginCallBack picks one by the incremented retryTime.
     */
    private static final int FIRST_TRY_INTERVAL = 6000;// 6s
    
    private static final int SECOND_TRY_INTERVAL = 11000;// 11s
    
    private static final int THIRD_TRY_INTERVAL = 22000;// 22s

    /**
     * Number of network-error retries already scheduled; once it reaches 3, the next network
     * failure is treated as final.
     */
    private int retryTime = 0;

    /**
     * Timer created for each scheduled retry; pause and cancel stop it so reLogin does not run
     * after the operation ends.
     */
    private Timer retryTimer;

    /**
     * Count of extra GetCert attempts after a chain fails isValidate; after two, login proceeds
     * without a certificate.
     */
    private int checkCerValidateTime = 0;

    /**
     * Count of certificate refetches triggered by server code 200059509; after two, login proceeds
     * without a certificate.
     */
    private int getCerFailTime = 0;

    /**
     * Default pintype copied into every login request; option can replace it.
     */
    private String pintype = "4";

    private String uid;

    /**
     * Set once a certificate-less login has been sent, so reLogin retries in the same mode instead
     * of going back to the certificate path.
     */
    private boolean noNeedCerLogin = false;

    /**
     * Default login mode copied into the request; option can replace it.
     */
    private String loginmode = "0";

    /**
     * <p><b>功能描述:</b> 构造方法 <p>
     */
    public McloudSsoLogin(Object invoker, McsAuthListener callback, String account, String ssoToken,
            String ssoKey, String verifyCode, String clientType, String cpid, String version, String appChannel,
            Map<String, String> extInfo)
    {
        // Marks the session offline before init, so exec sends a real login request unless the
        // flag is changed between construction and exec.
        SaveLoginData.setOffline(true);
        init(invoker, callback, account, ssoToken, ssoKey, verifyCode, clientType, cpid, version, appChannel, extInfo);
    }

    /**
     * Only the keys pintype, uid and loginmode are read; a null or empty map leaves the defaults.
     * It must be called before exec, because setRequest reads these fields when the request is
     * built.
     */
    @Override
    public void option(Map<String, String> map)
    {
        if (map != null && !map.isEmpty())
        {
            if (map.containsKey("pintype"))
            {
                pintype = map.get("pintype");
            }
            if (map.containsKey("uid"))
            {
                uid = map.get("uid");
            }
            if (map.containsKey("loginmode"))
            {
                loginmode = map.get("loginmode");
            }
        }
    }

    /**
     * Requests of this operation report through the inner callback classes, so this
     * operation-level callback does nothing and returns 0.
     */
    @Override
    public int mcsCallback(Object task, McsRequest request, McsEvent event, McsParam param)
    {
        return 0;
    }

    @Override
    public void pause()
    {
        // When prePause allows, stops the retry timer and any request still pending, then tells
        // the listener the operation is paused.
        if (prePause())
        {
            if (retryTimer != null)
            {
                retryTimer.cancel();
            }
            if (loginRequest != null)
            {
                loginRequest.cancel();
            }
            if (verfyCodeRequest != null)
            {
                verfyCodeRequest.cancel();
            }
            if (getCertRequest != null)
            {
                getCertRequest.cancel();
            }
            callback(McsEvent.paused, null, null, null);
        }
    }

    @Override
    public void cancel()
    {
        // Same teardown as pause, but reports canceled; the listener gets the event only when
        // preCancel allows it.
        if (preCancel())
        {
            if (retryTimer != null)
            {
                retryTimer.cancel();
            }
            if (loginRequest != null)
            {
                loginRequest.cancel();
            }
            if (verfyCodeRequest != null)
            {
                verfyCodeRequest.cancel();
            }
            if (getCertRequest != null)
            {
                getCertRequest.cancel();
            }
            callback(McsEvent.canceled, null, null, null);
        }
    }

    /**
     * <p><b>功能描述:</b> 登录 <p>
     */
    @Override
    public void exec()
    {
        Logger.i(TAG, "exec begin");
        if (preExec())
        {
            // An offline session runs the full login; an already online session reports success at
            // once, with whatever is in result.
            if (SaveLoginData.isOffline())// 离线
            {
                if (checkInput())
                {
                    // checkInput reports its own error through dealError, so nothing more is done
                    // when it returns false.
                    invokeLoginNeedCertificate();
                }
            }
            else
            {
                authNode.isOffline = SaveLoginData.isOffline();
                callback(McsEvent.success, result.mcsError, result.mcsDesc, null);
            }
        }
    }

    @Override
    protected void callback(McsEvent mcsEvent, McsError error, String desc, McsParam param)
    {
        // The listener interface takes no error arguments, so the error is stored in result for
        // the listener to read through the operation.
        if (mcsEvent == McsEvent.error)
        {
            result.mcsError = error;
            result.mcsDesc = desc;
        }
        if (mCallback != null)
        {
            // Passes this operation and the shared authNode so the listener can read result and
            // the login data.
            mCallback.onMcsAuthEvent(mInvoker, this, mcsEvent, param, authNode);
        }
        Logger.d(TAG, "callback: this.mInvoker" + mInvoker + " mcsEvent: " + mcsEvent);
    }

    private void init(Object invoker, McsAuthListener callback, String userName, String ssoToken, String ssoKey,
            String verifyCode, String clientType, String cpid, String version, String appChannel,
            Map<String, String> extInfo)
    {
        // Runs only when preInit allows; otherwise every field keeps its default and exec will see
        // null inputs.
        if (preInit())
        {
            this.authNode = new McsAuthNode();
            loginRequest = null;
            verfyCodeRequest = null;
            getCertRequest = null;
            mInvoker = invoker;
            this.mCallback = callback;
            this.account = userName;
            this.ssoToken = ssoToken;
            this.ssoKey = ssoKey;
            this.verifyCode = verifyCode;
            this.clientType = clientType;
            this.cpid = cpid;
            this.version = version;
            this.extInfo = extInfo;
            // For ssoKey, clientType, version and cpid, a non-empty argument is saved to McsConfig
            // for later logins, and an empty one is read back from McsConfig. ssoKey alone also
            // has a fixed literal as a last fallback.
            if (!StringUtil.isNullOrEmpty(this.ssoKey))
            {
                McsConfig.setString("mcloud_login_key", this.ssoKey);
            }
            else
            {
                if (!StringUtil.isNullOrEmpty(McsConfig.get("mcloud_login_key")))
                {
                    this.ssoKey = McsConfig.get("mcloud_login_key");
                }
                else
                {
                    this.ssoKey = "SSO_DEFAULT_KEY_PLACEHOLDER";
                }
            }
            if (!StringUtil.isNullOrEmpty(this.clientType))
            {
                McsConfig.setString("applicationClientType", this.clientType);
            }
            else
            {
                this.clientType = McsConfig.get("applicationClientType");
            }
            if (!StringUtil.isNullOrEmpty(appChannel))
            {
                McsConfig.setString("AppChannel", appChannel);
            }
            // A new version also rebuilds the user agent, because McsConfig builds it from the
            // stored application version.
            if (!StringUtil.isNullOrEmpty(this.version))
            {
                McsConfig.setString("applicationVersion", this.version);
                McsConfig.initUserAgent();
            }
            else
            {
                this.version = McsConfig.get("applicationVersion");
            }
            if (!StringUtil.isNullOrEmpty(this.cpid))
            {
                McsConfig.setString("mcloud_login_cpid", this.cpid);
            }
            else
            {
                this.cpid = McsConfig.get("mcloud_login_cpid");
            }
            // Resets the retry and certificate counters so each initialized operation gets its
            // full retry budget.
            retryTime = 0;
            checkCerValidateTime = 0;
            getCerFailTime = 0;
        }
    }

    private boolean checkInput()
    {
        boolean inputCheck = false;
        // version and clientType are required. A missing cpid is taken from McsConfig and then
        // defaults to "58". ssoToken, logged as dycpwd, is required last. Returns true only when
        // all of these pass.
        if (TextUtils.isEmpty(version))
        {
            Logger.e(TAG, "McloudSsoLogin checkInput() version is empty or error.");
            status = McsStatus.failed;
            dealError(McsError.IllegalInputParam, "McloudSsoLogin checkInput() version is empty or error.");
        }
        else if (TextUtils.isEmpty(clientType))
        {
            Logger.e(TAG, "McloudSsoLogin checkInput() clientType is empty or error.");
            status = McsStatus.failed;
            dealError(McsError.IllegalInputParam, "McloudSsoLogin checkInput() clientType is empty or error.");
        }
        else
        {
            if (TextUtils.isEmpty(cpid))
            {
                cpid = McsConfig.get("mcloud_login_cpid");
            }
            if (TextUtils.isEmpty(cpid))
            {
                cpid = "58";
            }
            if (TextUtils.isEmpty(ssoToken))
            {
                Logger.e(TAG, "McloudSsoLogin checkInput() dycpwd is empty or error.");
                status = McsStatus.failed;
                dealError(McsError.IllegalInputParam, "McloudSsoLogin checkInput() dycpwd is empty or error.");
            }
            else
            {
                inputCheck = true;
            }
        }
        return inputCheck;
    }

    /**
     * Common failure path: records the error in result, forces the offline flag, mirrors it into
     * authNode, then hands off to the base class doError.
     */
    private void dealError(McsError error, String desc)
    {
        status = McsStatus.failed;
        result.mcsDesc = desc;
        result.mcsError = error;
        SaveLoginData.setOffline(true);
        authNode.isOffline = SaveLoginData.isOffline();
        doError();
    }

    private void invokeLoginNeedCertificate()
    {
        Logger.d(TAG, "loginNeedCertificate begin");
        // The cached certificate and its notBefore value come from an earlier successful GetCert.
        // Only when both are empty is a new certificate fetched; if either one exists, the cached
        // values are sent with the login.
        String content = McsConfig.get("server_cert_content");
        String demo = McsConfig.get("server_cert_not_before");
        if (StringUtil.isNullOrEmpty(content) && StringUtil.isNullOrEmpty(demo))
        {
            Logger.d(TAG, " getCertificateInfo begin invoke GetCert");
            // GetCertCallBack continues the flow: it caches a verified certificate and calls back
            // into this method, or falls back to a certificate-less login.
            getCertRequest = new GetCert(mInvoker, new GetCertCallBack());
            getCertRequest.send();
        }
        else
        {
            loginRequest = new ThirdLogin(mInvoker, new ThirdLoginCallBack());
            loginRequest.input = new ThirdLoginInput();
            // setRequest must run before setCertificateInfo2Request because both write to the same
            // new loginRequest.input.
            setRequest();
            setCertificateInfo2Request(content, demo);
            loginRequest.send();
        }
    }

    private void setCertificateInfo2Request(String content, String demo)
    {
        // A UUID string has the form 8-4-4-4-12. Characters 19 to 22 are the fourth group and 24
        // onward are the last twelve, so lKey is 16 hex characters with no dashes.
        String lKey = UUID.randomUUID().toString();
        lKey = lKey.substring(19, 23) + lKey.substring(24);
        // The plain key goes into the input, and its RSA-encrypted hex form goes into the x-SKey
        // header, so both are sent together.
        loginRequest.input.clientkeyEncrypt = lKey;
        // getSKey returns null on any failure, in which case the x-SKey header value is null.
        String data = getSKey(content, lKey);

        Map<String, String> map = new HashMap<String, String>();
        map.put("x-SKey", data);
        map.put("x-CertNotBefore", demo);
        loginRequest.addRequestHead(map);
    }

    /**
     * Parses the cached PEM text as an X.509 certificate and encrypts the key bytes with its
     * public key using RSA/ECB/PKCS1Padding. The result is hex-encoded and uppercased. Any
     * exception is logged and gives null.
     */
    private String getSKey(String content, String lKey)
    {
        String skey = null;
        ByteArrayInputStream cert = null;
        byte[] pns1Key;
        try
        {
            pns1Key = lKey.getBytes();
            cert = new ByteArrayInputStream(content.getBytes());
            CertificateFactory c = CertificateFactory.getInstance("X.509");
            PublicKey pk = c.generateCertificate(cert).getPublicKey();
            Cipher pkcs1Cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            pkcs1Cipher.init(Cipher.ENCRYPT_MODE, pk);
            byte[] PKCS1Data = pkcs1Cipher.doFinal(pns1Key);
            skey = DecodeUtil.bytes2Hex(PKCS1Data);
        }
        catch (Exception e)
        {
            Logger.e(TAG, "getSKey failed.", e);
        }
        finally
        {
            if (null != cert)
            {
                try
                {
                    cert.close();
                }
                catch (IOException e)
                {
                    Logger.d(TAG, "cert ByteArrayInputStream close failed.");
                }
            }
        }
        if (skey != null)
        {
            skey = skey.toUpperCase();
        }
        return skey;
    }

    /**
     * Handles the GetCert reply. It shares result and the counters with the outer operation and
     * always returns 0.
     */
    private class GetCertCallBack implements McsResponse
    {
        @Override
        public int mcsCallback(Object task, McsRequest request, McsEvent event, McsParam param)
        {
            Logger.d(TAG, " GetCertCallBack mcsCallback begin event=" + event);
            // Takes the GetCert result as the operation's result, so a later failure reports this
            // request's error unless another request replaces it.
            result = ((McsBaseRequest) request).result;
            if (event == McsEvent.success)
            {
                GetCertOutput output = ((GetCert) request).output;
                Logger.d(TAG, " GetCertCallBack mcsCallback output" + output.toString());
                // An invalid chain is refetched while checkCerValidateTime is 0 or 1, so there are
                // at most three GetCert replies in total. After that the login goes ahead without
                // a certificate.
                if (!isValidate(output))
                {
                    if (checkCerValidateTime < 2)
                    {
                        invokeGetCerRequest();
                        checkCerValidateTime++;
                    }
                    else
                    {
                        invokeLoginNoNeedCertificate();
                    }

                }
                else
                {
                    // Only the first certificate of the chain is cached; later logins encrypt the
                    // client key with its public key.
                    String serverFirstCert = getServerFirstCert(output.content);
                    McsConfig.setString("server_cert_content", serverFirstCert);
                    McsConfig.setString("server_cert_not_before", output.notBefore);
                    // Re-enters the certificate path, which now finds the cached values and sends
                    // the login; the server info is then saved to McsConfig as well.
                    invokeLoginNeedCertificate();
                    HashMap<String, String> mapConfig = new HashMap<String, String>();
                    McloudLoginUtil.addServerInfo2Map(mapConfig);
                    McsConfig.save(mapConfig);
                }
            }
            else
            {
                // A failed GetCert does not end the operation; it goes straight to the
                // certificate-less login.
                invokeLoginNoNeedCertificate();
            }
            return 0;
        }

        /**
         * <p><b>功能描述:</b>获得服务器上的第一张证书用于后续登录验证使用 <p><b>参   数:</b> @param certContent 证书链，或者单张证书 <p><b>参   数:</b> @return <p>
         */
        private String getServerFirstCert(String certContent)
        {
            // The search starts at index 2, so the header at the start of the first certificate is
            // skipped. For a chain, start is the second certificate's header and the text before
            // it is kept. For a single certificate, indexOf returns -1 and the whole text is kept.
            int start = certContent.indexOf("-----BEGIN CERTIFICATE-----", 2);
            String cert = certContent;
            if (start > 2)
            {
                cert = certContent.substring(0, start);
            }
            return cert;
        }

        private boolean isValidate(GetCertOutput output)
        {
            boolean bool = true;
            // A null content or notBefore is invalid. An empty content parses to no certificates,
            // so certs.get(-1) throws and the outer catch returns false.
            if (output.content == null || output.notBefore == null)
            {
                bool = false;
            }
            else
            {
                ByteArrayInputStream bis = null;
                try
                {
                    bis = new ByteArrayInputStream(output.content.getBytes());
                    CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                    //保存证书链
                    List<X509Certificate> certs = new ArrayList<X509Certificate>();

                    // Reads certificates one after another from the same stream until it is used
                    // up, keeping the order in which the server sent them.
                    while (bis.available() > 0)
                    {
                        certs.add((X509Certificate) certificateFactory.generateCertificate(bis));
                    }
                    //用系统默认的受信任根证书校验最后一个证书（可能是个单证书，可能是证书链的末端）
                    X509Certificate rootCert = certs.get(certs.size() - 1);
                    CertPathValidator validator = CertPathValidator.getInstance("PKIX");

                    List<X509Certificate> certChain = new ArrayList<X509Certificate>();
                    certChain.add(rootCert);

                    TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");
                    trustManagerFactory.init((KeyStore) null);
                    TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                    // Only the last certificate is checked against the system's default trust
                    // managers. If there are no trust managers, this step is skipped and only the
                    // chain links below are checked.
                    if (trustManagers.length > 0)
                    {
                        X509TrustManager defaultTrustManager = (X509TrustManager) trustManagers[0];
                        try
                        {
                            defaultTrustManager.checkServerTrusted(certChain.toArray(new X509Certificate[] {}), "PKIX");
                        }
                        catch (CertificateException e)
                        {
                            Logger.d(TAG, "first step fail", e);

                            bool = false;
                            return bool;
                        }
                    }
                    if (certs.size() == 1)
                    {
                        bool = true;
                        Logger.d(TAG, "check Certificate finish certs.size() = 1");
                    }
                    else
                    {
                        //逐级用后一张证书校验前一张证书
                        for (int i = certs.size() - 2; i > -1; i--)
                        {
                            List<X509Certificate> certForValidate = new ArrayList<X509Certificate>();
                            certForValidate.add(certs.get(i));

                            TrustAnchor trustAnchor = new TrustAnchor((X509Certificate) certs.get(i + 1), null);
                            PKIXParameters params = new PKIXParameters(Collections.singleton(trustAnchor));
                            params.setRevocationEnabled(false);
                            try
                            {
                                validator.validate(certificateFactory.generateCertPath(certForValidate), params);
                            }
                            catch (Exception e)
                            {
                                Logger.d(TAG, "second step fail. Use " + (i + 1) + " validate " + i, e);
                                bool = false;
                                return bool;
                            }
                        }
                        // 核验成功返回true
                        bool = true;
                    }
                }
                catch (Exception e)
                {
                    bool = false;
                    Logger.e(TAG, "isValidate exception", e);
                }
                finally
                {
                    if (null != bis)
                    {
                        try
                        {
                            bis.close();
                        }
                        catch (IOException e)
                        {
                            Logger.d(TAG, "bis.close()");
                        }
                    }
                }

            }
            return bool;
        }

    }

    /**
     * Sends a fresh GetCert whose reply goes to a new GetCertCallBack; callers change the counters
     * and the cache.
     */
    private void invokeGetCerRequest()
    {
        getCertRequest = new GetCert(mInvoker, new GetCertCallBack());
        getCertRequest.send();
    }

    private void setRequest()
    {
        // Fills every login field from the operation's state. uid is set only when option supplied
        // a non-empty value.
        loginRequest.input.msisdn = account;
        loginRequest.input.pintype = pintype;
        loginRequest.input.dycpwd = ssoToken;
        loginRequest.input.version = version;
        loginRequest.input.clienttype = clientType;
        loginRequest.input.cpid = cpid;
        loginRequest.input.verfycode = verifyCode;
        loginRequest.input.requestip = CommonUtil.getLocalIpAddress();
        loginRequest.input.loginMode = loginmode;
        loginRequest.input.extInfo = CommonUtil.map2Json(extInfo);
        if (!StringUtil.isNullOrEmpty(uid))
        {
            loginRequest.input.uid = uid;
        }
        try
        {
            // clientkeyDecrypt is the uppercased first 16 hex characters of MD5(MD5(ssoToken) +
            // ssoKey). A missing MD5 algorithm is reported as sdkInnerError through dealError.
            String sToken = DecodeUtil.toMD5(ssoToken) + ssoKey;
            sToken = DecodeUtil.toMD5(sToken);
            sToken = sToken.substring(0, 16).toUpperCase();
            loginRequest.input.clientkeyDecrypt = sToken;
        }
        catch (NoSuchAlgorithmException e)
        {
            Logger.e(TAG, "DecodeUtil.toMD5 exception", e);
            status = McsStatus.failed;
            dealError(McsError.sdkInnerError, "DecodeUtil.toMD5 exception.");
            return;
        }
        Logger.d(TAG, "setRequest:  this.invoker" + mInvoker + " loginRequest.input " + loginRequest.input);
    }

    /**
     * Sends the login without the x-SKey and x-CertNotBefore headers and sets noNeedCerLogin, so a
     * timed retry keeps using this mode.
     */
    private void invokeLoginNoNeedCertificate()
    {
        Logger.d(TAG, "loginNoNeedCertificate begin");
        noNeedCerLogin = true;
        loginRequest = new ThirdLogin(mInvoker, new ThirdLoginCallBack());
        loginRequest.input = new ThirdLoginInput();
        setRequest();
        loginRequest.send();
    }

    private class ThirdLoginCallBack implements McsResponse
    {
        @Override
        public int mcsCallback(Object task, McsRequest request, McsEvent event, McsParam param)
        {
            // Takes the login request's result as the operation's result, so later branches read
            // its mcsError and serverCode.
            result = ((McsBaseRequest) request).result;
            if (event == McsEvent.success)
            {
                ThirdLoginResult output = ((ThirdLogin) request).output;
                // 操作成功
                if (output != null && output.returnResult.equals("0"))
                {
                    status = McsStatus.succeed;
                    // Marks the session online before saveConfig and before the listener is told,
                    // so later exec or reLogin calls report success without a new login.
                    SaveLoginData.setOffline(false);

                    McloudLoginUtil.saveConfig(output);

                    authNode.isOffline = SaveLoginData.isOffline();
                    if (output.clientVersion != null)
                    {
                        authNode.clientVersion.description = output.clientVersion.description;
                        authNode.clientVersion.forceupdate = output.clientVersion.forceupdate;
                        authNode.clientVersion.md5 = output.clientVersion.md5;
                        authNode.clientVersion.name = output.clientVersion.name;
                        authNode.clientVersion.size = output.clientVersion.size;
                        authNode.clientVersion.updateMode = output.clientVersion.updateMode;
                        authNode.clientVersion.url = output.clientVersion.url;
                        authNode.clientVersion.version = output.clientVersion.version;
                    }
                    // Gives the listener the server's access-token expiry time as
                    // authNode.timeout.
                    authNode.timeout = output.atExpiretime;

                    callback(event, result.mcsError, result.mcsDesc, param);
                }
                // 操作失败
                else
                {
                    dealError(McsError.IllegalOutputParam, "AasResult is null");
                    Logger.e(TAG, "AasResult is null");
                }
            }
            else if ((result.mcsError != McsError.HttpError && result.mcsError != McsError.SocketError)
                    || retryTime >= 3)
            {
                errorCode = result.serverCode;// 失败情况下返回的code
                desc = result.mcsDesc;
                SaveLoginData.setOffline(true);
                authNode.isOffline = SaveLoginData.isOffline();
                // 需要验证码时获取验证码
                if ("200059504".equals(errorCode)
                        || (("9441".equals(errorCode) || "9442".equals(errorCode)) && McsAuthNode
                                .changeStr2PassType(McsConfig.get("user_passtype")) != McsAuthNode.PwdType.dynamic))
                {
                    invokeVerfyCodeRequest();
                }
                else
                {
                    // 需要强制升级
                    if ("9434".equals(errorCode))
                    {
                        // 保存升级信息，登录按失败处理
                        ThirdLoginResult akOutput = loginRequest.output;
                        if (akOutput != null)
                        {
                            if (akOutput.serverinfo != null)
                            {
                                McsConfig.setString("addr_liveupdate",
                                        (String) akOutput.serverinfo.get("liveupdateurl"));
                            }

                            if (akOutput.clientVersion != null)
                            {
                                authNode.clientVersion.description = akOutput.clientVersion.description;
                                authNode.clientVersion.forceupdate = akOutput.clientVersion.forceupdate;
                                authNode.clientVersion.md5 = akOutput.clientVersion.md5;
                                authNode.clientVersion.name = akOutput.clientVersion.name;
                                authNode.clientVersion.size = akOutput.clientVersion.size;
                                authNode.clientVersion.updateMode = akOutput.clientVersion.updateMode;
                                authNode.clientVersion.url = akOutput.clientVersion.url;
                                authNode.clientVersion.version = akOutput.clientVersion.version;
                            }
                        }
                    }
                    // Code 200059509 clears the cached certificate and fetches it again while
                    // getCerFailTime is 0 or 1. The third time, it logs in without a certificate.
                    if ("200059509".equals(errorCode))
                    {
                        if (getCerFailTime < 2)
                        {// app重试两次
                            McsConfig.setString("server_cert_content", "");
                            McsConfig.setString("server_cert_not_before", "");
                            getCerFailTime++;
                            invokeGetCerRequest();
                        }
                        else
                        {
                            invokeLoginNoNeedCertificate();
                        }
                    }
                    else
                    {
                        doError();
                    }
                }
            }
            else
            {
                // Network-error retry: the first failure waits 6000 ms, the second 11000 ms and
                // the third 22000 ms. With retryTime at 3, the next failure takes the
                // final-failure branch above.
                retryTime++;
                int timeLag = 0;
                switch (retryTime)
                {
                    case 1:
                        timeLag = FIRST_TRY_INTERVAL;
                        break;
                    case 2:
                        timeLag = SECOND_TRY_INTERVAL;
                        break;
                    case 3:
                        timeLag = THIRD_TRY_INTERVAL;
                        break;
                    default:
                        break;
                }
                
                // Each retry gets its own Timer, and reLogin runs on that timer's thread rather
                // than on the thread that delivered the callback.
                retryTimer = new Timer();
                retryTimer.schedule(new TimerTask()
                {
                    @Override
                    public void run()
                    {
                        reLogin();
                    }
                }, timeLag);

            }

            return 0;
        }
    }

    /**
     * Called from the retry timer. It sets the status back to running and resends the login in the
     * mode last used. If the session became online in the meantime, it reports success instead.
     */
    private void reLogin()
    {
        status = McsStatus.running;
        if (SaveLoginData.isOffline())// 离线
        {
            if (noNeedCerLogin)
            {
                invokeLoginNoNeedCertificate();
            }
            else
            {
                invokeLoginNeedCertificate();
            }
        }
        else
        {
            authNode.isOffline = SaveLoginData.isOffline();
            callback(McsEvent.success, result.mcsError, result.mcsDesc, null);
        }
    }

    private void invokeVerfyCodeRequest()
    {
        // Only the account is sent; VerfyCodeCallBack reports the result together with the saved
        // login error code.
        verfyCodeRequest = new VerfyCode(mInvoker, new VerfyCodeCallBack());
        verfyCodeRequest.input = new VerfyCodeInput();
        verfyCodeRequest.input.account = account;
        verfyCodeRequest.send();
    }

    private class VerfyCodeCallBack implements McsResponse
    {
        @Override
        public int mcsCallback(Object task, McsRequest request, McsEvent event, McsParam param)
        {
            // Even when the captcha is fetched, the listener gets an error event. result carries
            // the original login serverCode and description, and authNode carries the captcha,
            // while status is set to succeed.
            if (event == McsEvent.success)
            {
                status = McsStatus.succeed;
                result.serverCode = errorCode;
                result.mcsDesc = desc;
                SaveLoginData.setOffline(true);
                authNode.captcha = ((VerfyCode) request).output;
                authNode.isOffline = SaveLoginData.isOffline();
                callback(McsEvent.error, result.mcsError, result.mcsDesc, param);
            }
            else
            {
                // When fetching the captcha fails, the verify request's own result replaces the
                // login error, the captcha is cleared and doError ends the operation.
                result = ((McsBaseRequest) request).result;
                SaveLoginData.setOffline(true);
                authNode.captcha = null;
                authNode.isOffline = SaveLoginData.isOffline();
                doError();
            }
            return 0;
        }
    }
}
