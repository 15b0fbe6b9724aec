/*
 * Holds the details of an available upgrade: the package's version code, name, download address,
 * size and note, plus the related service version, SDK compatibility, upgrade interval and upgrade
 * type.
 */
package com.cmcc.sso.entity;

public class UpgradeDetail {

	private int apkVersion;
	private String apkName;
	private String apkUrl;
	private float apkSize;
	private String apkNote;
	private String ssoserviceVersion;
	private String sdkCompat;
	private long upgradeInterval;
	private String upgradeType;

	/**
	 * Leaves every field at its default, 0 or null, to be filled through the setters.
	 */
	public UpgradeDetail() {

	}

	/**
	 * Arguments map to fields in declaration order: version to apkVersion, url to apkUrl, service
	 * to ssoserviceVersion, sdk to sdkCompat, and so on.
	 */
	public UpgradeDetail(int version, String name, String url, float size,
			String note, String service, String sdk, long interval,
			String type) {
		this.apkVersion = version;
		this.apkName = name;
		this.apkUrl = url;
		this.apkSize = size;
		this.apkNote = note;
		this.ssoserviceVersion = service;
		this.sdkCompat = sdk;
		this.upgradeInterval = interval;
		this.upgradeType = type;
	}

	/**
	 * Accessor names differ from field names: apkVersion is read by getApkVersionCode, apkUrl by
	 * getApkUri and sdkCompat by getCompatibleSdk.
	 */
	public int getApkVersionCode() {
		return apkVersion;
	}

	public void setApkVersionCode(int versionCode) {
		this.apkVersion = versionCode;
	}

	public String getApkName() {
		return apkName;
	}

	public void setApkName(String name) {
		this.apkName = name;
	}

	public String getApkUri() {
		return apkUrl;
	}

	public void setApkUri(String address) {
		this.apkUrl = address;
	}

	public float getApkSize() {
		return apkSize;
	}

	public void setApkSize(float size) {
		this.apkSize = size;
	}

	public String getApkNote() {
		return apkNote;
	}

	public void setApkNote(String update) {
		this.apkNote = update;
	}

	public String getSsoserviceVersion() {
		return ssoserviceVersion;
	}

	public void setSsoserviceVersion(String service) {
		this.ssoserviceVersion = service;
	}

	public String getCompatibleSdk() {
		return sdkCompat;
	}

	public void setCompatibleSdk(String sdk) {
		this.sdkCompat = sdk;
	}

	public long getUpgradeInterval() {
		return upgradeInterval;
	}

	public void setUpgradeInterval(long interval) {
		this.upgradeInterval = interval;
	}

	public String getUpgradeType() {
		return upgradeType;
	}

	public void setUpgradeType(String type) {
		this.upgradeType = type;
	}

	/**
	 * The output is labelled AppDetail and lists the fields in a different order from the
	 * constructor.
	 */
	@Override
	public String toString() {
		return "AppDetail [name=" + apkName + ", version=" + apkVersion
				+ ", note=" + apkNote + ", size=" + apkSize + ", url=" + apkUrl
				+ ", service=" + ssoserviceVersion + ", sdk=" + sdkCompat + ", interval="
				+ upgradeInterval + ", type=" + upgradeType
				+ "]";
	}
}
