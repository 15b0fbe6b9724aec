/*
 * Holds one JS-to-Java call as three strings: a command, its data and a callback script.
 */
package com.obvalin.redpaper.browser;

/**
 * JS->JAVA 接口传递的json数据对象
 */
public class RPJSCallParam {

	/**
	 * These fields are package-private, so only classes in this package can read or set them
	 * directly.
	 */
	String action; //命令标识字符串
	String data  ; //命令标识数据部分
	String script; //页面回调JS

	@Override
	public String toString() {
		// Each value is wrapped in single quotes, so a null field shows as 'null'.
		return "JSCallParam{" +
				"action='" + action + '\'' +
				", data='" + data + '\'' +
				", script='" + script + '\'' +
				'}';
	}
}
