/*
 * Typed HTTP result whose read-only data payload is a MarkData.
 */
package com.chinamobile.precall.entity;

public class MarkDataHttpResult extends BaseHttpResult {

	private MarkData data;

	public MarkData getData() {
		return this.data;
	}

}
