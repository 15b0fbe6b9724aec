package com.lanrobex.office.wio.docmodel.properties;

/**
 * The properties of a comment of the document (1400 author, 1401 initials, 1402 date).
 */
public class CommentDocumentProperties extends HashMapElementProperties {

	/**
	 * This class adds no members; the type alone marks comment properties.
	 */
	private static final long serialVersionUID = 1L;
}
