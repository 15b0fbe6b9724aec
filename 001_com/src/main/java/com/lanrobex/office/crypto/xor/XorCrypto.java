package com.lanrobex.office.crypto.xor;

import com.lanrobex.office.exceptions.PasswordInvalidException;
import com.lanrobex.office.exceptions.UnsupportedCryptographyException;

import java.io.UnsupportedEncodingException;

public class XorCrypto {
	private XorCrypto() {

	}

	/**
	 * 
	 * @param password
	 *            password in plain text
	 * @param key
	 *            the expected password verifier
	 * @return cipher for the given password
	 * @throws UnsupportedCryptographyException
	 * @throws PasswordInvalidException
	 */
	public static XorEncryption create(String password, int key)
			throws UnsupportedCryptographyException,
			PasswordInvalidException {
		// An encoding failure is reported as an unsupported cryptography error; a wrong password
		// surfaces from the XorEncryption constructor.
		try {
			return new XorEncryption(getPasswordByte(password), key);
		} catch (UnsupportedEncodingException e) {
			throw new UnsupportedCryptographyException(e);
		}
	}

	/**
	 * Keeps only the low byte of each UTF-16LE code unit and at most 15 characters, so "abc"
	 * becomes {0x61, 0x62, 0x63}; an empty password yields an empty array.
	 */
	private static byte[] getPasswordByte(String password) throws UnsupportedEncodingException {
		byte[] passwordByte = password.getBytes("UTF-16LE");
		int len = passwordByte.length / 2;
		len = Math.min(15, len);
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++) {
			result[i] = passwordByte[i * 2];
		}
		return result;
	}
}
