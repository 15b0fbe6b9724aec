package com.welravio.rcs.model;

/**
 * One permission the settings list tells the user about: its name (title), what it is for (info) and how far it
 * is granted (percent; 100 = nothing left to do). The list fills it under the first names, the rows read it under
 * the second.
 */
public class PermissionBean {

	private String title;
	private String info;
	private double percent;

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

	public double getState() {
		return percent;
	}
}
