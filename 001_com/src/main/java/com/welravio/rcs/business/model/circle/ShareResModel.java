/*
 * Holds a share result: a status code, an error message and a list of string maps, with accessors
 * only for the status and the message.
 */
package com.welravio.rcs.business.model.circle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareResModel {
	private int status = 0;
	private String errormsg = null;
	private List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();

	public ShareResModel() {
		super();
	}

	public ShareResModel(int status, String errormsg) {
		super();
		this.status = status;
		this.errormsg = errormsg;
	}

	/**
	 * Reads the status field despite the State name; setState writes the same field.
	 */
	public int getState() {
		return status;
	}

	public void setState(int status) {
		this.status = status;
	}

	public String getErrormsg() {
		return errormsg;
	}

	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}

}
