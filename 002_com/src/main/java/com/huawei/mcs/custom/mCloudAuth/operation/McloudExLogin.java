/*
 * Runs one asynchronous login against a remote authentication service and reports the outcome to
 * an McsAuthListener through an McsAuthNode. It checks the input, then either fetches and verifies
 * a server certificate chain, or reuses a cached certificate to RSA-encrypt a random client key
 * into the login headers. exec starts invokeLoginNeedCertificate, which sends either GetCert
 * (answered by GetCertCallBack) or ThirdLogin (answered by ThirdLoginCallBack). Those callbacks
 * chain further steps: certificate refetches, a fallback login without a certificate, timed
 * retries, or a verify-code request. The steps share this object's counters and request fields,
 * the inherited result and status, the global SaveLoginData offline flag and McsConfig keys, so
 * init must run before exec.
 */
package com.huawei.mcs.custom.mCloudAuth.operation;

import android.content.pm.PackageManager;

import com.huawei.mcs.api.auth.McsAuthListener;
import com.huawei.mcs.api.auth.McsAuthNode;
import com.huawei.mcs.api.auth.McsAuthNode.PwdType;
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
import java.security.cert.Certificate;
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

/**
 * Holds the inputs and retry counters of one login attempt; the three inner callback classes read
 * and change these fields as well as the inherited result and status.
 */
public class McloudExLogin extends McsBaseOperation {
    private boolean isAuto;

    private String userName;

    private String userPass;

    private String verifyCode;
    
    private String clientType;
    
    private String cpid;
    
    private String version;
    
    private String extInfo;

    /**
     * Server code and description of the last failed login, saved so VerfyCodeCallBack can put
     * them back into result before reporting.
     */
    private String errorCode;

    private String desc;

    /**
     * Node handed to every listener event; it carries the password type, offline flag, client
     * version data, token timeout and captcha.
     */
    private McsAuthNode authNode;

    private McsAuthListener mCallback;

    /**
     * Number of timed retries already scheduled after HttpError or SocketError; capped at 3 and
     * reset by init.
     */
    private int retryTime = 0;

    /**
     * Number of extra GetCert requests made because a returned chain failed isValidate; at 2 the
     * login falls back to no certificate.
     */
    private int checkCerValidateTime = 0;

    /**
     * Number of cached-certificate wipes and refetches caused by server code 200059509; at 2 the
     * login falls back to no certificate.
     */
    private int getCerFailTime = 0;

    private GetCert getCertRequest;

    private VerfyCode verfyCodeRequest;

    private static final String TAG = "McloudLogin";

    private static final int ACCOUNT_MAXLENGHT = 128;

    private ThirdLogin loginRequest;

    /**
     * Delays in milliseconds before retries 1, 2 and 3: 6000, 11000 and 22000.
     */
    private static final int FIRST_TRY_INTERVAL = 1000 * 6;

    private static final int SECOND_TRY_INTERVAL = 1000 * 11;

    private static final int THIRD_TRY_INTERVAL = 1000 * 22;

    /**
     * Set once a login without a certificate has been sent; reLogin then keeps using that path for
     * later retries.
     */
    private boolean noNeedCerLogin = false;
    
    private String mXSource;
    
    /**
     * Mixed into the MD5 digest that produces clientkeyDecrypt in setRequest.
     */
    private String exKey;
    
    /**
     * Timer for the pending delayed retry; pause and cancel stop it.
     */
    private Timer retryTimer;

    /**
     * Turns the extension map into a string with CommonUtil.map2Str and otherwise behaves like the
     * String-based constructor.
     */
    public McloudExLogin(Object invoker, McsAuthListener listener, String name, String pass, PwdType passType, String key, String verifyCode, String clienttype, String cpid, String version, String xSource, Map<String, String> extInfoMap) {
        // Marks the session offline first, so that a later exec takes the login path instead of
        // reporting success at once.
        SaveLoginData.setOffline(true);
        String extInfo = CommonUtil.map2Str(extInfoMap);
        init(invoker, listener, name, pass, passType, key, verifyCode, clienttype, cpid, version, xSource, extInfo);
    }
    
    public McloudExLogin(Object invoker, McsAuthListener listener, String name, String pass, PwdType passType, String key, String verifyCode, String clienttype, String cpid, String version, String xSource, String extInfo) {
        SaveLoginData.setOffline(true);
        init(invoker, listener, name, pass, passType, key, verifyCode, clienttype, cpid, version, xSource, extInfo);
    }

