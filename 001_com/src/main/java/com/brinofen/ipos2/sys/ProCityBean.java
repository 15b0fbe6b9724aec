package com.brinofen.ipos2.sys;

/**
 * A province or city of the bank's area list: its id and name.
 */
public class ProCityBean {
	/**
	 * Both values are taken as given; nothing here checks or trims them.
	 */
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
