package com.cmcc.cmrcs.android.ui.utils;

import com.ixvono.common.utils.LogF;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
	private static String sTag = "MD5Util";

	/**
	 * 拿到消息摘要md5在hex中的字符串表现形式
	 * */
	public static String getMD5(File file) {
		MessageDigest messagedigest = null; // 创建一个具有指定算法名称的信息摘要。
		try {
			messagedigest = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (messagedigest != null) {
			FileInputStream fileinputstream = null;
			try {
				fileinputstream = new FileInputStream(file);
				byte buffer[] = new byte[8192];
				int length;
				while ((length = fileinputstream.read(buffer)) != -1) {
					messagedigest.update(buffer, 0, length); // 使用byte数组更新此摘要。
				}

				return bytesToHexString(messagedigest.digest());
			} catch (FileNotFoundException e) {
				LogF.e(sTag, "getFileMD5.Exception : " + e.getMessage());
			} catch (IOException e) {
				LogF.e(sTag, "getFileMD5.Exception : " + e.getMessage());
			} catch (OutOfMemoryError e) {
				LogF.e(sTag, "getFileMD5.Exception : " + e.getMessage());
			} catch (Exception e) {
				LogF.e(sTag, "getFileMD5.Exception : " + e.getMessage());
			} finally {
				if (fileinputstream != null) {
					try {
						fileinputstream.close();
					} catch (Exception e) {

						LogF.e(sTag, "getFileMD5.Exception : " + e.getMessage());
					}
				}
			}
		}

		return null;
	}

	public static String getMD5(String val) {
		if (val != null) {
			return getMD5(val.getBytes());
		}

		return null;
	}

	public static String getMD5(byte[] source) {
		String s = null;
		try {
			MessageDigest messagedigest = MessageDigest.getInstance("MD5");
			messagedigest.update(source);
			s = bytesToHexString(messagedigest.digest());
		} catch (Exception e) {
			LogF.e(sTag, "MessageDigest.init.Exception : " + e.getMessage());
		}
		return s;
	}

	/**
	 * 拿到消息摘要md5
	 * */
	public static byte[] getMD5Bytes(byte[] value) {
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (messageDigest != null && value != null) {
			messageDigest.update(value);
			return messageDigest.digest();
		}

		return null;
	}

	/**
	 * 判断value的MD5是否等于old_md5
	 * */
	public static boolean checkMD5(String value, String old_md5) {

		if (value != null && old_md5 != null) {
			return old_md5.equals(getMD5(value));
		}

		return false;
	}

	/**
	 * 数组转Hex字符串
	 * */
	public static String bytesToHexString(byte[] bytes) {
		String hex_str = null;
		if (bytes != null) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < bytes.length; i++) {
				int b = bytes[i] & 0xFF;
				String hex = Integer.toHexString(b);
				if (hex.length() < 2) {
					sb.append(0);
				}
				sb.append(hex);
			}

			hex_str = sb.toString();
		}

		return hex_str;
	}

	private static final int READ_BUFFER_SIZE = 256 * 1024;

	/**
	 * 拿到消息摘要md5的byte[]形式
	 * */
	public static byte[] getFileMD5(File file) {
		byte[] b = null;
		if (file != null) {
			DigestInputStream dis = null;
			try {
				FileInputStream fis = new FileInputStream(file);
				MessageDigest md = MessageDigest.getInstance("MD5");
				dis = new DigestInputStream(fis, md);

				byte[] buffer = new byte[READ_BUFFER_SIZE];

				// 读完整个流即把内容传入md5迭代更新
				while (dis.read(buffer) > 0);

				b = dis.getMessageDigest().digest();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (dis != null) {
					try {
						dis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return b;
	}

}
