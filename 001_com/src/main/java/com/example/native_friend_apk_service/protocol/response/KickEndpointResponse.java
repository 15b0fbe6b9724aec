package com.example.native_friend_apk_service.protocol.response;

/** The answer to logging the user's PC off: the server's code (-1 when none came). */
public class KickEndpointResponse {
	/**
	 * Stays -1 until a server answer sets it, so -1 means none came.
	 */
	public int statusCode = -1;
}
