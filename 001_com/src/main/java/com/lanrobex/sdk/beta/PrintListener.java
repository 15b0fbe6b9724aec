package com.lanrobex.sdk.beta;

/**
 * Told how many pages printPageAsImages has drawn so far.
 */
public interface PrintListener {
	/**
	 * pagesDone is a running count, not a page number.
	 */
	void onProgressChanged(int pagesDone);
}
