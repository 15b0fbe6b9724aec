package com.obvalin.redpaper.bean;

import java.io.Serializable;

/**
 * The business parameters of a red-packet server request (sent as JSON in req_msg.busiparams).
 */
public class BaseReqBusiParams implements Serializable {
	/**
	 * Kept at 1L so forms serialized earlier still read back.
	 */
	private static final long serialVersionUID = 1L;
}
