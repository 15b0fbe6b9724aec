package com.obvalin.redpaper.bean;

import java.io.Serializable;

/**
 * One cash red packet that the user sent (a row of the sent list).
 */
public class Bean4CashSend implements Serializable {
	/**
	 * Changing this value makes instances serialized with the old one fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	public String enidentifier;
	public String title;
	public String odatetime;
	public String signinfo;
	public int status;
	public int quantity;
	public int hvquantity;
	public double money;
}
