package com.example.native_friend_apk_service.data.result;

/** The friends service's answer to an action: its result code (200 done, 486 refused, -101 no network). */
public class ActionResult {
	public final int code;

	public ActionResult(int code) {
		this.code = code;
	}
}
