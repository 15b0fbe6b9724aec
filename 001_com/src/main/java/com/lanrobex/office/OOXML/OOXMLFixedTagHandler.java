/*
 * Base for handlers bound to one tag name in one namespace. A namespace ID of 0, which the
 * one-argument constructor uses, means the parser's main namespace.
 */
package com.lanrobex.office.OOXML;

public abstract class OOXMLFixedTagHandler extends OOXMLTagHandler {
	protected OOXMLFixedTagHandler(String aTagName) {
		this(0, aTagName);
	}

	protected OOXMLFixedTagHandler(int nameSpaceID, String aTagName) {
		expectedNamespaceID = nameSpaceID;
		fixedTagName = aTagName;
	}

	protected int expectedNamespaceID;
	protected String fixedTagName;

	@Override
	public OOXMLNameSpace getExpectedTagNameSpace(OOXMLParser parser) {
		// ID 0 is resolved on each call through the parser, so the main namespace is never cached
		// here.
		return expectedNamespaceID == 0 ? parser.GetMainNameSpace() : parser.GetNameSpaceByID(expectedNamespaceID);
	}

	@Override
	public String getTagName() {
		return fixedTagName;
	}
}
