/*
 * Puts a hex modulus and exponent into org.a.a.b.d and runs bytes through org.a.a.a.c, with hex
 * strings on both sides.
 */
package org.b.a.crypto;

import java.math.BigInteger;

public class RsaEncryptor {
	org.a.a.b.d publicKey = null;

	public RsaEncryptor() {
	}

	org.a.a.a_2 cipherEngine = null;

	/**
	 * Both arguments are parsed as base-16 BigIntegers, so a null or non-hex value throws here.
	 */
	public RsaEncryptor(String modulus, String exponent) {
		BigInteger m = new BigInteger(modulus, 16);
		BigInteger e = new BigInteger(exponent, 16);
		this.publicKey = new org.a.a.b.d(false, m, e);
		this.cipherEngine = new org.a.a.a.c();
	}

	/**
	 * a(true, publicKey) is called before each run; if the run throws, the stack trace is printed
	 * and null returned.
	 */
	public String encrypt(String hexPlainText) {
		String cipherText = null;
		byte[] hexPlainBytes = ByteUtils.hexToBytes(hexPlainText);
		this.cipherEngine.a(true, this.publicKey);
		try {
			byte[] bytes = this.cipherEngine.a(hexPlainBytes, 0,
					hexPlainBytes.length);
			cipherText = ByteUtils.bytesToHex(bytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cipherText;
	}
}
