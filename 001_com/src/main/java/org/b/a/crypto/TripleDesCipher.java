/*
 * Encrypts and decrypts byte arrays under a hex key through org.a.a.c built around org.a.a.a.a_2;
 * each call re-runs a(...) with the key before processing. Input to encrypt is zero-padded to a
 * multiple of 8 and decrypt trims trailing zeros.
 */
package org.b.a.crypto;

import com.brinofen.ipos2.util.Global;

public class TripleDesCipher {

	private byte[] key = { 0, 0, 0, 0, 0, 0, 0, 0 };

	private String algorithm = "DESede";

	private org.a.a.c cipher = null;

	public TripleDesCipher() {
		this.reset();
	}

	/**
	 * HybridCrypto passes 16 hex digits, which decode to an 8-byte key.
	 */
	public TripleDesCipher(String mmkey) {
		key = ByteUtils.hexToBytes(mmkey);
		this.reset();
	}

	public void reset() {
		cipher = new org.a.a.c(new org.a.a.a.a_2());
	}

	public byte[] encrypt(byte[] data) {
		this.cipher.a(true,
				new org.a.a.b.b(key));
		byte[] data1 = ByteUtils.padToBlock8(data);
		// The buffer length comes from b(data1.length); if the final a(buf, outLen) throws
		// org.a.a.e, the message goes to Global.debug and buf is returned as is.
		byte[] buf = new byte[this.cipher.b(data1.length)];
		int outLen = this.cipher.a(data1, 0, data1.length, buf, 0);
		try {
			this.cipher.a(buf, outLen);
		} catch (org.a.a.e e) {
			Global.debug("Ooops, encrypt exception::" + e.getMessage());
		}
		return buf;
	}

	public byte[] decrypt(byte[] data) {
		this.cipher.a(false,
				new org.a.a.b.b(key));
		byte[] buf = new byte[this.cipher.b(data.length)];

		int outLen = this.cipher.a(data, 0, data.length, buf, 0);
		try {
			this.cipher.a(buf, outLen);
		} catch (org.a.a.e e) {
			Global.debug("Ooops, decrypt exception::" + e.getMessage());
		}
		// Trailing zeros in the last eight positions are removed to undo the padding encrypt adds.
		return ByteUtils.trimZeroPadding(buf);
	}

	public byte[] decrypt2(byte[] data) {
		return decrypt(data);
	}

	public byte[] encrypt2(byte[] clearBytes) {
		return encrypt(clearBytes);
	}

}
