package com.welravio.rcs.model;

/**
 * One permission the settings list tells the user about: its name (title), what it is for (info) and how far it
 * is granted (percent; 100 = nothing left to do). The list fills it under the first names, the rows read it under
 * the second. The map screen keeps a place in it too: its name, address (info) and coordinates.
 */
public class PermissionBean implements java.io.Serializable {

	/**
	 * title and info serve both uses: getName reads title, and getDetail and getAddress both read
	 * info.
	 */
	private String title;
	private String info;
	/**
	 * Stays 0 until setPercent is called, so a new row reads as nothing granted yet.
	 */
	private double percent;
	/**
	 * Only the place constructor sets these; a settings row keeps 0, 0.
	 */
	private double latitude;
	private double longitude;

	public PermissionBean() {
	}

	/** A place of the map screen's nearby list. */
	public PermissionBean(String name, String address, double latitude, double longitude) {
		this.title = name;
		this.info = address;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setPercent(double percent) {
		this.percent = percent;
	}

	public String getName() {
		return title;
	}

	public String getDetail() {
		return info;
	}

	public String getAddress() {
		return info;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getState() {
		return percent;
	}
}
