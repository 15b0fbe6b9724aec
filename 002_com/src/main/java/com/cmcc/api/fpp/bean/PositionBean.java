package com.cmcc.api.fpp.bean;

/**
 * The position as the server reports it. Every field is kept as text and none is checked or
 * converted here, so coordinates and codes are parsed by whoever reads them. Fields never set stay
 * null. FlagChecker.parseLocationXml copies these fields into a LocationResponse under other
 * names.
 */
public class PositionBean {
	private String areaCode;
	private String city;
	private String crossroad;
	private String district;
	/**
	 * The server's result code. FlagChecker.isSuccessCode counts "0" and "100" as success.
	 */
	private String errCode;
	private String errDesc;
	private String errRange;
	private String height;
	/**
	 * Latitude and longitude are plain strings, and nothing here makes sure they are numeric.
	 */
	private String latitude;
	private String longitude;
	private String poi;
	private String posLevel;
	private String province;
	private String street;

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCrossroad() {
		return crossroad;
	}

	public void setCrossroad(String crossroad) {
		this.crossroad = crossroad;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getErrCode() {
		return errCode;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public String getErrDesc() {
		return errDesc;
	}

	public void setErrDesc(String errDesc) {
		this.errDesc = errDesc;
	}

	public String getErrRange() {
		return errRange;
	}

	public void setErrRange(String errRange) {
		this.errRange = errRange;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getPoi() {
		return poi;
	}

	public void setPoi(String poi) {
		this.poi = poi;
	}

	public String getPosLevel() {
		return posLevel;
	}

	public void setPosLevel(String posLevel) {
		this.posLevel = posLevel;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}
}
