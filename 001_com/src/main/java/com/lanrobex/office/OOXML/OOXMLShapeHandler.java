/*
 * Abstract base for shape handlers. It carries whether the shape is in a group and whether it came
 * from a fallback branch. Only the first constructor sets the fallback flag.
 */
package com.lanrobex.office.OOXML;

public abstract class OOXMLShapeHandler extends OOXMLFixedTagWithChildrenHandler {
	
	public OOXMLShapeHandler(int aNameSpaceID, String tagName, boolean isFromFallbackA) {
		super( aNameSpaceID, tagName);
		isFromFallback = isFromFallbackA;
	}
	
	public OOXMLShapeHandler( String tagName) {
		super( tagName);
	}
	
	protected boolean isInGroup = false;
	protected boolean isFromFallback = false;
}
