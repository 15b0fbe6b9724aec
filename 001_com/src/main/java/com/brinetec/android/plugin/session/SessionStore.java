package com.brinetec.android.plugin.session;

/**
 * Holds the JSESSIONID that HttpSender last received.
 */
public final class SessionStore {
	private static String sessionId;

	public static void setSessionId(String id) {
		// Each call replaces the previous id, and null clears it.
		sessionId = id;
	}
}
