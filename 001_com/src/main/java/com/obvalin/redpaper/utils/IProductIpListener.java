/*
 * Callback for an IP lookup: onSuccess receives the IP string and onFailed receives nothing.
 */
package com.obvalin.redpaper.utils;

public interface IProductIpListener {
	public void onSuccess(String ip);
	public void onFailed();
}
