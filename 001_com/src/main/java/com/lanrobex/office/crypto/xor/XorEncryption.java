/*
 * Derives a 16-byte XOR key from a password of 1 to 15 single-byte characters and applies it to
 * data as a repeating keystream. The public constructor builds a 32-bit verifier, rejects the
 * password unless it equals the expected key, then expands the verifier's high half and the
 * password into the key array. crypt, skip and initBlock share one cursor into that array, and
 * XorEncryptionInfo carries the array so createCipher can start a fresh cursor over the same key.
 */
package com.lanrobex.office.crypto.xor;

import com.lanrobex.office.crypto.CryptionInfo;
import com.lanrobex.office.crypto.Crypto;
import com.lanrobex.office.exceptions.PasswordInvalidException;

public class XorEncryption implements Crypto {

	private static final byte[] PadArray = new byte[] { (byte) 0xBB, (byte) 0xFF, (byte) 0xFF,
			(byte) 0xBA, (byte) 0xFF, (byte) 0xFF, (byte) 0xB9, (byte) 0x80, (byte) 0x00,
			(byte) 0xBE, (byte) 0x0F, (byte) 0x00, (byte) 0xBF, (byte) 0x0F, (byte) 0x00, };
	private static final short[] InitialCode = new short[] { (short) 0xE1F0, (short) 0x1D0F,
			(short) 0xCC9C, (short) 0x84C0, (short) 0x110C, (short) 0x0E10, (short) 0xF1CE,
			(short) 0x313E, (short) 0x1872, (short) 0xE139, (short) 0xD40F, (short) 0x84F9,
			(short) 0x280C, (short) 0xA96A, (short) 0x4EC3, };
	private static final short[] XorMatrix = new short[] { (short) 0xAEFC, (short) 0x4DD9,
			(short) 0x9BB2, (short) 0x2745, (short) 0x4E8A, (short) 0x9D14, (short) 0x2A09,
			(short) 0x7B61, (short) 0xF6C2, (short) 0xFDA5, (short) 0xEB6B, (short) 0xC6F7,
			(short) 0x9DCF, (short) 0x2BBF, (short) 0x4563, (short) 0x8AC6, (short) 0x05AD,
			(short) 0x0B5A, (short) 0x16B4, (short) 0x2D68, (short) 0x5AD0, (short) 0x0375,
			(short) 0x06EA, (short) 0x0DD4, (short) 0x1BA8, (short) 0x3750, (short) 0x6EA0,
			(short) 0xDD40, (short) 0xD849, (short) 0xA0B3, (short) 0x5147, (short) 0xA28E,
			(short) 0x553D, (short) 0xAA7A, (short) 0x44D5, (short) 0x6F45, (short) 0xDE8A,
			(short) 0xAD35, (short) 0x4A4B, (short) 0x9496, (short) 0x390D, (short) 0x721A,
			(short) 0xEB23, (short) 0xC667, (short) 0x9CEF, (short) 0x29FF, (short) 0x53FE,
			(short) 0xA7FC, (short) 0x5FD9, (short) 0x47D3, (short) 0x8FA6, (short) 0x0F6D,
			(short) 0x1EDA, (short) 0x3DB4, (short) 0x7B68, (short) 0xF6D0, (short) 0xB861,
			(short) 0x60E3, (short) 0xC1C6, (short) 0x93AD, (short) 0x377B, (short) 0x6EF6,
			(short) 0xDDEC, (short) 0x45A0, (short) 0x8B40, (short) 0x06A1, (short) 0x0D42,
			(short) 0x1A84, (short) 0x3508, (short) 0x6A10, (short) 0xAA51, (short) 0x4483,
			(short) 0x8906, (short) 0x022D, (short) 0x045A, (short) 0x08B4, (short) 0x1168,
			(short) 0x76B4, (short) 0xED68, (short) 0xCAF1, (short) 0x85C3, (short) 0x1BA7,
			(short) 0x374E, (short) 0x6E9C, (short) 0x3730, (short) 0x6E60, (short) 0xDCC0,
			(short) 0xA9A1, (short) 0x4363, (short) 0x86C6, (short) 0x1DAD, (short) 0x3331,
			(short) 0x6662, (short) 0xCCC4, (short) 0x89A9, (short) 0x0373, (short) 0x06E6,
			(short) 0x0DCC, (short) 0x1021, (short) 0x2042, (short) 0x4084, (short) 0x8108,
			(short) 0x1231, (short) 0x2462, (short) 0x48C4
	};

	/**
	 * Prepends the length byte, then walks from the last password byte back to that length byte.
	 * Each step rotates the running value left one bit within 15 bits, with bit 14 wrapping to bit
	 * 0, and XORs in the byte.
	 */
	private short createVerifierLow(byte[] password) {
		short verifier = 0;
		int len = password.length;
		byte[] passwordArray = new byte[len + 1];
		passwordArray[0] = (byte) password.length;
		System.arraycopy(password, 0, passwordArray, 1, len);
		for (int i = len; i >= 0; i--) {
			byte passwordByte = passwordArray[i];
			int intermediate2 = (verifier << 1) & 0x7fff;
			int intermediate3 = intermediate2 | ((verifier & 0x4000) == 0 ? 0 : 1);
			verifier = (short) ((passwordByte & 0xff) ^ intermediate3);
		}
		return (short) (0xce4b ^ verifier);
	}

