package com.obvalin.circles.http;

/**
 * Result of a token refresh asked of a FetchTokenProxy.
 */
public interface TokenListener {

	/**
	 * Called with the new token once the refresh succeeds.
	 */
	void onSuccess(String token);

	/**
	 * Called when no new token could be had.
	 */
	void onFailure();
}
