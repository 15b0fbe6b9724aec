package com.example.native_friend_apk_service.util;

/** Whether a text matches a regular expression as a whole (the friends screens' name for {@link RegexUtils}). */
public class PatternUtil {
	/**
	 * Regex comes first, then the text, the same order as RegexUtils.
	 */
	public static boolean matches(String regex, String text) {
		return RegexUtils.matches(regex, text);
	}
}
