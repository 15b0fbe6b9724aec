package com.obvalin.redpaper.bean;

import java.io.Serializable;

/**
 * The red-packet home's figures: the flow left and the kind of number.
 */
public class Bean4MainPageWord implements Serializable {
	/**
	 * Changing this value makes instances serialized with the old one fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	public int flow;
	public int msisdntype;
}
