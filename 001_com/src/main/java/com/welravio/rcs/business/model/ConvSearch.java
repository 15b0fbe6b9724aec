/*
 * Plain holder with public fields, built from type, address, body, box type, count and date;
 * thread_id, person and logo stay null until their setters run.
 */
package com.welravio.rcs.business.model;

public class ConvSearch {

	public int type;
	public String thread_id;
	public String address;
	public String person;
	public String logo;
	public String body;
	public int boxType;
	public int count;
	public long date;

	public ConvSearch(int type, String address, String body, int boxType, int count,
			long date) {
		super();
		this.type = type;
		this.address = address;
		this.body = body;
		this.boxType = boxType;
		this.count = count;
		this.date = date;
	}

	public String getPerson() {
		return person;
	}

	public void setPerson(String person) {
		this.person = person;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getThread_id() {
		return thread_id;
	}

	public void setThread_id(String thread_id) {
		this.thread_id = thread_id;
	}

}
