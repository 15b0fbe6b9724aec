/*
 * Runs an account login against the cloud auth service and reports the outcome to an
 * McsAuthListener through a single McsAuthNode. exec validates the input, then either fetches the
 * server certificate with GetCert or sends ThirdLogin straight away with an RSA-encrypted client
 * key in the headers. GetCertCallBack checks the returned chain and either stores the first
 * certificate and logs in with it, or falls back to a login without a certificate.
 * ThirdLoginCallBack marks the session online on success. On HTTP or socket errors it retries up
 * to three times on a Timer, and for certain server codes it refetches the certificate or requests
 * a verification code through VerfyCodeCallBack. The shared SaveLoginData offline flag and the
 * McsConfig entries written here are the state that ties these steps together.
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
 * A base operation whose lifecycle hooks (preInit, preExec, prePause, preCancel) gate each public
 * entry point. The status and result fields it inherits are rewritten by the three private
 * callback classes as the requests complete.
 */
public class McloudLogin extends McsBaseOperation
{
    /**
     * 登录字段 登录过程提供客户端版本号
     */
    private String version;
    
    /**
     * 三方登录必要参数extinfo
     */
    private String extInfo;
    
    /**
     * 第一次登录重试间隔
     */
    private static final int FIRST_TRY_INTERVAL = 6000;
    
    /**
     * 第二次登录重试间隔
     */
    private static final int SECOND_TRY_INTERVAL = 11000;
    
    /**
     * 第三次登录重试间隔
     */
    private static final int THIRD_TRY_INTERVAL = 22000;
    
    /**
     * xsource
     */
    private String mXSource;
    
    private static final String TAG = "McloudLogin";
    
    /**
     * 账号字数上限
     */
    private static final int ACCOUNT_MAXLENGHT = 128;
    
    /**
     * Counts transport-error retries of ThirdLogin; the retry branch runs only while it is below
     * 3, so at most three retries follow the first attempt.
     */
    private int retryTime = 0;
    
    /**
     * Counts extra GetCert requests made after a chain fails validation; once it reaches 2, the
     * login proceeds without a certificate.
     */
    private int checkCerValidateTime = 0;
    
    /**
     * Counts certificate refetches triggered by server code 200059509 in ThirdLoginCallBack; it is
     * capped at 2 in the same way as checkCerValidateTime.
     */
    private int getCerFailTime = 0;
    
    private String userName, userPass, verifyCode;
    
    /**
     * Passed through to McloudLoginUtil.setRequest together with the credentials.
     */
    private boolean isAuto;
    
    private McsAuthListener mCallback;
    
    /**
     * Holds the most recent ThirdLogin request; it is replaced on every attempt, so
     * ThirdLoginCallBack reads output from the latest one.
     */
    private ThirdLogin loginRequest;
    
    private VerfyCode verfyCodeRequest;
    
    private GetCert getCertRequest;
    
    /**
     * Created anew for every scheduled retry; pause and cancel stop only the timer held here.
     */
    private Timer retryTimer;
    
    /**
     * Set once a login without a certificate has been sent, so that reLogin repeats that same kind
     * of login instead of going back through GetCert.
     */
    private boolean noNeedCerLogin = false;
    
    private McsAuthNode authNode;
    
    /**
     * Server code and description of the last failed login, kept so that VerfyCodeCallBack can
     * report them after the verification-code request finishes.
     */
    private String errorCode, desc;
    
    // ===============================初始化===================================
    public McloudLogin(Object invoker, McsAuthListener callback, String userName, String userPass,
        String verifyCode, PwdType pwdType, boolean isAuto, String extInfo)
    {
        // Marks the shared login state offline before init, so that the isOffline check in exec
        // sends this instance through the login path.
        SaveLoginData.setOffline(true);
        this.init(invoker, callback, userName, userPass, verifyCode, pwdType, isAuto, extInfo);
    }
    
    public McloudLogin(Object invoker, McsAuthListener callback, String userName, String userPass,
        String verifyCode, PwdType pwdType, boolean isAuto, Map<String, String> extInfoMap)
    {
        SaveLoginData.setOffline(true);
        // The extra-info map is flattened to a string by CommonUtil.map2Str, so both constructors
        // store extInfo in the same form.
        String extInfo = CommonUtil.map2Str(extInfoMap);
        this.init(invoker, callback, userName, userPass, verifyCode, pwdType, isAuto, extInfo);
    }
    
