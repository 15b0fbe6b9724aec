package com.obvalin.redpaper.bean;

import java.io.Serializable;

/**
 * A wallet order that the red-packet server made, with the wallet token and its signature.
 */
public class Bean4HBOrderAndToken implements Serializable {
	/**
	 * Changing this value makes instances serialized with the old one fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	public String token;
	public String merchantId;
	public String ordId;
	public String ordType;
	public String backUrl;
	public String reqTime;
	public String hbTokenSign;
}
