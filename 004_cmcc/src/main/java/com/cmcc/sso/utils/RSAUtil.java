/*
 * Holds three RSA keys in static fields and uses them for PKCS#1 v1.5 encryption and decryption,
 * and for SHA256withRSA signing and verification. Binary results travel as uppercase hex through
 * StringUtils. getInstance builds the single instance on its first call, and the constructor loads
 * each key that is still null: the server public key from a PEM asset, the client certificate from
 * a certificate asset, and the client private key from thirteen base64 segments supplied by the
 * native library. A load failure is printed and leaves that key and the ones after it null. The
 * crypto methods then log and return null or false instead of throwing.
 */
package com.cmcc.sso.utils;

import android.content.Context;

import com.cmcc.sso.auth.KeyHandlerNative;
import com.cmcc.sso.dynamic.DynamicLoadCore;
import com.cmcc.sso.utils.base64.BASE64Decoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * @ClassName: RSAUtil 
 * @Description: RSA加解密
 */
public class RSAUtil {
    private static final String TAG = RSAUtil.class.getSimpleName();
    
	private final static String KEY_ALGORITHM = "RSA";
	private final static String SIGNATURE_ALGORITHM = "SHA256withRSA";
	private final static String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";
	
	private static PublicKey mServerPublicKey = null; // 服务器公钥
	private static Certificate mClientCert = null; // 第三方客户端证书公钥
	private static PrivateKey mClientPrivateKey = null; // 第三方客户端私钥
	private static RSAUtil mRSAUtil = null;
	
	/**
	 * Creates the instance on the first call and returns it on every later call, so the Context
	 * matters only the first time. The constructor swallows load errors, so an instance with
	 * missing keys is still cached and later calls do not retry loading.
	 */
	public static RSAUtil getInstance(Context c) {
	    if (mRSAUtil == null) {
	        mRSAUtil = new RSAUtil(c);
	    }
	    return mRSAUtil;
	}
	
	private RSAUtil(Context context){
	    // The load order matters: an exception from one loader skips the ones after it, so a bad
	    // server key also leaves both client keys null.
	    try {
            if(mServerPublicKey == null){
                generateServerPublicKey(context);
            }
            if(mClientCert == null){
                generateClientPublicKey(context);
            }
            if(mClientPrivateKey == null){
                generateClientPrivateKey(context);
            }
        } catch (Exception e) {
            e.printStackTrace();   
        }
	}
	 
	/**
	 * @Title: byPublicKeyEncrypt 
	 * @Description: 使用SP服务器公钥加密，加密后转换成16进制
	 */
	public String byPublicKeyEncrypt(String content){
	    // Encrypts the UTF-8 bytes of content with the server public key and returns the
	    // ciphertext as uppercase hex. It returns null when the key is not loaded or any step
	    // throws. With PKCS1 padding the plaintext must fit in the key size minus 11 bytes, for
	    // example 245 bytes for a 2048-bit key; anything longer makes doFinal throw, and null
	    // comes back.
	    String encryptStr = null;
        if(mServerPublicKey == null){
            LogUtil.error("mServerPublicKey == null");
        }else{
            try {
                Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
                cipher.init(Cipher.ENCRYPT_MODE, mServerPublicKey);
                encryptStr = StringUtils.bytesToString(cipher.doFinal(content.getBytes("UTF-8")));
            } catch (Exception e) {
                LogUtil.error(TAG, "RSAUtil-Exception", e);
            }
        }
        return encryptStr;
	}
	
	/**
	 * @Title: byClientPubKeyEncrypt 
	 * @Description: 使用第三方客户端公钥加密
	 */
	public String byClientPubKeyEncrypt(String content){
	    // Same path as byPublicKeyEncrypt, but the public key is taken from the client
	    // certificate.
	    String encryptStr = null;
	    if(mClientCert == null){
	        LogUtil.error("mClientCert == null");
	    }else{
	        try {
	            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
	            cipher.init(Cipher.ENCRYPT_MODE, mClientCert.getPublicKey());
	            encryptStr = StringUtils.bytesToString(cipher.doFinal(content.getBytes("UTF-8")));
	        } catch (Exception e) {
	            LogUtil.error(TAG, "RSAUtil-Exception", e);
	        }
	    }
	    return encryptStr;
	}
	
	/**
	 * @Title: byPrivateKeyDecrypt 
	 * @Description: 使用第三方客户端私钥解密
	 */
	public String byPrivateKeyDecrypt(String decryptStr){
	    // Inverse of the client-key encryption: decryptStr must be hex as produced by
	    // bytesToString. It is turned into bytes, decrypted with the client private key and read
	    // as UTF-8. The result is null on a missing key or any failure, including malformed hex.
	    String decryptContent = null;
        if(mClientPrivateKey == null){
            LogUtil.error("mClientPrivateKey == null");
        }else{
            try {
                Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
                cipher.init(Cipher.DECRYPT_MODE, mClientPrivateKey);
                decryptContent = new String(cipher.doFinal(StringUtils.hex2Bytes(decryptStr)), "UTF-8");
            } catch (Exception e) {
                LogUtil.error(TAG, "RSAUtil-Exception", e);
            }
        }
        return decryptContent;
    }
	