    public void init(Object mInvoker, McsAuthListener callback, String userName, String userPass,
        String verifyCode, PwdType pwdType, boolean isAuto, String extInfo)
    {
        // If preInit refuses, no field is touched and the instance keeps its earlier settings.
        if (preInit())
        {
            // Gives each init a fresh result node and drops references to earlier requests, so
            // that pause or cancel cannot cancel a request from a previous run.
            authNode = new McsAuthNode();
            loginRequest = null;
            verfyCodeRequest = null;
            getCertRequest = null;
            
            this.mInvoker = mInvoker;
            mCallback = callback;
            this.userName = userName;
            this.userPass = userPass;
            this.verifyCode = verifyCode;
            this.isAuto = isAuto;
            this.extInfo = extInfo;
            authNode.pwdType = pwdType;
            
            // Resets all three retry budgets so that a reused instance gets the full number of
            // retries again.
            retryTime = 0;
            checkCerValidateTime = 0;
            getCerFailTime = 0;
            
            // Persists the credentials before any request is sent; the verification-code branch of
            // ThirdLoginCallBack later reads user_passtype back from McsConfig.
            saveLoginParam(userName, userPass, pwdType, this.extInfo);
        }
    }
    
    @Override
    public void option(Map<String, String> options)
    {
        // Only the version key is read, and other keys are ignored; call this before exec, because
        // setRequest reads version when it builds the login input.
        if (options != null && (!options.isEmpty()))
        {
            if (options.containsKey("version"))
            {
                version = options.get("version");
            }
        }
    }
    
    @Override
    public int mcsCallback(Object invoker, McsRequest request, McsEvent event, McsParam param)
    {
        // The operation receives events only through its inner callback classes, so this inherited
        // hook does nothing.
        return 0;
    }
    
    @Override
    public void pause()
    {
        // pause and cancel share the same teardown: every outstanding request and the retry timer
        // are cancelled before the listener is told; they differ only in the event sent.
        if (prePause())
        {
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
            
            if (retryTimer != null)
            {
                retryTimer.cancel();
            }
            
            callback(McsEvent.paused, null, null, null);
        }
    }
    
    @Override
    public void cancel()
    {
        if (preCancel())
        {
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
            
            if (retryTimer != null)
            {
                retryTimer.cancel();
            }
            
            callback(McsEvent.canceled, null, null, null);
        }
    }
    
    @Override
    public void exec()
    {
        Logger.i(TAG, "exec begin");
        if (preExec())
        {
            // When the session is already online, nothing is sent and success is reported at once
            // with whatever result already holds.
            if (SaveLoginData.isOffline())
            {
                // checkInput reports its own failure through dealError, so a false return needs no
                // further handling here.
                if (checkInput())
                {
                    invokeLoginNeedCertificate();
                }
                
            }else{
                authNode.isOffline = SaveLoginData.isOffline();
                callback(McsEvent.success, result.mcsError, result.mcsDesc, null);
            }
            
        }
    }
    
    /**
     * A null argument is ignored and the previous x-Source is kept; setXSource2Request sends
     * whatever value is stored at that time.
     */
    public void setXSource(String mXSource)
    {
        if (mXSource != null)
        {
            this.mXSource = mXSource;
        }
    }
    
    @Override
    protected void callback(McsEvent mcsEvent, McsError mcsError, String mcsDesc, McsParam mcsParam)
    {
        // Only error events copy the error and description into result. The listener never
        // receives mcsError or mcsDesc directly and must read them from the operation's result.
        if (mcsEvent == McsEvent.error)
        {
            result.mcsError = mcsError;
            result.mcsDesc = mcsDesc;
        }
        if (mCallback != null)
        {
            mCallback.onMcsAuthEvent(mInvoker, this, mcsEvent, mcsParam, authNode);
        }
        Logger.d(TAG, "callback: this.mInvoker" + mInvoker + " mcsEvent: " + mcsEvent);
    }
    
    /**
     * Common failure path: it records the error in result, forces the offline state, mirrors it
     * into authNode and then hands off to the inherited doError.
     */
    private void dealError(McsError mcsError, String mcsDesc)
    {
        status = McsStatus.failed;
        result.mcsDesc = mcsDesc;
        result.mcsError = mcsError;
        SaveLoginData.setOffline(true);
        authNode.isOffline = SaveLoginData.isOffline();
        doError();
    }
    