    /**
     * Stores the caller's inputs, clears the request references and all three counters, and saves
     * the login parameters to McsConfig; if preInit refuses, nothing is changed.
     */
    public void init(Object thizInvoker, McsAuthListener listener, String name, String pass, PwdType passType, String key, String verifyCode, String clienttype, String cpid, String version, String xSource, String extInfo) {
        if (!preInit()) {
            return;
        }

        authNode = new McsAuthNode();

        loginRequest = null;
        verfyCodeRequest = null;
        getCertRequest = null;
        mInvoker = thizInvoker;
        mCallback = listener;
        userName = name;
        userPass = pass;
        exKey = key;
        this.verifyCode = verifyCode;
        this.clientType = clienttype;
        this.cpid = cpid;
        this.version = version;
        this.extInfo = extInfo;
        mXSource = xSource;
        authNode.pwdType = passType;
        retryTime = 0;
        checkCerValidateTime = 0;
        getCerFailTime = 0;
        // Saves the credentials before any request goes out, so the verify-code branch can later
        // read user_passtype back from McsConfig.
        saveLoginParam(name, pass, passType, this.extInfo);
    }

    /**
     * Server responses go to the inner callback classes, so this operation-level callback does
     * nothing and returns 0.
     */
    @Override
    public int mcsCallback(Object retObj, McsRequest req, McsEvent key, McsParam param) {
        return 0;
    }

    /**
     * Cancels every request that may be in flight and the retry timer, because any one of them may
     * be pending depending on how far the chain has run.
     */
    @Override
    public void pause() {
        if (!prePause()) {
            return;
        }

        if (loginRequest != null) {
            loginRequest.cancel();
        }

        if (verfyCodeRequest != null) {
            verfyCodeRequest.cancel();
        }
        if (getCertRequest != null) {
            getCertRequest.cancel();
        }
        if (retryTimer != null) {
            retryTimer.cancel();
        }
        // Paused is sent even when no request was active.
        callback(McsEvent.paused, null, null, null);
    }

    @Override
    public void cancel() {
        if (!preCancel()) {
            return;
        }

        if (loginRequest != null) {
            loginRequest.cancel();
        }

        if (verfyCodeRequest != null) {
            verfyCodeRequest.cancel();
        }
        if (getCertRequest != null) {
            getCertRequest.cancel();
        }
        if (retryTimer != null) {
            retryTimer.cancel();
        }
        callback(McsEvent.canceled, null, null, null);
    }

    @Override
    public void exec() {
        Logger.i(TAG, "exec begin");
        // If preExec refuses, nothing is sent and no event is raised.
        if (!preExec()) {
            return;
        }
        // The constructors set this flag to true, so the login path runs unless the flag was
        // cleared in between.
        if (SaveLoginData.isOffline()) {
            if (checkInput()) {
                invokeLoginNeedCertificate();// 首先获取证书
            }
        } else {
            // The session is already online, so exec reports success with the current result and
            // sends no request.
            authNode.isOffline = SaveLoginData.isOffline();
            callback(McsEvent.success, result.mcsError, result.mcsDesc, null);
        }
    }
    
    /**
     * 设置x-Source请求头
     *
     * @param source 请求header域中X-Source的值
     */
    public void setXSource(String source) {
        if (source != null) {
            mXSource = source;
        }
    }

    /**
     * Only error events copy the error into result; every event is forwarded to the listener
     * together with authNode.
     */
    @Override
    protected void callback(McsEvent event, McsError mcsError, String mcsDesc, McsParam param) {
        if (event == McsEvent.error) {
            result.mcsError = mcsError;
            result.mcsDesc = mcsDesc;
        }
        if (mCallback != null) {
            mCallback.onMcsAuthEvent(mInvoker, this, event, param, authNode);
        }
        Logger.d(TAG, "callback: this.mInvoker" + mInvoker + " mcsEvent: " + event);
    }

    /**
     * Marks the operation as failed and forces the session offline before doError, so the listener
     * sees isOffline true on every failure path routed here.
     */
    private void dealError(McsError error, String msg) {
        status = McsStatus.failed;
        result.mcsDesc = msg;
        result.mcsError = error;
        SaveLoginData.setOffline(true);
        authNode.isOffline = SaveLoginData.isOffline();
        doError();
    }

