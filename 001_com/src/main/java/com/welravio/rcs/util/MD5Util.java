/*
 * Computes MD5 digests of a file, a string or a byte array. The result comes back either as a hex
 * string built by TypeUtil.bytesToHexString or as the raw 16-byte digest. Failures are logged or
 * printed and give a null result rather than an exception. checkMD5 compares a string's hex digest
 * with an expected value.
 */
package com.welravio.rcs.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;

/**  
 * <p>Md5工具类</p> 
 */
public class MD5Util {

	private static String sTag = "MD5Util";
	/**
	 * 获取文件MD5值
	 * 
	 * @param file
	 * @return
	 */
	public static String getMD5(File file) {
		MessageDigest messageDigest = null;
		String strResult = null;

		try {
			messageDigest = MessageDigest.getInstance("MD5");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		if (messageDigest != null) {
			FileInputStream in = null;

			try {
				in = new FileInputStream(file);
				
				// The file is read in chunks of up to 8192 bytes, and only the count actually read
				// goes into the digest, so a short last chunk adds no stale bytes. An empty file
				// yields the digest of zero bytes.
				final byte[] bytes = new byte[8192];

				int read;

				while ((read = in.read(bytes)) != -1) {
					messageDigest.update(bytes, 0, read);
				}

				byte[] buffer = messageDigest.digest();
				strResult = TypeUtil.bytesToHexString(buffer);
			} catch (FileNotFoundException e) {
				LogF.e(sTag, "getFileMD5.Exception : " + e.getMessage());
			} catch (IOException e) {
				LogF.e(sTag, "getFileMD5.Exception : " + e.getMessage());
			} catch (OutOfMemoryError e) {
				LogF.e(sTag, "getFileMD5.Exception : " + e.getMessage());
			} catch (Exception e){
				LogF.e(sTag, "getFileMD5.Exception : " + e.getMessage());
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
						LogF.e(sTag, "getFileMD5.Exception : " + e.getMessage());
					}
				}
			}
		}

		return strResult;
	}

	/**
	 * 字符串md5加密
	 * 
	 * @param src
	 * @return
	 */
	public static String getMD5(String src) {
		// The text becomes bytes through the platform default charset, so its hash depends on that
		// charset; null in gives null out.
		return src != null ? MD5Util.getMD5(src.getBytes()) : null;
	}

	/**
	 * 对byte[]的数据进行MD5
	 * 
	 * @param buffer
	 * @return MD5的十六进制字符串
	 */
	public static String getMD5(byte[] buffer) {
		String strResult;

		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(buffer);

			buffer = messageDigest.digest();
			strResult = TypeUtil.bytesToHexString(buffer);
		} catch (Exception ex) {
			strResult = null;
			LogF.e(sTag, "MessageDigest.init.Exception : " + ex.getMessage());
		}

		return strResult;
	}

	public static byte[] getMD5Bytes(byte[] buffer) {
		byte[] bufferResult = null;
		MessageDigest messageDigest = null;

		try {
			messageDigest = MessageDigest.getInstance("MD5");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// A null buffer gives null instead of a digest.
		if (messageDigest != null && buffer != null) {
			messageDigest.update(buffer);
			bufferResult = messageDigest.digest();
		}

		return bufferResult;
	}

	public static boolean checkMD5(final String txt, final String strMD5) {
		// Uses equals, so strMD5 must match the hex text exactly, including letter case; null on
		// either side gives false.
		return txt != null && strMD5 != null ? MD5Util.getMD5(txt).equals(strMD5) : false;
	}

}
