package com.obvalin.onlinehall;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs a request to the online hall's gateway: a fresh random key signs (HMAC-SHA256) the app id, method, path and
 * message; the key itself travels as "req_key", encrypted with the gateway's RSA public key.
 */
public class ICMCCUtils2 {

    public enum method {
        GET, POST
    }

    public static Map<String, String> generateRequestForClient(String appId, String publicKey, method m, String path,
            String reqMsg) throws NoSuchAlgorithmException, InvalidKeySpecException, InvalidKeyException,
            NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        // 16 random bytes, new for every request, so no two requests share a signing key.
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);

        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        // Joined by newlines in this fixed order, e.g. "a", GET, "/x", "{}" gives
        // "a\nGET\n/x\n{}". A null reqMsg enters as "null".
        String content = appId + "\n" + m.name() + "\n" + path + "\n" + reqMsg;
        String sign = Base64.encodeToString(mac.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);

        PublicKey rsaKey = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, rsaKey);
        // Only the 16 key bytes are encrypted, well within PKCS#1's limit of the key's byte size
        // minus 11.
        String reqKey = Base64.encodeToString(cipher.doFinal(key), Base64.NO_WRAP);

        Map<String, String> result = new HashMap<>();
        result.put("sign", sign);
        result.put("req_key", reqKey);
        return result;
    }
}
