package com.lanrobex.office.wio.docmodel.properties;

/**
 * The properties of a footnote or endnote.
 */
public class NoteProperties extends HashMapElementProperties {

	/**
	 * This class adds no members; the type alone marks note properties.
	 */
	private static final long serialVersionUID = 1L;
}
