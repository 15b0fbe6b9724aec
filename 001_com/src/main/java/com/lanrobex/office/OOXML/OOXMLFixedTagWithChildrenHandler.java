package com.lanrobex.office.OOXML;

/**
 * Marks fixed-tag handlers whose elements are expected to contain children.
 */
public abstract class OOXMLFixedTagWithChildrenHandler extends OOXMLFixedTagHandler {
	public OOXMLFixedTagWithChildrenHandler(String aTagName) {
		super(aTagName);
	}

	public OOXMLFixedTagWithChildrenHandler(int nameSpaceID, String aTagName) {
		super(nameSpaceID, aTagName);
	}

	/** A child element's handler has read its element (called as it leaves the stack). */
	public void childParsed(OOXMLTagHandler aChild) {
	}
}