    /**
     * 携带证书信息登录；本地没有证书信息时先获取证书
     */
    private void invokeLoginNeedCertificate()
    {
        Logger.d(TAG, "loginNeedCertificate begin");
        // Both stored values are written by GetCertCallBack and cleared by the 200059509 branch of
        // ThirdLoginCallBack. A new GetCert is sent only when both are empty; if just one is
        // empty, the login goes ahead with the certificate headers.
        String serverCertContent = McsConfig.get("server_cert_content");
        String serverCertNotBefore = McsConfig.get("server_cert_not_before");
        if (StringUtil.isNullOrEmpty(serverCertContent)
            && StringUtil.isNullOrEmpty(serverCertNotBefore))
        {
            Logger.d(TAG, " getCertificateInfo begin invoke GetCert");
            getCertRequest = new GetCert(mInvoker, new GetCertCallBack());
            getCertRequest.send();
        }
        else
        {
            loginRequest = new ThirdLogin(mInvoker, new ThirdLoginCallBack());
            ThirdLoginInput tmpInput = new ThirdLoginInput();
            loginRequest.input = tmpInput;
            // setRequest must run before the header setters because it fills loginRequest.input,
            // and setCertificateInfo2Request then writes clientkeyEncrypt into that same input.
            setRequest();
            
            setCertificateInfo2Request(serverCertContent, serverCertNotBefore);
            setXSource2Request();
            loginRequest.send();
        }
    }
    
    private void invokeLoginNoNeedCertificate()
    {
        Logger.d(TAG, "loginNoNeedCertificate begin");
        // Setting the flag before sending makes any transport retry of this request take the same
        // path as this one.
        noNeedCerLogin = true;
        loginRequest = new ThirdLogin(mInvoker, new ThirdLoginCallBack());
        ThirdLoginInput tmpInput = new ThirdLoginInput();
        loginRequest.input = tmpInput;
        setRequest();
        setXSource2Request();
        loginRequest.send();
    }
    
    /**
     * 按规则重新请求登录
     */
    private void reLogin()
    {
        // Runs on the retry Timer thread, not the thread that called exec. The offline check stops
        // it from logging in again if another login brought the session online during the delay.
        status = McsStatus.running;
        if(SaveLoginData.isOffline()){
            if (noNeedCerLogin)
            {
                invokeLoginNoNeedCertificate();
            }
            else
            {
                invokeLoginNeedCertificate();
            }
        }else{
            authNode.isOffline = SaveLoginData.isOffline();
            callback(McsEvent.success, result.mcsError, result.mcsDesc, null);
        }
    }
    
    /**
     * 获取验证码
     */
    private void invokeVerfyCodeRequest()
    {
        // The account sent for the code is the login name given at init.
        verfyCodeRequest = new VerfyCode(mInvoker, new VerfyCodeCallBack());
        verfyCodeRequest.input = new VerfyCodeInput();
        verfyCodeRequest.input.account = userName;
        verfyCodeRequest.send();
    }
    
    private void invokeGetCerRequest()
    {
        getCertRequest = new GetCert(mInvoker, new GetCertCallBack());
        getCertRequest.send();
    }
    
    // =============================checkInputParam============================
    private boolean checkInput()
    {
        boolean checkSuccess = false;
        // A null or empty name, or one longer than 128 characters, fails. For example, a
        // 129-character name is rejected with IllegalInputParam and no request is sent.
        if (StringUtil.isNullOrEmpty(userName) || userName.length() > ACCOUNT_MAXLENGHT)
        {
            Logger.e(TAG, "AuthLogin checkInput() userName is empty or error.");
            status = McsStatus.failed;
            dealError(McsError.IllegalInputParam, "AuthLogin checkInput() userName is empty or error.");
        }
        else if (authNode.pwdType != PwdType.dynamic && authNode.pwdType != PwdType.original
            && authNode.pwdType != PwdType.thirdParty)
        {
            Logger.e(TAG, "AuthLogin checkInput() pwdType is " + authNode.pwdType);
            status = McsStatus.failed;
            dealError(McsError.IllegalInputParam, "AuthLogin checkInput() pwdType must be AuthNode.PwdType.dynamic "
                + "or AuthNode.PwdType.original or AuthNode.PwdType.thirdParty.");
        }
        else
        {
            checkSuccess = true;
        }
        return checkSuccess;
    }
    
