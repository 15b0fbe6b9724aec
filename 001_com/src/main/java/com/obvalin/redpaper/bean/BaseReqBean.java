package com.obvalin.redpaper.bean;

import java.io.Serializable;

/**
 * req_msg of a red-packet server request.
 */
public class BaseReqBean implements Serializable {
	/**
	 * Kept at 1L so forms serialized earlier still read back.
	 */
	private static final long serialVersionUID = 1L;
	public String transactionId;
	public String sdkversion;
	public String appversion;
	public String time;
	/**
	 * Holds the business parameters as one string.
	 */
	public String busiparams;
}
