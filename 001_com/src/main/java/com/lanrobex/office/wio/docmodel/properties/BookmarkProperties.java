package com.lanrobex.office.wio.docmodel.properties;

/**
 * The properties of a bookmark range: its name.
 */
public class BookmarkProperties extends HashMapElementProperties {

	private static final long serialVersionUID = 1L;

	/**
	 * The id of the bookmark's name.
	 */
	public static final int Name = 400;

	static {
		PropertyNames.addFromClass(BookmarkProperties.class);
	}
}
