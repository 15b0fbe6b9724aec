package com.welravio.rcs.util;

class LinkSpec {

	/**
	 * The url
	 */
	String url;

	/**
	 * The start index in the original text which matched the link.
	 */
	int start;

	/**
	 * The end index in the original text which matched the link.
	 */
	int end;

}
