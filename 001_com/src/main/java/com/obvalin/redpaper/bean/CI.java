package com.obvalin.redpaper.bean;

import java.io.Serializable;

/**
 * The client's device information sent with a payment request.
 */
public class CI implements Serializable {
	/**
	 * Changing this value makes instances serialized with the old one fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	public String ip;
	public String wsid;
	public String rmac;
	public String os;
	public String osv;
	public String imei;
	public String tmac;
	public String mm;
	public String mb;
	public String ta;
}