    /******************************************
     * invoke getCertRequest first
     ******************************************/
    private void invokeLoginNeedCertificate() {
        Logger.d(TAG, "loginNeedCertificate begin");
        // These two McsConfig keys cache the server certificate and its not-before value from an
        // earlier successful GetCert.
        String content = McsConfig.get("server_cert_content");
        String notBefore = McsConfig.get("server_cert_not_before");
        // A new certificate is fetched only when both values are null or empty; if either one is
        // present, the cached values are used.
        if (StringUtil.isNullOrEmpty(content) && StringUtil.isNullOrEmpty(notBefore)) {
            Logger.d(TAG, " getCertificateInfo begin invoke GetCert");
            getCertRequest = new GetCert(mInvoker, new GetCertCallBack());
            getCertRequest.send();
        } else {
            // The input object has to be attached before setRequest, setCertificateInfo2Request
            // and setXSource2Request, because all three write into loginRequest.input or its
            // headers.
            loginRequest = new ThirdLogin(mInvoker, new ThirdLoginCallBack());
            ThirdLoginInput thirdLoginInput = new ThirdLoginInput();
            loginRequest.input = thirdLoginInput;
            setRequest();
            setCertificateInfo2Request(content, notBefore);
            setXSource2Request();
            loginRequest.send();
        }
    }

    /**********************************************************
     * send the login request without certificate content, used when getting the certificate failed
     **********************************************************/
    private void invokeLoginNoNeedCertificate() {
        Logger.d(TAG, "loginNoNeedCertificate begin");
        // Records the fallback so that a timed reLogin does not try the certificate path again.
        noNeedCerLogin = true;
        loginRequest = new ThirdLogin(mInvoker, new ThirdLoginCallBack());
        ThirdLoginInput thirdLoginInput = new ThirdLoginInput();
        loginRequest.input = thirdLoginInput;
        setRequest();
        setXSource2Request();
        loginRequest.send();
    }

    /**
     * Handles the ThirdLogin reply: on success it fills authNode and goes online; on failure it
     * either schedules a retry or turns the server code into a verify-code request, a certificate
     * refetch, a certificate-less login or a final error.
     */
    private class ThirdLoginCallBack implements McsResponse {

