package com.zentezo.yellowpage.pay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Signs an order with the merchant's RSA private key (PKCS#8, Base64) as SHA1withRSA, Base64 encoded; null when
 * the key or the signing fails.
 */
public class Rsa {
	public static String sign(String content, String privateKey) {
		try {
			// The key must be Base64 of a PKCS#8 encoding. A key in any other form throws and
			// gives null.
			PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(spec);
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(key);
			// Signed over the UTF-8 bytes, so the verifier must encode the same text the same way.
			signature.update(content.getBytes("UTF-8"));
			// NO_WRAP keeps the signature on one line, with no line breaks added inside it.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
