package com.obvalin.redpaper.bean;

import java.io.Serializable;

/**
 * The flow (MB) that the user may still send.
 */
public class Bean4MyAvailableFlow implements Serializable {
	/**
	 * Changing this value makes instances serialized with the old one fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	public int flow;
	public double moneyAmount;
}