        public int mcsCallback(Object retObj, McsRequest req, McsEvent key, McsParam param) {
            // Takes over the request's result, so later callback and doError calls report this
            // request's error and server code.
            result = ((McsBaseRequest) req).result;
            if (key == McsEvent.success) {
                ThirdLoginResult output = ((ThirdLogin) req).output;
                // A success event still counts as a failure unless the output exists and
                // returnResult is "0".
                if (output != null && output.returnResult.equals("0")) {
                    status = McsStatus.succeed;
                    // Goes online before saveConfig and before the listener is told, so
                    // authNode.isOffline is false in the success event.
                    SaveLoginData.setOffline(false);
                    McloudLoginUtil.saveConfig(output);
                    authNode.isOffline = SaveLoginData.isOffline();
                    if (null != output.clientVersion) {
                        authNode.clientVersion.description = output.clientVersion.description;
                        authNode.clientVersion.forceupdate = output.clientVersion.forceupdate;
                        authNode.clientVersion.md5 = output.clientVersion.md5;
                        authNode.clientVersion.name = output.clientVersion.name;
                        authNode.clientVersion.size = output.clientVersion.size;
                        authNode.clientVersion.updateMode = output.clientVersion.updateMode;
                        authNode.clientVersion.url = output.clientVersion.url;
                        authNode.clientVersion.version = output.clientVersion.version;
                    }
                    // atExpiretime from the reply becomes the node's timeout.
                    authNode.timeout = output.atExpiretime;
                    callback(key, result.mcsError, result.mcsDesc, param);
                } else {
                    dealError(McsError.IllegalOutputParam, "AasResult is null");
                    Logger.e(TAG, "AasResult is null");
                }
            } else {
                // 添加重试 Error to retry
                if (result.mcsError == McsError.HttpError || result.mcsError == McsError.SocketError) {
                    if (retryTime < 3) {
                        retryTime++;
                        int interval = 0 ;
                        // The counter is increased before the switch: the first failure waits 6000
                        // ms, the second 11000 ms, the third 22000 ms, and a fourth failure skips
                        // this block and is handled as a final error.
                        switch (retryTime) {
                            case 1:
                                interval = FIRST_TRY_INTERVAL;
                                break;
                            case 2:
                                interval = SECOND_TRY_INTERVAL;
                                break;
                            case 3:
                                interval = THIRD_TRY_INTERVAL;
                                break;
                            default:
                                break;
                        }
                        
                        // A new Timer is created for each retry, so reLogin runs on that timer's
                        // thread and not on the thread that delivered this callback.
                        retryTimer = new Timer();
                        retryTimer.schedule(new TimerTask() {
                            
                            @Override
                            public void run() {
                                reLogin();
                            }
                        }, interval);
                        
                        // Returns early so that the offline handling and doError below do not run
                        // while a retry is pending.
                        return 0;
                    }
                }

                errorCode = result.serverCode;
                desc = result.mcsDesc;
                SaveLoginData.setOffline(true);
                authNode.isOffline = SaveLoginData.isOffline();

                // By Java precedence this reads: code 200059504, or else code 9441 or 9442
                // combined with a saved password type that is not dynamic. For example, code 9441
                // with a dynamic password type goes on to the later branches.
                if ("200059504".equals(errorCode) || ("9441".equals(errorCode) || "9442".equals(errorCode)) && McsAuthNode.changeStr2PassType(McsConfig.get("user_passtype")) != PwdType.dynamic) {
                    invokeVerfyCodeRequest();
                } else if ("9434".equals(errorCode)) {
                    // For code 9434 the reply's liveupdateurl and client version data are copied
                    // out before the error is reported, so the listener can read them from
                    // authNode.
                    ThirdLoginResult thirdLoginResult = loginRequest.output;
                    if(null != thirdLoginResult){
                        if(null != thirdLoginResult.serverinfo){
                            McsConfig.setString("addr_liveupdate", (String) thirdLoginResult.serverinfo.get("liveupdateurl"));
                        }
                        if (null != thirdLoginResult.clientVersion) {
                            authNode.clientVersion.description = thirdLoginResult.clientVersion.description;
                            authNode.clientVersion.forceupdate = thirdLoginResult.clientVersion.forceupdate;
                            authNode.clientVersion.md5 = thirdLoginResult.clientVersion.md5;
                            authNode.clientVersion.name = thirdLoginResult.clientVersion.name;
                            authNode.clientVersion.size = thirdLoginResult.clientVersion.size;
                            authNode.clientVersion.updateMode = thirdLoginResult.clientVersion.updateMode;
                            authNode.clientVersion.url = thirdLoginResult.clientVersion.url;
                            authNode.clientVersion.version = thirdLoginResult.clientVersion.version;
                        }
                    }
                    
                    if ("200059509".equals(errorCode)) {
                        if(getCerFailTime < 2){
                            McsConfig.setString("server_cert_content", "");
                            McsConfig.setString("server_cert_not_before", "");
                            getCerFailTime++;
                            invokeGetCerRequest();
                        }
                        else{
                            invokeLoginNoNeedCertificate();
                        }
                    } else {
                        doError();
                    }
                }else if ("200059509".equals(errorCode)) {
                    if(getCerFailTime < 2){
                        McsConfig.setString("server_cert_content", "");
                        McsConfig.setString("server_cert_not_before", "");
                        getCerFailTime++;
                        invokeGetCerRequest();
                    }
                    else{
                        invokeLoginNoNeedCertificate();
                    }
                } else {
                    doError();
                }
            }
            return 0;
        }
    }

    /**
     * Runs on the retry timer thread and sets status back to running before sending again; it
     * resends the same way the last attempt was sent, and reports success if the session has
     * meanwhile gone online.
     */
    private void reLogin() {
        status = McsStatus.running;
        if (SaveLoginData.isOffline()) {
            if(noNeedCerLogin){
                invokeLoginNoNeedCertificate();
            }
            else{
                invokeLoginNeedCertificate();// 首先获取证书
            }
        } else {
            authNode.isOffline = SaveLoginData.isOffline();
            callback(McsEvent.success, result.mcsError, result.mcsDesc, null);
        }
    }

    /**
     * Handles the verify-code request sent after a login failure; even when that request succeeds,
     * the listener gets an error event, because the login itself failed.
     */
    private class VerfyCodeCallBack implements McsResponse {

