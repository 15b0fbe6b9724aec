/*
 * Checked exception that strToLatLonArray throws for empty input text or empty separators.
 */
package com.obnofen.api.base.util;

public class LatLonParseException extends Exception {
	private static final long serialVersionUID = -4098830332482521748L;
	public LatLonParseException() {
		super();
	}
	public LatLonParseException(String detailMessage) {
		super(detailMessage);
	}
}
