package com.chinamobile.icloud.im.sync.model;

/** A postal address of a contact; the formatted address is the row's value. */
public class StructuredPostalKind extends DataKind {
	private static final long serialVersionUID = 1L;

	/**
	 * Each part is null until set.
	 */
	private String street;
	private String pobox;
	private String neighborhood;
	private String city;
	private String region;
	private String postcode;
	private String country;

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getPobox() {
		return pobox;
	}

	public void setPobox(String pobox) {
		this.pobox = pobox;
	}

	public String getNeighborhood() {
		return neighborhood;
	}

	public void setNeighborhood(String neighborhood) {
		this.neighborhood = neighborhood;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	/**
	 * The formatted address is DataKind.value; setting a part leaves it unchanged.
	 */
	public String getFormatted_address() {
		return value;
	}

	public void setFormatted_address(String formattedAddress) {
		this.value = formattedAddress;
	}
}
