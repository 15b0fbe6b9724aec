/*
 * Behaves exactly as its parent: any child element makes parsing throw.
 */
package com.lanrobex.office.OOXML;

public class OOXMLFixedTagAttrOnlyHandler extends OOXMLFixedTagNoChildrenHandler {
	public OOXMLFixedTagAttrOnlyHandler(int nameSpaceID, String aTagName) {
		super(nameSpaceID, aTagName);
	}

	public OOXMLFixedTagAttrOnlyHandler(String aTagName) {
		super(aTagName);
	}
}
