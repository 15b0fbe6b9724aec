package com.example.native_friend_apk_service.protocol.response;

/**
 * Whether the user's PC is logged in: the server's code (200 online, 404 or 406 not; -1 when none
 * came) and, when online, the PC's endpoint id.
 */
public class PcOnlineStatusResponse {
	public int statusCode = -1;
	/**
	 * Null until an online answer fills it; the kick later names this id.
	 */
	public String token;
}
