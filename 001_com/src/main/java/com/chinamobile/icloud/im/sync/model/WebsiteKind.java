package com.chinamobile.icloud.im.sync.model;

/** A web address of a contact; the url is the row's value. */
public class WebsiteKind extends DataKind {
	private static final long serialVersionUID = 1L;

	/**
	 * The URL and value are one field; setUrl overwrites it.
	 */
	public String getUrl() {
		return value;
	}

	public void setUrl(String url) {
		this.value = url;
	}
}
