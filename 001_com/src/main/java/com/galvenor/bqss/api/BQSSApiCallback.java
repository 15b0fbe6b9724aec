/*
 * Generic callback that receives either an error message or a typed response object.
 */
package com.galvenor.bqss.api;

public interface BQSSApiCallback<T> {
	public void onError(String errMsg);
	public void onSuccess(BQSSApiResponseObject<T> response);
}