	private short createVerifierHigh(byte[] password) {
		int len = password.length;
		// The start value depends on length, so len must be 1 to 15, which the public constructor
		// checks.
		short verifier = InitialCode[len - 1];
		// Entries are consumed from index 104 downward, seven per byte, so a 15-byte password ends
		// exactly at index 0.
		int currentElement = 104;
		for (int i = len - 1; i >= 0; i--) {
			byte passwordByte = password[i];
			for (int j = 0; j < 7; j++) {
				// Tests bits 6 down to 0 of each byte through the shift below; bit 7 is never
				// examined.
				if ((passwordByte & 0x40) != 0) {
					verifier = (short) (XorMatrix[currentElement] ^ verifier);
				}
				passwordByte = (byte) (passwordByte << 1);
				currentElement--;
			}
		}

		return verifier;
	}

	/**
	 * Creates a Xor Verifier for a given password.
	 * 
	 * @param password
	 *            the password
	 * @return the Key Verifier
	 */
	private int createVerifier(byte[] password) {
		int keyHigh = createVerifierHigh(password);
		int keyLow = createVerifierLow(password);
		// Masking keyLow drops its sign extension, and the shift pushes keyHigh's sign bits out.
		return (keyHigh << 16) | (0xffff & keyLow);
	}

	private byte[] createXorArray(byte[] password, int verifier) {
		int len = password.length;
		byte[] result = new byte[16];
		// Only the high verifier half keys the array: odd slots XOR its high byte, even slots its
		// low byte, and every result is rotated right one bit.
		short key = (short) (verifier >> 16);
		int index = len;
		// An odd length leaves one unpaired slot, so for len 3, result[3] takes PadArray[0] and
		// result[2] takes password[2] before the loop fills slots 1 and 0.
		if (index % 2 == 1) {
			result[index] = xorRor(PadArray[0], (byte) (key >> 8));
			index--;
			byte passwordLastChar = password[len - 1];
			result[index] = xorRor(passwordLastChar, (byte) key);
		}
		while (index > 0) {
			index--;
			result[index] = xorRor(password[index], (byte) (key >> 8));
			index--;
			result[index] = xorRor(password[index], (byte) key);
		}
		index = 15;
		// Slot k from len to 15 takes PadArray[k - len]; for len 3 this fills slots 15 down to 4.
		int padIndex = 15 - len;
		while (padIndex > 0) {
			result[index] = xorRor(PadArray[padIndex], (byte) (key >> 8));
			index--;
			padIndex--;
			result[index] = xorRor(PadArray[padIndex], (byte) key);
			index--;
			padIndex--;
		}
		return result;
	}

	private byte ror(byte b) {
		// Rotates right within a byte, so 0x01 becomes 0x80.
		return (byte) ((((b & 0xff) >> 1) | (b << 7)) & 0xff);
	}

	private byte xorRor(byte b1, byte b2) {
		return ror((byte) (b1 ^ b2));
	}

	public static class XorEncryptionInfo extends CryptionInfo {

		private byte[] xorArray;

		@Override
		public XorEncryption createCipher() {
			return new XorEncryption(this);
		}
	}

	private XorEncryptionInfo info;
	private int position;
	private int length;

	/**
	 * Used by createCipher: the new cipher shares the key array but keeps its own cursor, starting
	 * at 0.
	 */
	private XorEncryption(XorEncryptionInfo info) {
		this.info = info;
		length = this.info.xorArray.length;
		position = 0;
	}

	public XorEncryption(byte[] password, int key) throws PasswordInvalidException {
		if (password.length == 0 || password.length > 15) {
			throw new PasswordInvalidException();
		} else {
			int verifier = createVerifier(password);
			if (verifier != key) {
				throw new PasswordInvalidException();
			} else {
				byte[] xorArray = createXorArray(password, verifier);
				info = new XorEncryptionInfo();
				info.xorArray = xorArray;
				length = info.xorArray.length;
				position = 0;
			}
		}
	}

	@Override
	public void crypt(byte[] buffer, int offset, int len) {
		byte[] xorArray = info.xorArray;
		for (int i = 0; i < len; i++) {
			byte b = buffer[i + offset];
			byte bXor = xorArray[position];
			// Zero bytes and bytes equal to the key byte stay unchanged, but the cursor still
			// advances, so the keystream stays aligned.
			if (!(b == 0 || b == bXor)) {
				buffer[i + offset] = (byte) (b ^ bXor);
			}

			position++;
			if (position == length) {
				position = 0;
			}
		}
	}

	@Override
	public void skip(int numberOfBytes) {
		position += numberOfBytes;
		// Wraps the cursor into 0..15, so skipping 20 from position 0 lands on 4.
		position %= length;
	}

	@Override
	public void initBlock(int block) {
		// The block number is unused; every block restarts at key byte 0.
		position = 0;
	}

	@Override
	public CryptionInfo getCryptionInfo() {
		return info;
	}
}