        public int mcsCallback(Object retObj, McsRequest req, McsEvent key, McsParam param) {
            if (key == McsEvent.success) {
                status = McsStatus.succeed;
                // Puts back the login's server code and description, which this request's own
                // outcome would otherwise hide from the listener.
                result.serverCode = errorCode;
                result.mcsDesc = desc;
                SaveLoginData.setOffline(true);
                authNode.captcha = ((VerfyCode) req).output;
                authNode.isOffline = SaveLoginData.isOffline();
                // The captcha in authNode is the useful payload of this error event; status is
                // still set to succeed before it is sent.
                callback(McsEvent.error, result.mcsError, result.mcsDesc, param);
            } else {
                // When the verify-code request fails, its own result replaces the login's result
                // and the captcha is cleared before doError.
                result = ((McsBaseRequest) req).result;
                SaveLoginData.setOffline(true);
                authNode.captcha = null;
                authNode.isOffline = SaveLoginData.isOffline();
                doError();
            }
            return 0;
        }
    }

    /**
     * Requests a verify code for the stored account name only.
     */
    private void invokeVerfyCodeRequest() {
        verfyCodeRequest = new VerfyCode(mInvoker, new VerfyCodeCallBack());
        verfyCodeRequest.input = new VerfyCodeInput();
        verfyCodeRequest.input.account = userName;
        verfyCodeRequest.send();
    }

    /**
     * Sends GetCert again without touching the cached McsConfig values; callers wipe them first
     * when needed.
     */
    private void invokeGetCerRequest() {
        getCertRequest = new GetCert(mInvoker, new GetCertCallBack());
        getCertRequest.send();
    }

    /**
     * Handles the GetCert reply: a chain that passes isValidate is cached and used for the login,
     * an invalid one is requested again up to twice, and a failed request leads to a login without
     * a certificate.
     */
    private class GetCertCallBack implements McsResponse {
        public int mcsCallback(Object retObj, McsRequest req, McsEvent key, McsParam param) {
            Logger.d(TAG, " GetCertCallBack mcsCallback begin event=" + key);
            // result is replaced by this request's result before either branch runs.
            result = ((McsBaseRequest) req).result;
            if (key == McsEvent.success) {// End to save Certificate Info
                GetCertOutput getCertOutput = ((GetCert) req).output;
                Logger.d(TAG, " GetCertCallBack mcsCallback output" + getCertOutput.toString());
                // Only the first PEM block is cached, because getSKey reads only one certificate
                // and its public key encrypts the client key.
                if (isValidate(getCertOutput)) {// 证书有效
                    // the first is server cert.
                    McsConfig.setString("server_cert_content", getServerFirstCert(getCertOutput.content));
                    McsConfig.setString("server_cert_not_before", getCertOutput.notBefore);
                    // The login is sent before the server information is saved; both steps read
                    // McsConfig, which now holds the new certificate.
                    invokeLoginNeedCertificate();
                    HashMap<String,String> serverInfoMap = new HashMap<String,String>();
                    McloudLoginUtil.addServerInfo2Map(serverInfoMap);
                    McsConfig.save(serverInfoMap);
                } else {// 证书无效
                    // The refetch is sent before the counter goes up: the counter values 0 and 1
                    // each trigger a refetch, and at 2 the login goes ahead without a certificate.
                    if(checkCerValidateTime < 2){
                        invokeGetCerRequest();
                        checkCerValidateTime++;
                    }
                    else{
                        invokeLoginNoNeedCertificate();
                    }
                }
            } else {
                // Any GetCert failure goes straight to the certificate-less login, with no
                // refetch.
                invokeLoginNoNeedCertificate();
            }
            return 0;
        }

        /**
         * Starts the search at index 2 so the marker at the beginning is skipped. For content
         * "-----BEGIN CERTIFICATE-----A...\n-----BEGIN CERTIFICATE-----B...", it returns the text
         * up to the second marker, which is the first block. With a single block, indexOf returns
         * -1 and the whole content is kept.
         */
        private String getServerFirstCert(String certContent) {
            String serverCert = certContent;
            int findStart = 2;
            int firstEnd = certContent.indexOf("-----BEGIN CERTIFICATE-----", findStart);
            if (firstEnd > findStart) {
                serverCert = certContent.substring(0, firstEnd);
            }
            return serverCert;
        }

