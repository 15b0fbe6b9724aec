package com.example.native_friend_apk_service.actionproxy;

/**
 * Told the answer of a request to the friends service, on the main thread.
 */
public interface RequestCallback2<Q, R> {
	void onActionResult(Q request, R response);
}
