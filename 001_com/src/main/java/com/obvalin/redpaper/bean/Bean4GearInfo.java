package com.obvalin.redpaper.bean;

import java.io.Serializable;

/**
 * A flow gear (stall): its size, its price and its place in the list.
 */
public class Bean4GearInfo implements Serializable {
	/**
	 * Changing this value makes instances serialized with the old one fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	public int ch;
	public String gar;
	public String prc;
	public int pos;
}
