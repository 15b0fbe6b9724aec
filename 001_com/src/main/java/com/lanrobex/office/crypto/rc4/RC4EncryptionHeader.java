/*
 * Holds three fixed 16-byte fields (salt, encrypted verifier, verifier hash), read from or written
 * to a stream in that order. writeVersion separately emits two little-endian 16-bit values of 1.
 */
package com.lanrobex.office.crypto.rc4;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RC4EncryptionHeader {

	public final byte[] salt = new byte[16];
	public final byte[] encryptedVerifier = new byte[16];
	public final byte[] encryptedVerifierHash = new byte[16];

	public RC4EncryptionHeader() {
	}

	public RC4EncryptionHeader(InputStream is) throws IOException {
		// Any read returning fewer than 16 bytes, whether at end of stream or from a short read,
		// throws IOException.
		if (is.read(salt) != 16) {
			throw new IOException();
		}
		if (is.read(encryptedVerifier) != 16) {
			throw new IOException();
		}
		if (is.read(encryptedVerifierHash) != 16) {
			throw new IOException();
		}
	}

	public void writeVersion(OutputStream os) throws IOException {
		LittleEndian.putShort(os, (short) 1);
		LittleEndian.putShort(os, (short) 1);
	}

	public void write(OutputStream os) throws IOException {
		os.write(salt);
		os.write(encryptedVerifier);
		os.write(encryptedVerifierHash);
	}

}
