/*
 * Serializable holder of three public string fields, status, number and name, which toString
 * prints in that order.
 */
package com.welravio.rcs.business.model;

import java.io.Serializable;

public class BGMInfo implements Serializable {

	private static final long serialVersionUID = -1511133254490960468L;

	public String status;
	
	public String number;
	
	public String name;

	@Override
	public String toString() {
		return "BGMInfo [status=" + status + ", number=" + number + ", name="
				+ name + "]";
	}
	
	
}
