package com.obvalin.redpaper.bean;

import java.io.Serializable;

/**
 * An entrance of the wallet home's grid: name, picture, kind and the page it opens.
 */
public class BeanEntranceInfo implements Serializable {
	/**
	 * Changing this value makes instances serialized with the old one fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	public String name;
	public String picurl;
	public String type;
	public String skipurl;
}
