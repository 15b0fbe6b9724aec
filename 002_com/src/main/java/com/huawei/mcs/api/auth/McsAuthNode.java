/*
 * Holds account-related data as public fields, and converts the login-type and password-type enums
 * to and from the strings "0" to "3". The codes follow declaration order, and each str2 method is
 * the inverse of its matching 2Str method. Null passes through as null in both directions.
 */
package com.huawei.mcs.api.auth;

import java.util.Map;

/**
 * 用来表示账号相关的数据
 *
 */
public class McsAuthNode {
	public static enum UserType {
		account, bindMobile, bindEmail, email,
	}

	public static String changeLoginType2Str(UserType loginType) {
		return loginType == null ? null
				: loginType == UserType.account ? "0"
				: loginType == UserType.bindMobile ? "1"
				: loginType == UserType.bindEmail ? "2"
				: loginType == UserType.email ? "3"
				: null;
	}

	public static UserType changeStr2LoginType(String loginTypeVal) {
		if (loginTypeVal == null) {
			return null;
		}
		// Integer.valueOf throws NumberFormatException for text such as "a" or "", while a numeric
		// code outside 0..3, such as "7", returns null.
		switch (Integer.valueOf(loginTypeVal)) {
			case 0:
				return UserType.account;
			case 1:
				return UserType.bindMobile;
			case 2:
				return UserType.bindEmail;
			case 3:
				return UserType.email;
			default:
				return null;
		}
	}

	public static enum PwdType {
		encrypted, original, dynamic, thirdParty
	}

	public static String changePassType2Str(PwdType passType) {
		return passType == null ? null
				: passType == PwdType.encrypted ? "0"
				: passType == PwdType.original ? "1"
				: passType == PwdType.dynamic ? "2"
				: passType == PwdType.thirdParty ? "3"
				: null;
	}

	public static PwdType changeStr2PassType(String passTypeVal) {
		if (passTypeVal == null) {
			return null;
		}
		switch (Integer.valueOf(passTypeVal)) {
			case 0:
				return PwdType.encrypted;
			case 1:
				return PwdType.original;
			case 2:
				return PwdType.dynamic;
			case 3:
				return PwdType.thirdParty;
			default:
				return null;
		}
	}

	public static enum RegTyp {
		cellPhone,
	}

	public static enum ResetType {
		cellPhone, thirdParty,
	}

	public static enum LoginStatus {
		none, active, inactive, disabled
	}

	/**
	 * Inner rather than static, so each instance needs an enclosing McsAuthNode; the clientVersion
	 * field creates one per node.
	 */
	public class ClientVersion {
		public String version;
		public String size;
		public String description;
		public String md5;
		public String forceupdate;
		public String url;
		public String name;
		public String updateMode;
	}

	/**
	 * 用户类型：account、bindMobile、bindEmail、email
	 */
	public UserType userType;

	/**
	 * 密码类型：encrypted、original、dynamic、thirdParty
	 */
	public PwdType pwdType;

	public ResetType resetType;
	public byte[] captcha;
	public RegTyp regTyp;
	public int timeout;
	public boolean isOffline;
	public ClientVersion clientVersion = new ClientVersion();
	public Map<String, String> fields;
}
