package com.lanrobex.office.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import com.lanrobex.office.crypto.rc4.RC4Base;
import com.lanrobex.office.crypto.rc4.RC4Crypto;
import com.lanrobex.office.crypto.rc4.RC4Encryption;
import com.lanrobex.office.crypto.rc4.RC4EncryptionHeader;
import com.lanrobex.office.crypto.xor.XorCrypto;
import com.lanrobex.office.exceptions.PasswordInvalidException;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** A document protected with a password opens with that password, and not with another. */
public class RC4PasswordTest {
	private static final byte[] TEXT = "A protected paragraph of a Word document.".getBytes(StandardCharsets.US_ASCII);

	/** Encrypts as saving with a password does: a new header, the text crypted from block 0. */
	private static byte[][] protect(String password) throws Exception {
		RC4EncryptionHeader header = new RC4EncryptionHeader();
		RC4Encryption encryption = new RC4Encryption(password, header);
		byte[] data = TEXT.clone();
		encryption.initBlock(0);
		encryption.crypt(data, 0, data.length);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		header.writeVersion(out);
		header.write(out);
		return new byte[][] { out.toByteArray(), data };
	}

	@Test
	public void rightPasswordDecrypts() throws Exception {
		byte[][] saved = protect("s3cret");
		assertFalse(Arrays.equals(TEXT, saved[1]));
		RC4Base cipher = RC4Crypto.create(new ByteArrayInputStream(saved[0]), "s3cret");
		// Each stream gets its own cipher from the verified password's info.
		Crypto fresh = cipher.getCryptionInfo().createCipher();
		fresh.initBlock(0);
		byte[] data = saved[1].clone();
		fresh.crypt(data, 0, data.length);
		assertArrayEquals(TEXT, data);
	}

	@Test(expected = PasswordInvalidException.class)
	public void wrongPasswordIsRefused() throws Exception {
		byte[][] saved = protect("s3cret");
		RC4Crypto.create(new ByteArrayInputStream(saved[0]), "guess");
	}

	/**
	 * A .doc obfuscated with XOR keeps the verifier of its password in the FIB's lKey: XorKey in the high
	 * half, the 15-bit password verifier in the low half ([MS-OFFCRYPTO] 2.3.7.1, 2.3.7.4).
	 */
	@Test
	public void xorObfuscatedRightPasswordIsAccepted() throws Exception {
		XorCrypto.create("topsecret", 0xF000EBC7);
	}
}
