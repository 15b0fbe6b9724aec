package com.example.native_friend_apk_service.session;

/**
 * The friends service's session in this process: the user's number (set as the account or the
 * user's mobile, read as either or as the mobile), the user's token, and the endpoint id of the
 * user's logged-in PC (from the online-status answer; the kick names it).
 */
public class LoginSession {

	/**
	 * Account, user mobile and mobile share this one field, so setting any of them replaces the
	 * others.
	 */
	private static String mobile;
	private static String token;
	/**
	 * Not restored by init, so null until set in this process.
	 */
	private static String pcEndpointId;

	/** The session kept from the last login (its number and token), at the process's start. */
	public static void init(android.content.Context context) {
		// Both come back as empty strings, not null, when nothing was saved.
		mobile = com.example.native_friend_apk_service.util.NetworkStatus.getAccount(context);
		token = com.example.native_friend_apk_service.util.NetworkStatus.getSavedToken(context);
	}

	public static void setAccount(String account) {
		mobile = account;
	}

	public static String getAccount() {
		return mobile;
	}

	public static void setUserMobile(String userMobile) {
		mobile = userMobile;
	}

	public static String getUserMobile() {
		return mobile;
	}

	public static String getMobile() {
		return mobile;
	}

	/** The user's id in the friends database: the user's number. */
	public static String getUserId(android.content.Context context) {
		return mobile;
	}

	public static void setToken(String userToken) {
		token = userToken;
	}

	public static String getToken() {
		return token;
	}

	public static void setPcToken(String endpointId) {
		pcEndpointId = endpointId;
	}

	public static String getEndpointId() {
		return pcEndpointId;
	}
}