    // ================================setRequest==============================
    private void setRequest()
    {
        try
        {
            // McloudLoginUtil fills the ThirdLoginInput from the credentials, password type,
            // version and extInfo. The null argument is passed in that fixed position on every
            // call.
            McloudLoginUtil.setRequest(loginRequest.input, userName, authNode.pwdType, userPass,
                null, verifyCode, isAuto, version, extInfo);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Logger.e(TAG, "get verName exception");
            status = McsStatus.failed;
            dealError(McsError.IllegalInputParam, "get version exception.");
            return;
        }
        catch (NoSuchAlgorithmException e)
        {
            Logger.e(TAG, "DecodeUtil.toMD5 exception", e);
            status = McsStatus.failed;
            dealError(McsError.sdkInnerError, "DecodeUtil.toMD5 exception.");
            return;
        }
        Logger.d(TAG, "setRequest:  this.invoker" + mInvoker + " loginRequest.input "
            + loginRequest.input);
    }
    
    private void setCertificateInfo2Request(String serverCertContent, String serverCertNotBefore)
    {
        // A random UUID string has the standard 36-character 8-4-4-4-12 form. Characters 19 to 22
        // are the fourth group and everything from index 24 on is the last group of 12, so the
        // client key is always 4 + 12 = 16 hex characters.
        String clientkey = UUID.randomUUID().toString();
        loginRequest.input.clientkeyEncrypt = clientkey.substring(19, 23) + clientkey.substring(24);
        // The client key is sent in clear in the request body and, encrypted with the server
        // certificate's public key, as the x-SKey header; x-CertNotBefore tells which certificate
        // was used.
        String sKey = getSKey(serverCertContent, loginRequest.input.clientkeyEncrypt);
        
        Map<String, String> addHeads = new HashMap<String, String>();
        addHeads.put("x-SKey", sKey);
        addHeads.put("x-CertNotBefore", serverCertNotBefore);
        loginRequest.addRequestHead(addHeads);
    }
    
    private void setXSource2Request()
    {
        Map<String, String> tmpMap = new HashMap<String, String>();
        tmpMap.put("x-Source", mXSource);
        loginRequest.addRequestHead(tmpMap);
        // The x-Source value is also persisted under user_loginxsource, including a null one if
        // setXSource was never called.
        McsConfig.setString("user_loginxsource", mXSource);
    }
    
    /**
     * 用服务端证书公钥RSA加密clientkey，返回大写十六进制串；失败返回null
     */
    private String getSKey(String serverCertContent, String clientkeyEncrypt)
    {
        String sKey = null;
        ByteArrayInputStream bis = null;
        try
        {
            byte[] clientkeyByte = clientkeyEncrypt.getBytes();
            // The certificate text is read as PEM or DER by the X.509 CertificateFactory; any
            // parse or cipher error lands in the catch, and the method then returns null.
            bis = new ByteArrayInputStream(serverCertContent.getBytes());
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            X509Certificate x509Certificate = (X509Certificate)factory.generateCertificate(bis);
            PublicKey publicKey = x509Certificate.getPublicKey();
            Cipher ci = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            ci.init(Cipher.ENCRYPT_MODE, publicKey);
            
            // RSA with PKCS1 padding over the 16-byte key gives one block the size of the key
            // modulus, which bytes2Hex turns into two hex characters per byte.
            byte[] resultByte = ci.doFinal(clientkeyByte);
            sKey = DecodeUtil.bytes2Hex(resultByte).toUpperCase();
            
        }
        catch (Exception e)
        {
            Logger.e(TAG, "getSKey failed.", e);
        }
        finally
        {
            if (bis != null)
            {
                try
                {
                    bis.close();
                }
                catch (IOException e)
                {
                    Logger.d(TAG, "cert ByteArrayInputStream close failed.");
                }
            }
        }
        
        return sKey;
    }
    
    /**
     * Stores the login name, the password type converted to its string form, the password as given
     * and extInfo in McsConfig, where later steps such as the verification-code check read them
     * back.
     */
    private void saveLoginParam(String userName, String userPass, PwdType pwdType, String extInfo)
    {
        McsConfig.setString("user_loginname", userName);
        String passType = McsAuthNode.changePassType2Str(pwdType);
        McsConfig.setString("user_passtype", passType);
        McsConfig.setString("user_loginpass", userPass);
        McsConfig.setString("user_loginextinfo", extInfo);
    }
    
