package com.obvalin.redpaper.bean;

import java.io.Serializable;

/**
 * A red-packet skin: its id and picture address.
 */
public class Bean4RedbagSkin implements Serializable {
	/**
	 * Changing this value makes instances serialized with the old one fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	public int id;
	public String u;
}
