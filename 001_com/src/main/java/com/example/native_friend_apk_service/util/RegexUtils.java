package com.example.native_friend_apk_service.util;

import java.util.regex.Pattern;

/** Whether a text matches a regular expression as a whole; a null text matches nothing. */
public class RegexUtils {
	public static boolean matches(String regex, String text) {
		// Compiles the regex on every call; a malformed regex throws PatternSyntaxException.
		return text != null && Pattern.matches(regex, text);
	}
}
