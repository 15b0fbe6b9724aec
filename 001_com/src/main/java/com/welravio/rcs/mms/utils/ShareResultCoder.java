package com.welravio.rcs.mms.utils;

import android.util.Base64;

import com.chinamobile.rcs.share.util.AesecbDecode;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encodes the share result that the client broadcasts back to the app that shared into it:
 * AES/ECB/PKCS5Padding with the key that the receiving side ({@link AesecbDecode}) decodes with, as Base64 text.
 */
public class ShareResultCoder {

	private static final ShareResultCoder instance = new ShareResultCoder();

	private ShareResultCoder() {
	}

	public static ShareResultCoder getInstance() {
		return instance;
	}

	/** The encoded text, or "" for no text. */
	public String encode(String plain) {
		// Null gives "", while "" itself encodes to one full padded block (24 Base64 characters).
		if (plain == null) {
			return "";
		}
		try {
			// A Cipher can't be shared between threads, so one is made per call.
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE,
					new SecretKeySpec(AesecbDecode.KEY.getBytes(StandardCharsets.UTF_8), "AES"));
			// NO_WRAP keeps the Base64 on one line: 5 bytes pad to 16 and give 24 characters.
			return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
		} catch (Exception e) {
			// Any failure, including a key that isn't 16, 24 or 32 bytes in UTF-8, surfaces as
			// IllegalStateException.
			throw new IllegalStateException("AES is not available", e);
		}
	}
}
