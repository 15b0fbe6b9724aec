/*
 * Carries one location result as a mutable bean: address parts from city down to street,
 * intersection and point of interest, plus coordinates, altitude, accuracy, position type, two
 * error codes and a data-source tag. Every getter returns its field unchanged and every setter
 * stores its argument with no checks or conversions. A new instance reports 0.0 for the
 * coordinates, altitude and accuracy, 0 for the int fields, an empty data type and null for the
 * other strings.
 */
package com.cmcc.api.fpp.bean;

/**
 * 该类用于描述定位结果信息
 */
public class CmccLocation {

	
	/**
	 * Address parts are independent: none is derived from the coordinates or from another part, so
	 * any part the producer never sets stays null.
	 */
	private String municipality;
	private String municipalitySubdivision;
	private String countrySubdivision;
	private String street;
	private String intersectingStreet;
	private String poi;
	private String code;
	private String detail;
	
	private String reserve;
	private String dec;
	
	/**
	 * Coordinates start at 0.0 and setters accept any double, so an unset result cannot be told
	 * from a real point at 0.0 by these fields alone.
	 */
	private double longitude = 0.0;
	
	private double latitude  = 0.0;

	private double altitude = 0.0;
	
	// 定位精度
	private double errRange = 0.0;
	
	private int posType;

	/**
	 * errorCode and sdkErrCode are separate fields, each defaulting to 0; setting one never
	 * changes the other.
	 */
	private int errorCode;
	
	private int sdkErrCode;
	
	// 定位结果数据的来源       
	private String dataType = "";

	/**
	 * @return 海拔
	 */
	public double getAltitude() {
		return altitude;
	}

	public String getCode() {
		return code;
	}

	public String getCountrySubdivision() {
		return countrySubdivision;
	}

	public String getDataType() {
		return dataType;
	}

	public String getDec() {
		return dec;
	}

	public String getDetail() {
		return detail;
	}

	public double getErrRange() {
		return errRange;
	}

	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * 交叉路
	 * @return
	 */
	public String getIntersectingStreet() {
		return intersectingStreet;
	}

	/**
	 * 纬度
	 * @return
	 */
	public double getLatitude() {
		return latitude;
	}

	/**
	 * 经度
	 * @return
	 */
	public double getLongitude() {
		return longitude;
	}

	/**
	 * 市
	 * @return
	 */
	public String getMunicipality() {
		return municipality;
	}

	/**
	 * 区
	 * @return
	 */
	public String getMunicipalitySubdivision() {
		return municipalitySubdivision;
	}

	/**
	 * 兴趣点
	 * @return
	 */
	public String getPOI() {
		return poi;
	}

	public int getPosType() {
		return posType;
	}

	/**
	 * 保留字段
	 * @return
	 */
	public String getReserve() {
		return reserve;
	}

	/**
	 * 街道
	 * @return
	 */
	public String getStreet() {
		return street;
	}

	/**
	 * 定位SDK错误码
	 * @return
	 */
	public int getsdkErrCode() {
		return sdkErrCode;
	}

	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCountrySubdivision(String countrySubdivision) {
		this.countrySubdivision = countrySubdivision;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setDec(String dec) {
		this.dec = dec;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setErrRange(double errRange) {
		this.errRange = errRange;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setIntersectingStreet(String intersectingStreet) {
		this.intersectingStreet = intersectingStreet;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setMunicipality(String municipality) {
		this.municipality = municipality;
	}

	public void setMunicipalitySubdivision(String municipalitySubdivision) {
		this.municipalitySubdivision = municipalitySubdivision;
	}

	public void setPOI(String poi) {
		this.poi = poi;
	}

	public void setPosType(int posType) {
		this.posType = posType;
	}

	public void setReserve(String reserve) {
		this.reserve = reserve;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setsdkErrCode(int sdkErrCode) {
		this.sdkErrCode = sdkErrCode;
	}

}
