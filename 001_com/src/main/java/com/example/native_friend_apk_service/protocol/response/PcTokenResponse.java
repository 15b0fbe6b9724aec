package com.example.native_friend_apk_service.protocol.response;

/** The answer to logging a PC in by its QR code: the server's code (-1 when none came). */
public class PcTokenResponse {
	/**
	 * Named code, unlike statusCode in the other answers; -1 until set.
	 */
	public int code = -1;
}