        /**
         * Returns true only when both fields are present, every PEM block parses, the last
         * certificate passes the platform's default trust manager, and each earlier certificate
         * validates with the next one as its only trust anchor. Any exception along the way gives
         * false.
         */
        private boolean isValidate(GetCertOutput getCertOutput) {
            if (null != getCertOutput.content && null != getCertOutput.notBefore) {
                ByteArrayInputStream bais = null;
                try {
                    // String.getBytes uses the platform default charset, which is enough for PEM
                    // text.
                    bais = new ByteArrayInputStream(getCertOutput.content.getBytes());
                    CertificateFactory cf = CertificateFactory.getInstance("X.509");
                    List<Certificate> certs = new ArrayList<Certificate>();
                    // Reads certificates one by one until the stream is used up, so certs keeps
                    // the order of the server's PEM blocks, with the leaf at index 0.
                    while (bais.available() > 0) {
                        Certificate cert = cf.generateCertificate(bais);
                        certs.add(cert);
                    }

                    // 逐级认证证书链
                    int index = certs.size() - 1;

                    CertPathValidator cpv = CertPathValidator.getInstance("PKIX");

                    X509Certificate[] x509certs = new X509Certificate[1];
                    x509certs[0] = (X509Certificate) certs.get(index);

                    // 先用java默认的信任库认证根证书
                    TrustManagerFactory tm = TrustManagerFactory.getInstance("X509");
                    // Passing a null KeyStore makes the factory use the platform's default trusted
                    // certificates.
                    tm.init((KeyStore) null);
                    TrustManager[] ts = tm.getTrustManagers();
                    // If the factory gives no trust managers, the root check is skipped and
                    // validation goes on with the chain.
                    if (ts.length > 0) {
                        X509TrustManager xtm = (X509TrustManager) ts[0];
                        try {
                            xtm.checkServerTrusted(x509certs, "PKIX");
                        } catch (CertificateException e) {
                            Logger.d(TAG, "first step fail", e);
                            return false;
                        }
                    }
                    // A single certificate has nothing to link, so passing the trust manager check
                    // is enough.
                    if (certs.size() == 1) {// 只有一层认证时，不用比较证书关系
                        Logger.d(TAG, "check Certificate finish certs.size() = 1");
                        return true;
                    }

                    // 对后面的子证书进行一级级地认证
                    for (int i = certs.size() - 2; i > -1; i--) {
                        List<Certificate> chain = new ArrayList<Certificate>();
                        chain.add(certs.get(i));
                        TrustAnchor trust = new TrustAnchor((X509Certificate) certs.get(i + 1), null);
                        PKIXParameters params = new PKIXParameters(Collections.singleton(trust));
                        params.setRevocationEnabled(false);
                        try {
                            cpv.validate(cf.generateCertPath(chain), params);
                        } catch (Exception e) {
                            Logger.d(TAG, "second step fail. Use " + (i + 1) + " validate " + i, e);
                            return false;
                        }
                    }

                } catch (Exception e) {
                    Logger.e(TAG, "isValidate exception", e);
                    return false;
                } finally {
                    try {
                        if (null != bais) {
                            bais.close();
                        }
                    } catch (IOException e) {
                        Logger.d(TAG, "bis.close()");
                    }
                }

                // Reached only after the root check and every link check have passed.
                return true;
            } else {
                // if no certificate get return false
                return false;
            }
        }
    }

    /**
     * Rejects an account that is null, empty or longer than 128 characters, and any password type
     * other than dynamic, original or thirdParty; each rejection reports IllegalInputParam through
     * dealError and returns false.
     */
    private boolean checkInput() {
        if (StringUtil.isNullOrEmpty(userName) || userName.length() > ACCOUNT_MAXLENGHT) {// 账号不合法
            Logger.e(TAG, "AuthLogin checkInput() userName is empty or error.");
            status = McsStatus.failed;
            dealError(McsError.IllegalInputParam, "AuthLogin checkInput() userName is empty or error.");
            return false;
        }
        if (authNode.pwdType == PwdType.dynamic || authNode.pwdType == PwdType.original || authNode.pwdType == PwdType.thirdParty) {
            return true;
        }
        Logger.e(TAG, "AuthLogin checkInput() pwdType is " + authNode.pwdType);
        status = McsStatus.failed;
        dealError(McsError.IllegalInputParam, "AuthLogin checkInput() pwdType must be AuthNode.PwdType.dynamic or AuthNode.PwdType.original or AuthNode.PwdType.thirdParty.");
        return false;
    }

