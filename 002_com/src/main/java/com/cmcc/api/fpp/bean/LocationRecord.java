package com.cmcc.api.fpp.bean;

/**
 * Unset coordinates read 0.0, which is a real point, so check another field before trusting them.
 */
public class LocationRecord {
	/**
	 * accuracy and errRange are separate fields; nothing here ties one to the other.
	 */
	private double accuracy;
	private int cellId;
	private int lac;
	private double latitude;
	private double longitude;
	/**
	 * mcc and mnc are strings while sid, lac and cellId are ints.
	 */
	private String mcc;
	private String mnc;
	private int sid;
	/**
	 * time is free text; no format is checked.
	 */
	private String time;
	private int areaCode;
	private String networkCode;
	private String operatorName;
	private String radioType;
	private double errRange;

	public double getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(double accuracy) {
		this.accuracy = accuracy;
	}

	public int getCellId() {
		return cellId;
	}

	public void setCellId(int cellId) {
		this.cellId = cellId;
	}

	public int getLac() {
		return lac;
	}

	public void setLac(int lac) {
		this.lac = lac;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getMcc() {
		return mcc;
	}

	public void setMcc(String mcc) {
		this.mcc = mcc;
	}

	public String getMnc() {
		return mnc;
	}

	public void setMnc(String mnc) {
		this.mnc = mnc;
	}

	public int getSid() {
		return sid;
	}

	public void setSid(int sid) {
		this.sid = sid;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(int areaCode) {
		this.areaCode = areaCode;
	}

	public String getNetworkCode() {
		return networkCode;
	}

	public void setNetworkCode(String networkCode) {
		this.networkCode = networkCode;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public String getRadioType() {
		return radioType;
	}

	public void setRadioType(String radioType) {
		this.radioType = radioType;
	}

	public double getErrRange() {
		return errRange;
	}

	public void setErrRange(double errRange) {
		this.errRange = errRange;
	}
}
