package com.cmcc.api.fpp.bean;

/**
 * The fields of a service request, all as strings. No setter checks or converts its value, and
 * fields never set stay null.
 */
public class ServiceRequestInfo {
	private String errCode;
	private String exception;
	private String imei;
	private String imsi;
	private String posCache;
	private String servId;
	private String source;
	private String spid;
	/**
	 * Holds whatever text the caller passes, with no format enforced here.
	 */
	private String time;
	private String userAgent;
	private String version;

	public String getErrCode() {
		return errCode;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public String getException() {
		return exception;
	}

	public void setException(String exception) {
		this.exception = exception;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getPosCache() {
		return posCache;
	}

	public void setPosCache(String posCache) {
		this.posCache = posCache;
	}

	public String getServId() {
		return servId;
	}

	public void setServId(String servId) {
		this.servId = servId;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSpid() {
		return spid;
	}

	public void setSpid(String spid) {
		this.spid = spid;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
