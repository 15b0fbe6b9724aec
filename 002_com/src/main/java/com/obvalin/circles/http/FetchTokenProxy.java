/*
 * Supplies a fresh token asynchronously, reporting the result through a TokenListener.
 */
package com.obvalin.circles.http;

public interface FetchTokenProxy {
	
	public void getToken(TokenListener tokenListener);
}
