/*
 * Computes the MD5 digest of a string and returns it as a 32-character lowercase hex string.
 */
package core;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
	/**
	 * 对字符串数据的MD5加密
	 * 
	 * @param plainText
	 * @return
	 * @throws NoSuchAlgorithmException
	 */
	public static String getMD5(String plainText)
			throws NoSuchAlgorithmException {
		MessageDigest md = MessageDigest.getInstance("MD5");
		char[] plainChars = plainText.toCharArray();
		byte[] byteArr = new byte[plainChars.length];
		for (int i = 0; i < plainChars.length; i++) {
			// Each char keeps only its low 8 bits, so characters above U+00FF lose their high
			// byte; this is not UTF-8 encoding.
			byteArr[i] = (byte) plainChars[i];
		}
		byte[] btInput = md.digest(byteArr);

		StringBuffer hexString = new StringBuffer();
		for (int i = 0; i < btInput.length; i++) {
			int j = btInput[i] & 0xFF;
			// Values below 16 get a leading zero, e.g. 0x0A becomes "0a", so each digest byte
			// always yields two hex digits.
			if (j < 16)
				hexString.append("0");
			hexString.append(Integer.toHexString(j));
		}
		return hexString.toString();
	} 
}
