/*
 * Pulls two hex-encoded integers out of a hex string holding a DER SEQUENCE; the callers use them
 * as an RSA modulus and exponent. parse turns the input into bytes, steps through tag and length
 * bytes with one cursor, and leaves its results in fields, so the getters only return something
 * after parse has run on the same instance.
 */
package org.b.a.crypto;

public class AsnDecoder {
	private String firstValue = null;
	private String secondValue = null;
	private int consumed = 0;

	/**
	 * Writes each byte as two uppercase hex digits, so {0x0A, 0xFF} gives "0AFF".
	 */
	public String toHex(byte[] b1) {

		String str = new String();

		for (int iIdx = 0; iIdx < b1.length; iIdx++) {
			String higher = "";

			String hex = Integer.toHexString(b1[iIdx] & 0xff);

			if (hex.length() == 1) {

				higher = "0";

				str = str + higher + hex;

			} else {

				str = str + hex;
			}

			if (iIdx < b1.length - 1)
				str = new StringBuffer(str).toString();

		}

		return str.toUpperCase();
	}

	public byte[] hexToBytes(String hex) {
		int slen = hex.length();
		byte[] buf = new byte[slen / 2];
		for (int i = 0; i < slen / 2; i++) {
			String s1 = hex.substring(i * 2, i * 2 + 2);
			int j = Integer.parseInt(s1, 16);
			buf[i] = ((byte) j);
		}
		return buf;
	}

	/**
	 * Parses a hex encoded DER sequence of two integers (RSA modulus and
	 * exponent). Returns the first integer as hex, or null when the second
	 * one is missing or the data is malformed.
	 */
	public String parse(String key) {
		String modulus = null;
		int cursor = 0;

		if (key == null)
			return modulus;
		byte[] bytes = this.hexToBytes(key);
		// 48 is the SEQUENCE tag 0x30; any other first byte falls through to return null.
		if (bytes[cursor] == 48) {
			int l2 = 0;
			++cursor;
			// A short-form length is one byte; otherwise the low seven bits count the length bytes
			// that follow, which the cursor steps past.
			if ((bytes[cursor] & 255) <= 128) {
				l2 = bytes[cursor] & 255;
				++cursor;
			} else {
				int count = (bytes[cursor] & 255) - 128;
				++cursor;

				for (int j = 0; j < count; ++cursor, ++j)
					l2 += (bytes[cursor] & 255);
			}
			int marker = l2 + cursor;

			if ((bytes[cursor] & 255) != 2) {
				return modulus;
			}
			++cursor;
			{
				int l3 = l2 - 1;

				if ((bytes[cursor] & 255) <= 128) {
					l3 = bytes[cursor] & 255;
					++cursor;
				} else {
					int count = (bytes[cursor] & 255) - 128;
					++cursor;
					l3 = 0;
					for (int i = 0; i < count; i++, cursor++)
						l3 += (bytes[cursor] & 255);
				}

				// skip leading zero bytes until the length is a multiple of 8
				while (l3%8!=0 ) {
					if ((bytes[cursor] & 255) == 0) {
						++cursor;
						--l3;
						} else {
							return modulus;
						
					}
				}

				// Example: a 129-byte integer led by a 0x00 byte is trimmed to 128 bytes before
				// copying.
				byte[] modBytes = new byte[l3];

				System.arraycopy(bytes, cursor, modBytes, 0, l3);
				String firstHex = this.toHex(modBytes);
				// firstValue is stored here, so it stays set even when the exponent check below
				// fails and parse returns null.
				this.firstValue = firstHex;
				cursor += l3;
				// The exponent must be a second INTEGER with a one-byte length, e.g. 02 03 01 00
				// 01 gives secondValue "010001".
				if (bytes[cursor] == 2) {
					++cursor;
					l3 = bytes[cursor];
					++cursor;
					byte[] expBytes = new byte[l3];
					System.arraycopy(bytes, cursor, expBytes, 0, l3);
					consumed = cursor + l3;
					this.secondValue = this.toHex(expBytes);
					modulus = firstHex;
				} else
					return modulus;
			}
		}
		return modulus;
	}

	public String getSecondValue() {
		return this.secondValue;
	}

	public String getFirstValue() {
		return this.firstValue;
	}
}
