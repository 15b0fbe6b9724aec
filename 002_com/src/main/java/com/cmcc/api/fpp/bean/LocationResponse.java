package com.cmcc.api.fpp.bean;

/**
 * Every field is a string, coordinates and errRange included; callers parse them and must allow
 * null for any field left unset.
 */
public class LocationResponse {
	/**
	 * code and errorCode are separate fields; nothing here ties one to the other.
	 */
	private String code;
	private String countrySubdivision;
	private String dec;
	private String errRange;
	private String errorCode;
	private String intersectingStreet;
	/**
	 * Kept as the text that was set, so a malformed number shows only when a caller parses it.
	 */
	private String latitude;
	private String longitude;
	private String municipality;
	private String municipalitySubdivision;
	private String poi;
	private String street;
	private String type;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCountrySubdivision() {
		return countrySubdivision;
	}

	public void setCountrySubdivision(String countrySubdivision) {
		this.countrySubdivision = countrySubdivision;
	}

	public String getDec() {
		return dec;
	}

	public void setDec(String dec) {
		this.dec = dec;
	}

	public String getErrRange() {
		return errRange;
	}

	public void setErrRange(String errRange) {
		this.errRange = errRange;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getIntersectingStreet() {
		return intersectingStreet;
	}

	public void setIntersectingStreet(String intersectingStreet) {
		this.intersectingStreet = intersectingStreet;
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

	public String getMunicipality() {
		return municipality;
	}

	public void setMunicipality(String municipality) {
		this.municipality = municipality;
	}

	public String getMunicipalitySubdivision() {
		return municipalitySubdivision;
	}

	public void setMunicipalitySubdivision(String municipalitySubdivision) {
		this.municipalitySubdivision = municipalitySubdivision;
	}

	public String getPoi() {
		return poi;
	}

	public void setPoi(String poi) {
		this.poi = poi;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
