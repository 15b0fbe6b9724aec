package com.example.native_friend_apk_service.parser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads single values out of the friends server's XML answers.
 */
public class ResponseParser {

	/** The text of the first {@code <tag>…</tag>} element, or null. */
	public static String getTagValue(String xml, String tag) {
		if (xml == null || tag == null) {
			return null;
		}
		Matcher m = Pattern.compile("<" + Pattern.quote(tag) + "(\\s[^>]*)?>(.*?)</" + Pattern.quote(tag) + ">",
				Pattern.DOTALL).matcher(xml);
		return m.find() ? m.group(2).trim() : null;
	}

	/** The value of a field: its element's text, else an attribute {@code name="…"}; null if neither. */
	public static String parseField(String xml, String name) {
		String value = getTagValue(xml, name);
		if (value != null || xml == null) {
			return value;
		}
		Matcher m = Pattern.compile("\\s" + Pattern.quote(name) + "=\"([^\"]*)\"").matcher(xml);
		return m.find() ? m.group(1) : null;
	}
}
