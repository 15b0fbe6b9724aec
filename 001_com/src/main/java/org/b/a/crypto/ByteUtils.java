/*
 * Byte and string helpers shared by the crypto classes: hex conversion both ways, random padding
 * text, zero padding to an 8-byte boundary and its reverse, and reading a possibly gzip-compressed
 * byte array as text.
 */
package org.b.a.crypto;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.SecureRandom;
import java.util.Random;
import java.util.zip.GZIPInputStream;

public class ByteUtils {

	private static Random random = new SecureRandom();

	/**
	 * Each character is drawn from the 36 uppercase letters and digits through one shared
	 * SecureRandom; count 0 gives an empty string.
	 */
	public static String randomAlphanumeric(int count) {
		String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		StringBuffer randomStringBuffer = new StringBuffer();
		for (int i = 0; i < count; i++) {
			int rIdx = random.nextInt(chars.length());
			randomStringBuffer.append(chars.charAt(rIdx));
		}
		return randomStringBuffer.toString();
	}

	public static String bytesToHex(byte[] b1) {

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

	/**
	 * Each pair of characters becomes one byte, so "0AFF" gives {10, -1}; a trailing odd character
	 * is ignored and a non-hex pair throws NumberFormatException.
	 */
	public static byte[] hexToBytes(String hex) {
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
	 * Pads with zero bytes to the next multiple of 8, e.g. 13 bytes become 16; an input already a
	 * multiple of 8 is returned as the same array.
	 */
	public static final byte[] padToBlock8(byte[] in) {
		byte[] out = in;
		if (out.length % 8 != 0) {
			out = new byte[in.length + 8 - in.length % 8];
			for (int i = 0; i < out.length; i++) {
				out[i] = 0;
			}
			System.arraycopy(in, 0, out, 0, in.length);
		}

		return out;
	}

	/**
	 * Counts zero bytes backwards over the last eight positions, stopping at the first nonzero
	 * one, so {7, 5, 0, 0} becomes {7, 5}.
	 */
	public static final byte[] trimZeroPadding(byte[] in) {
		byte[] out = in;
		if(in.length==0){
			return out;
		}
		int zeroPadLength = 0;
		int end = in.length-1;
		for(int i=end;i>=in.length-8;i--){
			if(in[i]==0){
				zeroPadLength++;
			}else{
				break;
			}
		}
		out = new byte[in.length - zeroPadLength];
		System.arraycopy(in, 0, out, 0, in.length - zeroPadLength);
		return out;
	}

	private static int readShort(byte[] b) {
		return (b[0] << 8 | b[1] & 0xFF);
	}

	/**
	 * b needs at least two bytes, since they are read before the try block.
	 */
	public static String gunzipToString(byte[] b) {

		// 8075 is 0x1F8B, the gzip magic number
		boolean gzipped = readShort(new byte[] { b[0], b[1] }) == 8075;
		InputStream is = null;
		StringBuilder sb = new StringBuilder();

		try {
			is = new ByteArrayInputStream(b);
			if (gzipped) {
				is = new GZIPInputStream(is);
			}

			// Lines are joined without separators, so line breaks are dropped; on any exception
			// the stack trace is printed and the text read so far is returned.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is), 1000);
			String line = reader.readLine();
			while (line != null) {
				sb.append(line);
				line = reader.readLine();
			}
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
			
		}
		return sb.toString();
	}

}
