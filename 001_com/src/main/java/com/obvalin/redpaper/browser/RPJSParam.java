/*
 * Variant of the JS call object with public fields, in which data is a Gson JsonElement rather
 * than a String, so it can carry any JSON value.
 */
package com.obvalin.redpaper.browser;

import com.google.gson.JsonElement;

/**
 * JS->JAVA 接口传递的json数据对象
 */
public class RPJSParam {

	public String      action; //命令标识字符串
	/**
	 * When data is concatenated, JsonElement's toString renders it as JSON text.
	 */
	public JsonElement data  ; //命令标识数据部分
	public String      script; //页面回调JS

	@Override
	public String toString() {
		// Values are wrapped in single quotes, so data holding a JSON string appears with its own
		// double quotes inside them.
		return "JSCallParam{" +
				"action='" + action + '\'' +
				", data='" + data + '\'' +
				", script='" + script + '\'' +
				'}';
	}

}
