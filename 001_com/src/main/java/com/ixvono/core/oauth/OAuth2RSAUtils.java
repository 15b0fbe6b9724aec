/*
 * Encrypts a string with an RSA public key and decrypts Base64 ciphertext with an RSA private key,
 * both in PKCS#1 v1.5 padding and with Base64 text lacking line breaks. Each call chooses a key
 * string by the login environment type from EnvUtils, lets a system property replace it, decodes
 * it and builds the key through KeyFactory. No state is kept between calls, since each one builds
 * its own KeyFactory and Cipher.
 */
package com.ixvono.core.oauth;

import android.util.Base64;

import com.cmcc.cmrcs.android.ui.utils.EnvUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Static RSA helpers for OAuth2 login data: encrypt uses the public key and decrypt uses the
 * private key. A run against another server names its public key and the client's private key by
 * the settings msgsync.server.key and msgsync.client.key.
 */
class OAuth2RSAUtils {

    /**
     * Throws so that even a reflective call cannot create an instance.
     */
    private OAuth2RSAUtils() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * 加密算法RSA
     */
    private static final String ALGORITHM = "RSA";
    /**
     * 公钥
     */
    private static final String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDG0rmwKNdjA8crVaZizYl1LIMS6CJ7gaTqTdLUZn3nJ2WVqjYirm2AIgtFOF3Z7SJnGcOfHBmm7IvZTpLcbjUjYlosrA4b4PhkDilU3tmPkCun7SojW7qVwKRMOEwY35fNMuzagUcO6P/kl39p4WVpLh3W+ofIj/+FFWopGw1FbQIDAQAB";
    private static final String publicKeyTest = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDG0rmwKNdjA8crVaZizYl1LIMS6CJ7gaTqTdLUZn3nJ2WVqjYirm2AIgtFOF3Z7SJnGcOfHBmm7IvZTpLcbjUjYlosrA4b4PhkDilU3tmPkCun7SojW7qVwKRMOEwY35fNMuzagUcO6P/kl39p4WVpLh3W+ofIj/+FFWopGw1FbQIDAQAB";
    /**
     * 私钥
     */
    private static final String privateKey = "YOUR_RSA_PRIVATE_KEY";
    private static final String privateKeyTest = "YOUR_RSA_PRIVATE_KEY";

    /**
     * 加密填充方式
     */
    private static final String ECB_PKCS1_PADDING = "RSA/ECB/PKCS1Padding";
    private static final String CHARSET_NAME = "UTF-8";

    /**
     * 通过公钥进行RSA加密
     */
    public static String encrypt(String content) throws NoSuchAlgorithmException, InvalidKeyException,
            InvalidKeySpecException, NoSuchPaddingException, UnsupportedEncodingException, IllegalBlockSizeException,
            BadPaddingException {
        // Starts empty; an environment type other than 0, 1 or 2 leaves it so unless the system
        // property below supplies a key.
        String loginEnv = "";
        if (EnvUtils.getLoginTestEnvironmentType() == 0) {
            loginEnv = OAuth2RSAUtils.publicKey;
        } else if (EnvUtils.getLoginTestEnvironmentType() == 1) {
            loginEnv = OAuth2RSAUtils.publicKey;
        } else if (EnvUtils.getLoginTestEnvironmentType() == 2) {
            loginEnv = OAuth2RSAUtils.publicKey;
        }
        // getProperty returns the chosen key when the property is unset, so the property wins only
        // when present.
        loginEnv = System.getProperty("msgsync.server.key", loginEnv);
        byte[] public_key = Base64.decode(loginEnv, Base64.NO_WRAP);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        // The decoded bytes must be an X.509 SubjectPublicKeyInfo, or this throws
        // InvalidKeySpecException.
        PublicKey key = keyFactory.generatePublic(new X509EncodedKeySpec(public_key));
        //得到公钥对象
        RSAPublicKey publicKey1 = (RSAPublicKey) key;
        //加密
        Cipher cipher = Cipher.getInstance(ECB_PKCS1_PADDING);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey1);
        // PKCS#1 padding takes 11 bytes of each block, so with a 1024-bit key the UTF-8 input may
        // be at most 128 − 11 = 117 bytes before doFinal throws IllegalBlockSizeException; the
        // 128-byte result becomes 172 Base64 characters, and random padding makes repeated calls
        // on one input give different text.
        String outStr = Base64.encodeToString(cipher.doFinal(content.getBytes(CHARSET_NAME)), Base64.NO_WRAP);
        return outStr;
    }

    /**
     * 通过私钥进行RSA解密
     */
    public static String decrypt(String content) throws NoSuchAlgorithmException, InvalidKeyException,
            InvalidKeySpecException, NoSuchPaddingException, UnsupportedEncodingException, IllegalBlockSizeException,
            BadPaddingException {
        String loginEnv = "";
        if (EnvUtils.getLoginTestEnvironmentType() == 0) {
            loginEnv = OAuth2RSAUtils.privateKey;
        } else if (EnvUtils.getLoginTestEnvironmentType() == 1) {
            loginEnv = OAuth2RSAUtils.privateKey;
        } else if (EnvUtils.getLoginTestEnvironmentType() == 2) {
            loginEnv = OAuth2RSAUtils.privateKey;
        }
        // Same choice as in encrypt, but with the client property and the private key string.
        loginEnv = System.getProperty("msgsync.client.key", loginEnv);
        // Expects the Base64 text that encrypt returns.
        byte[] inputByte = Base64.decode(content.getBytes(CHARSET_NAME), Base64.NO_WRAP);
        byte[] private_key = Base64.decode(loginEnv, Base64.NO_WRAP);

        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        // The key bytes must be PKCS#8, or this throws InvalidKeySpecException.
        PrivateKey key = keyFactory.generatePrivate(new PKCS8EncodedKeySpec(private_key));
        //得到私钥对象
        RSAPrivateKey privateKey = (RSAPrivateKey) key;
        //解密
        Cipher cipher = Cipher.getInstance(ECB_PKCS1_PADDING);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        // Ciphertext not made with the matching public key, or altered on the way, fails the
        // padding check and throws BadPaddingException.
        return new String(cipher.doFinal(inputByte));
    }
}
