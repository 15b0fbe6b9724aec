/*
 * Builds RSA-encrypted blocks from a hex DER public key. encrypt wraps a short text in a 128-byte
 * type-2 padded block and RSA-encrypts it. decryptPair instead generates a random 16-byte key with
 * odd-parity bytes, RSA-encrypts it inside a small DER structure, and uses its two 8-byte halves
 * to encrypt, decrypt and encrypt an 8-byte PIN block with TripleDesCipher. In both paths
 * AsnDecoder supplies the modulus and exponent for RsaEncryptor, and an exception is printed and
 * leaves null results.
 */
package org.b.a.crypto;

import java.security.SecureRandom;

public class HybridCrypto {
	/**
	 * Returns uppercase hex, or null if any step throws; a key with no exponent, for example,
	 * leaves the exponent null and the BigInteger parse fails.
	 */
	public String encrypt(String pinPlainText, String publicKey) {
		String cipherText = null;
		try {
			byte[] paddedPaddedPlainBytes = buildPkcs1Block(pinPlainText);
			String paddedPaddedPlainHex = ByteUtils
					.bytesToHex(paddedPaddedPlainBytes);
			AsnDecoder asn1Decoder = new AsnDecoder();
			asn1Decoder.parse(publicKey); // extract modulus and exponent from the DER key
			publicKey = asn1Decoder.getFirstValue();
			String publicKeyExp = asn1Decoder.getSecondValue();

			RsaEncryptor rsaEncryptor = new RsaEncryptor(publicKey,
					publicKeyExp);
			cipherText = rsaEncryptor.encrypt(paddedPaddedPlainHex);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cipherText;
	}

	/**
	 * Layout is 0x00, 0x02, random alphanumeric padding, 0x00, then the text, filling 128 bytes
	 * when each character encodes to one byte: for "1234" the padding is 121 characters, the
	 * separator sits at index 123 and the digits at 124 to 127.
	 */
	private byte[] buildPkcs1Block(String pinPlainText) throws Exception {
		int paddingLength = 125 - pinPlainText.length();
		String randomPadding = randomString(paddingLength);
		byte[] paddedPaddedPlainBytes = new byte[128];
		paddedPaddedPlainBytes[0] = 0;
		paddedPaddedPlainBytes[1] = 2;

		byte[] paddingBytes = randomPadding.getBytes();
		System.arraycopy(paddingBytes, 0, paddedPaddedPlainBytes, 2,
				paddingBytes.length);

		paddedPaddedPlainBytes[(2 + paddingBytes.length)] = 0;

		int cursor = 2 + paddingBytes.length + 1;
		byte[] pinPlainBytes = pinPlainText.getBytes();
		System.arraycopy(pinPlainBytes, 0, paddedPaddedPlainBytes, cursor,
				pinPlainBytes.length);
		return paddedPaddedPlainBytes;
	}

	private String randomString(int paddingLength) {
		return ByteUtils.randomAlphanumeric(paddingLength);
	}

	/**
	 * pair[0] is the encrypted PIN block and pair[1] the RSA-encrypted key, both hex; if anything
	 * throws, both entries stay null.
	 */
	public String[] decryptPair(String pinBlock, String publicKey) {
		String[] pair = new String[2];
		try {
			byte[] randomKey = ByteUtils.hexToBytes(generateRandomKey());

			byte[] paddedPaddedKeyBytes = buildPaddedBlock(randomKey);
			String paddedPaddedKeyHex = ByteUtils
					.bytesToHex(paddedPaddedKeyBytes);
			AsnDecoder asn1Decoder = new AsnDecoder();
			asn1Decoder.parse(publicKey); // extract modulus and exponent from the DER key
			publicKey = asn1Decoder.getFirstValue();
			String publicKeyExp = asn1Decoder.getSecondValue();

			RsaEncryptor rsaEncryptor = new RsaEncryptor(publicKey,
					publicKeyExp);
			String rsaEncryptedKey = rsaEncryptor.encrypt(paddedPaddedKeyHex);

			byte[] half1stBytes = new byte[8];
			System.arraycopy(randomKey, 0, half1stBytes, 0, half1stBytes.length);
			String half1stHexKey = ByteUtils.bytesToHex(half1stBytes);

			byte[] half2ndBytes = new byte[8];
			System.arraycopy(randomKey, half1stBytes.length, half2ndBytes, 0,
					half2ndBytes.length);
			String half2ndHexKey = ByteUtils.bytesToHex(half2ndBytes);

			// The PIN block, at most 8 bytes, goes to the front and the rest is set to 0xFF; a
			// longer block makes arraycopy throw.
			byte[] pinPlaintext = new byte[8];
			byte[] pinBlockBytes = hexStringToBytes(pinBlock);
			System.arraycopy(pinBlockBytes, 0, pinPlaintext, 0,
					pinBlockBytes.length);
			for (int i = pinBlockBytes.length; i < pinPlaintext.length; i++)
				pinPlaintext[i] = -1;

			// encrypt-decrypt-encrypt with the two key halves
			byte[] pinCipherBytes = new TripleDesCipher(half1stHexKey)
					.encrypt2(pinPlaintext);
			byte[] pinShiftedBytes = new TripleDesCipher(half2ndHexKey)
					.decrypt2(pinCipherBytes);
			byte[] pinCipherByt2es = new TripleDesCipher(half1stHexKey)
					.encrypt2(pinShiftedBytes);
			String pinCipherHex2 = ByteUtils.bytesToHex(pinCipherByt2es);

			pair[0] = pinCipherHex2;
			pair[1] = rsaEncryptedKey;
			return pair;
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return pair;
	}

	/**
	 * In 128 bytes: 0x00 0x02, 95 random characters, 0x00 at index 97, then a SEQUENCE 0x30 0x1C
	 * whose 28 content bytes are 0x04 0x10 with the 16 key bytes plus 0x04 0x08 whose 8 bytes are
	 * the 0xFF fill at 120 to 127; 2 + 16 + 2 + 8 = 28.
	 */
	private byte[] buildPaddedBlock(byte[] decodedKey) throws Exception {
		int paddingLength = 95;
		String randomPadding = randomString(paddingLength);
		byte[] paddedPaddedKeyBytes = new byte[128];
		paddedPaddedKeyBytes[0] = 0;
		paddedPaddedKeyBytes[1] = 2;

		byte[] paddingBytes = randomPadding.getBytes();
		System.arraycopy(paddingBytes, 0, paddedPaddedKeyBytes, 2,
				paddingBytes.length);

		paddedPaddedKeyBytes[(2 + paddingBytes.length)] = 0;

		int cursor = 2 + paddingBytes.length + 1;
		paddedPaddedKeyBytes[cursor] = 48;
		paddedPaddedKeyBytes[(cursor + 1)] = 28;
		paddedPaddedKeyBytes[(cursor + 2)] = 4;
		paddedPaddedKeyBytes[(cursor + 3)] = 16;

		cursor += 4;
		System.arraycopy(decodedKey, 0, paddedPaddedKeyBytes, cursor,
				decodedKey.length);

		cursor += decodedKey.length;
		paddedPaddedKeyBytes[cursor] = 4;
		paddedPaddedKeyBytes[(cursor + 1)] = 8;
		cursor += 2;
		for (int i = cursor; i < paddedPaddedKeyBytes.length; i++) {
			paddedPaddedKeyBytes[i] = -1;
		}
		return paddedPaddedKeyBytes;
	}

	/**
	 * Rewrites each byte in place and always returns 0.
	 */
	private int applyParity(byte[] keyBytes) {
		for (int i = 0; i < keyBytes.length; i++) {
			keyBytes[i] = oddParity(keyBytes[i]);
		}


		return 0;
	}

	/**
	 * Clears the low bit, XORs bits 7 to 1, and sets the low bit so the byte holds an odd number
	 * of ones: 0x00 becomes 0x01, 0x03 becomes 0x02.
	 */
	private byte oddParity(byte keyByte) {
		byte xor = 0;
		byte nP = (byte) (keyByte & 0xFE);

		for (int i = 7; i > 0; i--) {
			xor ^= nP >> i & 0x1;
		}
		return (byte) (nP | (byte) (xor ^ 0x1));
	}

	private String hexToDecodedBytes(String decodedKeyHex) {
		byte[] keyBytes = ByteUtils.hexToBytes(decodedKeyHex);
		applyParity(keyBytes);
		return ByteUtils.bytesToHex(keyBytes);
	}

	/**
	 * 16 seed bytes from a new SecureRandom, returned as 32 hex digits after the parity pass.
	 */
	private String generateRandomKey() {
		byte[] randomKeyBytes = new SecureRandom().generateSeed(16);
		String keyHex = ByteUtils.bytesToHex(randomKeyBytes);
		keyHex = new StringBuffer(keyHex).toString();
		return hexToDecodedBytes(keyHex);
	}

	/**
	 * Accepts upper- and lowercase hex; an odd-length string gets a leading "0", so "abc" is read
	 * as "0abc" and gives {0x0A, 0xBC}.
	 */
	private byte[] hexStringToBytes(String decodedKeyHex) {
		int decodedKeyLength = decodedKeyHex.length();
		if (decodedKeyLength % 2 != 0) {
			decodedKeyHex = "0" + decodedKeyHex;
			decodedKeyLength = decodedKeyHex.length();
		}
		byte[] tmpBytes = new byte[decodedKeyLength];
		byte[] keyBytes = new byte[decodedKeyLength >= 2 ? decodedKeyLength / 2
				: decodedKeyLength];
		byte[] rawBytes = decodedKeyHex.getBytes();
		for (int iIdx = 0; iIdx < decodedKeyHex.length() / 2; iIdx++) {
			int high = rawBytes[(iIdx * 2)];
			if ((rawBytes[(iIdx * 2)] >= 48) && (rawBytes[(iIdx * 2)] <= 57))
				high -= 48;
			else if ((rawBytes[(iIdx * 2)] >= 97)
					&& (rawBytes[(iIdx * 2)] <= 122))
				high = rawBytes[(iIdx * 2)] - 97 + 10;
			else {
				high = rawBytes[(iIdx * 2)] - 65 + 10;
			}
			int low = rawBytes[(iIdx * 2 + 1)];
			if ((rawBytes[(iIdx * 2 + 1)] >= 48) && (rawBytes[(iIdx * 2 + 1)] <= 57))
				low -= 48;
			else if ((rawBytes[(iIdx * 2 + 1)] >= 97)
					&& (rawBytes[(iIdx * 2 + 1)] <= 122))
				low = rawBytes[(iIdx * 2 + 1)] - 97 + 10;
			else {
				low = rawBytes[(iIdx * 2 + 1)] - 65 + 10;
			}

			keyBytes[iIdx] = ((byte) ((high << 4) + low));
		}
		return keyBytes;
	}
}