	/** 
     * @Title: sign 
     * @Description: 数字签名
     */
    public String sign(byte[] data){
        // Signs data with SHA256withRSA under the client private key and returns the signature as
        // uppercase hex. Any exception, including one caused by a key that was never loaded, is
        // logged and null is returned.
        String sign = null;
        try {
            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initSign(mClientPrivateKey);
            signature.update(data);
            sign = StringUtils.bytesToString(signature.sign());
        } catch (Exception e) {
            LogUtil.error(TAG, "RSAUtil-Exception", e);
        }
        return sign;
    }
	
	/**
	 * @Title: verifyClient 
	 * @Description: 用第三方客户端公钥校验数字签名
	 */
	public boolean verifyClient(byte[] data, String sign){
	    // Checks a hex signature over data against the public key of the client certificate. A
	    // missing certificate raises NullPointerException, which is caught, so the result stays
	    // false, as it does for malformed hex or any other error.
	    boolean result = false;
	    try {
	        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
	        signature.initVerify(mClientCert.getPublicKey());
	        signature.update(data);
	        result = signature.verify(StringUtils.hex2Bytes(sign));
	    } catch (Exception e) {
	        LogUtil.error(TAG, "RSAUtil-Exception", e);
	    }
	    return result;
	}
	
	/**
	 * @Title: verifyServer 
	 * @Description: 用服务器公钥校验数字签名
	 */
	public boolean verifyServer(byte[] data, String sign){
	    // Same check as verifyClient, but against the server public key.
	    boolean result = false;
	    try {
	        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
	        signature.initVerify(mServerPublicKey);
	        signature.update(data);
	        result = signature.verify(StringUtils.hex2Bytes(sign));
	    } catch (Exception e) {
	        LogUtil.error(TAG, "RSAUtil-Exception", e);
	    }
	    return result;
	}
	
	/**
     * @Title: generateServerPublicKey 
     * @Description: 从assets目录获取服务器公钥
     */
    public void generateServerPublicKey(Context context) throws Exception {
        // Reads the PEM asset, drops every line that starts with '-' (the BEGIN and END markers),
        // and appends '\r' after each remaining line. The joined text is then base64-decoded into
        // an X.509 key spec for the BC provider.
        InputStream inPublic = null;
        BufferedReader br = null;
        try {
            inPublic = DynamicLoadCore.readAssetsFromJar("serverPublicKey.pem");
            br = new BufferedReader(new InputStreamReader(inPublic));
            String readLine = null;
            StringBuilder sb = new StringBuilder();
            while ((readLine = br.readLine()) != null) {
                // An empty line would make charAt(0) throw StringIndexOutOfBoundsException, which
                // is not one of the caught types, so it propagates unchanged.
                if (readLine.charAt(0) == '-') {
                    continue;
                } else {
                    sb.append(readLine);
                    sb.append('\r');
                }
            }
            br.close();
            BASE64Decoder base64Decoder = new BASE64Decoder();
            byte[] buffer = base64Decoder.decodeBuffer(sb.toString());
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM, "BC");
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            mServerPublicKey = keyFactory.generatePublic(keySpec);
        } catch (IOException e) {
            throw new Exception("公钥数据流读取错误");
        } catch (NullPointerException e) {
            throw new Exception("公钥输入流为空");
        }
    }
    
    /**
     * @Title: generateClientPublicKey 
     * @Description: 从assets目录获取第三方客户端证书公钥
     */
    public void generateClientPublicKey(Context context) throws Exception {
        // Parses the certificate asset as X.509 and keeps the whole Certificate; callers take its
        // public key when encrypting or verifying.
        CertificateFactory cerFactory = CertificateFactory.getInstance("X.509");
        mClientCert = cerFactory.generateCertificate(DynamicLoadCore.readAssetsFromJar("clientCert.crt"));
    }
    
    /**
     * @Title: generateClientPrivateKey 
     * @Description: 从本地库分段获取第三方客户端私钥
     */
    public void generateClientPrivateKey(Context context) throws Exception {
        try {
            // Rebuilds the PKCS#8 private key text from native segments 1 through 13, since the
            // loop stops before 14, with '\r' after each one, then base64-decodes it for the BC
            // key factory. The segments are appended in index order, and that order becomes the
            // order of the decoded bytes.
            StringBuilder sb = new StringBuilder();
            for(int i = 1; i < 14; i++){
                sb.append(KeyHandlerNative.getSecret(i));
                sb.append('\r');
            }
            BASE64Decoder base64Decoder = new BASE64Decoder();
            byte[] buffer = base64Decoder.decodeBuffer(sb.toString());
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM, "BC");
            mClientPrivateKey = keyFactory.generatePrivate(keySpec);
        } catch (IOException e) {
            throw new Exception("公钥数据流读取错误");
        } catch (NullPointerException e) {
            throw new Exception("公钥输入流为空");
        }
    }
}
