package com.obvalin.redpaper.bean;

import java.io.Serializable;

/**
 * The result code and message that every red-packet server answer carries.
 */
public class BaseResponseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Every answer bean carries this result code and message.
	 */
	public int code;
	public String message;
}
