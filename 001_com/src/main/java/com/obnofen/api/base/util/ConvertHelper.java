/*
 * Decodes raw bytes into text with a named charset and parses text into an org.json object;
 * bytesToJson chains these two steps.
 */
package com.obnofen.api.base.util;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class ConvertHelper {

	public static final String bytesToString(byte[] data,String charsetName) throws UnsupportedEncodingException{
		return new String(data,charsetName);
	}
	public static final JSONObject bytesToJson(byte[] data, String charsetName) throws UnsupportedEncodingException, JSONException{
		// An unknown charset name raises UnsupportedEncodingException here, before any JSON
		// parsing is tried.
		String strJson = bytesToString(data, charsetName);
		return new JSONObject(strJson);
	}
	public static final JSONObject strToJson(String strJson) throws JSONException{
		return new JSONObject(strJson);
	}
}