    // ================================callback===============================================
    private class VerfyCodeCallBack implements McsResponse
    {
        @Override
        public int mcsCallback(Object invoker, McsRequest request, McsEvent event, McsParam param)
        {
            if (event == McsEvent.success)
            {
                // A successful code fetch still ends the login as a failure: the listener gets an
                // error event carrying the earlier server code and description, with the captcha
                // placed in authNode.captcha.
                status = McsStatus.succeed;
                
                result.serverCode = errorCode;
                result.mcsDesc = desc;
                SaveLoginData.setOffline(true);
                authNode.captcha = ((VerfyCode)request).output;
                authNode.isOffline = SaveLoginData.isOffline();
                callback(McsEvent.error, result.mcsError, result.mcsDesc, param);
            }
            else
            {
                // If the code request fails, its own result replaces the login result and
                // authNode.captcha is cleared before doError.
                result = ((McsBaseRequest)request).result;
                SaveLoginData.setOffline(true);
                authNode.captcha = null;
                authNode.isOffline = SaveLoginData.isOffline();
                doError();
            }
            return 0;
        }
    }
    
    private class GetCertCallBack implements McsResponse
    {
        @Override
        public int mcsCallback(Object invoker, McsRequest request, McsEvent event, McsParam param)
        {
            Logger.d(TAG, " GetCertCallBack mcsCallback begin event=" + event);
            // The GetCert result replaces result before the outcome is checked, so a later failure
            // report reflects this request unless another step overwrites it.
            result = ((McsBaseRequest)request).result;
            if (event == McsEvent.success)
            {
                GetCertOutput output = ((GetCert)request).output;
                Logger.d(TAG, " GetCertCallBack mcsCallback output" + output.toString());
                if (isValidate(output))
                {
                    // Only the first certificate of the validated chain is stored for use by
                    // getSKey, together with the notBefore value sent later as x-CertNotBefore.
                    String serverCertContent = getServerFirstCert(output.content);
                    McsConfig.setString("server_cert_content", serverCertContent);
                    McsConfig.setString("server_cert_not_before", output.notBefore);
                    // The login is sent before the server info is saved to McsConfig;
                    // invokeLoginNeedCertificate then reads back the values stored just above.
                    invokeLoginNeedCertificate();
                    Map<String, String> outlineConfig = new HashMap<String, String>();
                    McloudLoginUtil.addServerInfo2Map(outlineConfig);
                    McsConfig.save(outlineConfig);
                }
                else
                {
                    // A chain that fails validation is fetched again at most twice more; after
                    // that the login goes ahead without a certificate instead of failing.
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
                
            }
            else
            {
                // Any GetCert failure falls back to a login without a certificate, with no retry.
                invokeLoginNoNeedCertificate();
            }
            return 0;
        }
        
        /**
         * 取证书链中的第一张证书；找不到第二张证书的起始位置时返回整个证书链
         */
        private String getServerFirstCert(String chains)
        {
            // The search starts at index 2 so that the BEGIN marker at the very start of the chain
            // is not found. For example, if the second marker starts at index 1200, the first 1200
            // characters are returned; a chain with only one certificate is returned whole.
            String firstCer = chains;
            int fisrtIndex = 2;
            int secondIndex = chains.indexOf("-----BEGIN CERTIFICATE-----", fisrtIndex);
            if (secondIndex > fisrtIndex)
            {
                firstCer = chains.substring(0, secondIndex);
            }
            return firstCer;
        }
        
        private boolean isValidate(final GetCertOutput output)
        {
            boolean validateResult = false;
            ByteArrayInputStream bis = null;
            // Missing content or notBefore fails validation at once, which sends GetCertCallBack
            // into its retry-or-fallback branch.
            if (output.content == null || output.notBefore == null)
            {
                return false;
            }
            try
            {
                bis = new ByteArrayInputStream(output.content.getBytes());
                
                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                List<Certificate> tlsChainCerts = new ArrayList<Certificate>();
                // Reads certificates one after another until the stream is used up, so the list
                // follows the order of the text; an empty or malformed chain throws and the method
                // returns false.
                while (bis.available() > 0)
                {
                    
                    tlsChainCerts.add(factory.generateCertificate(bis));
                }
                // The last certificate is treated as the root of the chain.
                int size = tlsChainCerts.size() - 1;
                
                CertPathValidator validator = CertPathValidator.getInstance("PKIX");
                //first validator
                X509TrustManager standardTrustManager = null;
                X509Certificate[] root = new X509Certificate[]{((X509Certificate)tlsChainCerts.get(size))};
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");
                // Passing a null KeyStore makes the factory use the platform's default certificate
                // store; only the root is checked against it, using the first trust manager
                // returned.
                trustManagerFactory.init((KeyStore)null);
                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                if (trustManagers.length > 0)
                {
                    TrustManager e = trustManagers[0];
                    try
                    {
                        standardTrustManager = (X509TrustManager)e;
                        standardTrustManager.checkServerTrusted(root, "PKIX");
                    }
                    catch (CertificateException e1)
                    {
                        Logger.d(TAG, "first step fail" ,e1);
                        return false;
                    }
                }
                // A one-certificate chain is accepted once its single certificate passes the check
                // above.
                if (tlsChainCerts.size() == 1)
                {
                    Logger.d(TAG, "check Certificate finish certs.size() = 1");
                    return true;
                }
                //second validatot
                for (int j = tlsChainCerts.size() - 2 ; j > -1; j--)
                {
                    List<Certificate> tmpChain = new ArrayList<Certificate>();
                    tmpChain.add(tlsChainCerts.get(j));
                    TrustAnchor anchor = new TrustAnchor((X509Certificate)tlsChainCerts.get(j + 1),
                        null);
                    java.security.cert.PKIXParameters params = new PKIXParameters(
                        Collections.singleton(anchor));
                    params.setRevocationEnabled(false);
                    try
                    {
                    
                        validator.validate(factory.generateCertPath(tmpChain), params);
                    }
                    catch (Exception e)
                    {
                        Logger.d(TAG, "second step fail. Use " + (j + 1) + " validate " + j ,e);
                        return false;
                    }
                }
                
                validateResult = true;
            }
            catch (Exception e)
            {
                Logger.e(TAG, "isValidate exception", e);
            }
            finally
            {
                if (bis != null)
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
            return validateResult;
        }
    }
    
    private class ThirdLoginCallBack implements McsResponse
    {
        @Override
        public int mcsCallback(Object invoker, McsRequest request, McsEvent event, McsParam param)
        {
            // Every login response replaces result, so the retry and error branches below read the
            // mcsError and serverCode of this attempt.
            result = ((McsBaseRequest)request).result;
            
            if (event == McsEvent.success)
            {
                ThirdLoginResult aasResult = ((ThirdLogin)request).output;
                // Only returnResult "0" counts as success. A success event with any other value is
                // treated as a failure and reported as IllegalOutputParam.
                if (aasResult != null && aasResult.returnResult.equals("0"))
                {
                    status = McsStatus.succeed;
                    SaveLoginData.setOffline(false);
                    // The session is marked online before saving the config, so that a reLogin
                    // waiting on the timer will report success instead of logging in again.
                    McloudLoginUtil.saveConfig(aasResult);
                    
                    authNode.isOffline = SaveLoginData.isOffline();
                    if (aasResult.clientVersion != null)
                    {
                        authNode.clientVersion.description = aasResult.clientVersion.description;
                        authNode.clientVersion.forceupdate = aasResult.clientVersion.forceupdate;
                        authNode.clientVersion.md5 = aasResult.clientVersion.md5;
                        authNode.clientVersion.name = aasResult.clientVersion.name;
                        authNode.clientVersion.size = aasResult.clientVersion.size;
                        authNode.clientVersion.updateMode = aasResult.clientVersion.updateMode;
                        authNode.clientVersion.url = aasResult.clientVersion.url;
                        authNode.clientVersion.version = aasResult.clientVersion.version;
                    }
                    // The token expiry time from the response becomes authNode.timeout.
                    authNode.timeout = aasResult.atExpiretime;
                    
                    // 常用字段放入field中
                    Map<String, String> fields = new HashMap<String, String>();
                    String areaCode = aasResult.areaCode;
                    String provCode = aasResult.provCode;
                    if (!StringUtil.isNullOrEmpty(areaCode))
                    {
                        fields.put("areaCode", areaCode);
                    }
                    if (!StringUtil.isNullOrEmpty(provCode))
                    {
                        fields.put("provCode", provCode);
                    }
                    
                    // authNode.fields is replaced only when at least one code is present;
                    // otherwise whatever it held before is left in place.
                    if (!fields.isEmpty())
                    {
                        authNode.fields = fields;
                    }
                    
                    callback(event, result.mcsError, result.mcsDesc, param);
                }
                else
                {
                    dealError(McsError.IllegalOutputParam, "AasResult is null");
                    Logger.e(TAG, "AasResult is null");
                }
            }
            else if ((result.mcsError == McsError.HttpError || result.mcsError == McsError.SocketError)
                && retryTime < 3)
            {
                // The delay grows with each attempt: retryTime 1 waits 6000 ms, 2 waits 11000 ms
                // and 3 waits 22000 ms. A fourth transport failure finds retryTime at 3 and falls
                // through to the final error branch.
                retryTime++;
                int delay = 0;
                switch (retryTime)
                {
                    case 1:
                        delay = FIRST_TRY_INTERVAL;
                        break;
                    case 2:
                        delay = SECOND_TRY_INTERVAL;
                        break;
                    case 3:
                        delay = THIRD_TRY_INTERVAL;
                        break;
                    default:
                        break;
                }
                
                // A new Timer is made for each retry and kept in retryTimer, so that pause or
                // cancel can stop the pending attempt.
                retryTimer = new Timer();
                retryTimer.schedule(new TimerTask()
                {
                    
                    @Override
                    public void run()
                    {
                        reLogin();
                    }
                }, delay);
                
            }
            else
            {
                // Saved here so that VerfyCodeCallBack can report this failure once the
                // verification code has been fetched.
                errorCode = result.serverCode;
                desc = result.mcsDesc;
                SaveLoginData.setOffline(true);
                authNode.isOffline = SaveLoginData.isOffline();
                // Code 200059504 always leads to a verification-code request. Codes 9441 and 9442
                // do so only when the stored password type is not dynamic; with a dynamic password
                // they fall through to the generic error handling.
                if ("200059504".equals(errorCode)
                    || (("9441".equals(errorCode) || "9442".equals(errorCode)) && McsAuthNode.changeStr2PassType(McsConfig.get("user_passtype")) != PwdType.dynamic))
                {
                    invokeVerfyCodeRequest();
                }
                else
                {
                    // For 9434, the liveupdate address and the client-version details from the
                    // response are copied out. The flow then continues to the generic error
                    // report, since 9434 is not 200059509.
                    if ("9434".equals(errorCode))
                    {
                        ThirdLoginResult thirdLoginResult = loginRequest.output;
                        if (thirdLoginResult != null)
                        {
                            if (thirdLoginResult.serverinfo != null)
                            {
                                McsConfig.setString("addr_liveupdate",
                                    (String)thirdLoginResult.serverinfo.get("liveupdateurl"));
                            }
                            if (thirdLoginResult.clientVersion != null)
                            {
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
                        
                    }
                    // Clearing both stored certificate values makes invokeLoginNeedCertificate
                    // fetch a new certificate on later logins. After two such refetches, this code
                    // leads to a login without a certificate.
                    if ("200059509".equals(errorCode))
                    {
                        if (getCerFailTime < 2)
                        {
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
                        // 常用字段放入field中
                        Map<String, String> fields = new HashMap<String, String>();
                        // Reads output from the latest login request. tmpTicket and passID, when
                        // present, are handed to the listener through authNode.fields alongside
                        // the error.
                        ThirdLoginResult thirdLoginResult = loginRequest.output;
                        if (thirdLoginResult != null && thirdLoginResult.ServiceInfo != null)
                        {
                            String tmpTicket = thirdLoginResult.ServiceInfo.tmpTicket;
                            String passID = thirdLoginResult.ServiceInfo.passID;
                            if (!StringUtil.isNullOrEmpty(tmpTicket))
                            {
                                fields.put("tmpTicket", tmpTicket);
                            }
                            if (!StringUtil.isNullOrEmpty(passID))
                            {
                                fields.put("passID", passID);
                            }
                        }
                        
                        if (!fields.isEmpty())
                        {
                            authNode.fields = fields;
                        }
                        doError();
                    }
                }
            }
            return 0;
        }
    }
}
