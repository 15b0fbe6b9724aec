/*
 * Callback for the outcome of a request, with no arguments.
 */
package com.chinamobile.engine;

public interface RequestCallback {

	void success();

	void failed();
}
