package com.chinamobile.icloud.im.sync.model;

import java.io.Serializable;

/**
 * The contact-sync server's answer to a login (and the request's client data): result and error
 * codes, the session, and the upgrade offer.
 */
public class Auth implements Serializable {
	/**
	 * Changing this makes Auth objects serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * ContactManager sets 1 when the server accepted the session and 0 when it didn't.
	 */
	private int result_code;
	/**
	 * 0 when the contacts permission check failed, -102 on a network or HTTP failure, otherwise
	 * the server's error code.
	 */
	private int error_code;
	/**
	 * The server's error message, or the text of the network exception.
	 */
	private String error_message;
	/**
	 * Sent with every request to the contact cloud; the auth request's reply decides whether it
	 * still signs in.
	 */
	private String session;
	private String session_key;
	private int upgrade_status;
	private String upgrade_title;
	private String upgrade_content;
	private String upgrade_url;
	private String apkVersion;
	private String channelId;
	private boolean autoSync;
	private String user_id_139;
	private String ccid;
	private String mContact_session;
	private int passwordState;
	private String username;
	private String contactUserId;
	private String userId;
	private String deviceId;

	public int getResult_code() {
		return result_code;
	}

	public void setResult_code(int result_code) {
		this.result_code = result_code;
	}

	public int getError_code() {
		return error_code;
	}

	public void setError_code(int error_code) {
		this.error_code = error_code;
	}

	public String getError_message() {
		return error_message;
	}

	public void setError_message(String error_message) {
		this.error_message = error_message;
	}

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public void setSession_key(String session_key) {
		this.session_key = session_key;
	}

	public void setUpgrade_status(int upgrade_status) {
		this.upgrade_status = upgrade_status;
	}

	public void setUpgrade_title(String upgrade_title) {
		this.upgrade_title = upgrade_title;
	}

	public void setUpgrade_content(String upgrade_content) {
		this.upgrade_content = upgrade_content;
	}

	public void setUpgrade_url(String upgrade_url) {
		this.upgrade_url = upgrade_url;
	}

	public void setApkVersion(String apkVersion) {
		this.apkVersion = apkVersion;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setAutoSync(boolean autoSync) {
		this.autoSync = autoSync;
	}

	public void setUser_id_139(String user_id_139) {
		this.user_id_139 = user_id_139;
	}

	public void setCcid(String ccid) {
		this.ccid = ccid;
	}

	public void setmContact_session(String mContact_session) {
		this.mContact_session = mContact_session;
	}

	public void setPasswordState(int passwordState) {
		this.passwordState = passwordState;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setContactUserId(String contactUserId) {
		this.contactUserId = contactUserId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getApkVersion() {
		return apkVersion;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getUserId() {
		return userId;
	}
}