    /**
     * Fills loginRequest.input through McloudLoginUtil.setRequest, then overrides version, cpid
     * and clienttype, and derives clientkeyDecrypt. It passes an empty string for strPwd.
     */
    private void setRequest() {
        String strPwd = "";
        try {
            McloudLoginUtil.setRequest(loginRequest.input, userName, authNode.pwdType, userPass, strPwd, verifyCode, isAuto, version, extInfo);
            loginRequest.input.version = version;
            loginRequest.input.cpid = cpid;
            loginRequest.input.clienttype = clientType;
            // clientkeyDecrypt is the first 16 characters of toMD5 applied to toMD5(userPass)
            // joined with exKey, in upper case.
            loginRequest.input.clientkeyDecrypt = DecodeUtil.toMD5(DecodeUtil.toMD5(userPass)+exKey).substring(0,16).toUpperCase();
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, "get verName exception");
            status = McsStatus.failed;
            dealError(McsError.IllegalInputParam, "get version exception.");
            return;
        } catch (NoSuchAlgorithmException e) {
            Logger.e(TAG, "DecodeUtil.toMD5 exception", e);
            status = McsStatus.failed;
            dealError(McsError.sdkInnerError, "DecodeUtil.toMD5 exception.");
            return;
        }
        Logger.d(TAG, "setRequest:  this.invoker" + mInvoker + " loginRequest.input " + loginRequest.input);
    }

    /**
     * Creates a fresh 16-character client key for each login and sends it RSA-encrypted in x-SKey,
     * with the cached not-before value in x-CertNotBefore.
     */
    private void setCertificateInfo2Request(String certificateContent, String notBefore) {
        String uuid = UUID.randomUUID().toString();
        // A UUID string has the form 8-4-4-4-12 with hyphens at 8, 13, 18 and 23, so this joins
        // the fourth group (4 hex digits) and the last group (12 hex digits) into 16 hex digits.
        loginRequest.input.clientkeyEncrypt = uuid.substring(19, 23) + uuid.substring(24);
        String skey = getSKey(certificateContent, loginRequest.input.clientkeyEncrypt);
        Map<String, String> sKeyHeader = new HashMap<String, String>();
        sKeyHeader.put("x-SKey", skey);

        sKeyHeader.put("x-CertNotBefore", notBefore);
        loginRequest.addRequestHead(sKeyHeader);
    }

    /**
     * Adds the x-Source header and saves the same value under user_loginxsource; this happens on
     * both the certificate and the no-certificate path.
     */
    private void setXSource2Request(){
        Map<String, String> sKeyHeader = new HashMap<String, String>();
        sKeyHeader.put("x-Source", mXSource);
        loginRequest.addRequestHead(sKeyHeader);
        McsConfig.setString("user_loginxsource", mXSource);
    }

    /**
     * Returns null if parsing, cipher setup or encryption throws; in that case the null value is
     * still placed in the x-SKey header.
     */
    private String getSKey(String certificateContent, String clientKeyEncrypt) {
        String skey = null;
        ByteArrayInputStream bais = null;
        try {
            // Encrypts the ASCII bytes of the 16-character key; 16 bytes fit easily within a
            // PKCS#1 v1.5 block for any usual RSA key size.
            byte[] data = clientKeyEncrypt.getBytes();

            bais = new ByteArrayInputStream(certificateContent.getBytes());
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // generateCertificate reads only the first certificate in the content, which is why
            // only the first PEM block is cached.
            Certificate cert = cf.generateCertificate(bais);

            PublicKey publicKey = cert.getPublicKey();
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            byte[] encryptBytes = cipher.doFinal(data);

            // The ciphertext is sent as upper-case hex, so its length is twice the RSA modulus
            // size in bytes.
            skey = DecodeUtil.bytes2Hex(encryptBytes).toUpperCase();

        } catch (Exception e) {
            Logger.e(TAG, "getSKey failed.", e);
        } finally {
            try {
                if (null != bais) {
                    bais.close();
                }
            } catch (IOException e) {
                Logger.d(TAG, "cert ByteArrayInputStream close failed.");
            }
        }
        return skey;
    }

    /**
     * Writes the account, the password type as a string, the password and the extension info to
     * McsConfig.
     */
    private void saveLoginParam(String name, String pass, PwdType passType, String extinfo) {
        McsConfig.setString("user_loginname", name);
        McsConfig.setString("user_passtype", McsAuthNode.changePassType2Str(passType));
        McsConfig.setString("user_loginpass", pass);
        McsConfig.setString("user_loginextinfo", extinfo);
    }

}
