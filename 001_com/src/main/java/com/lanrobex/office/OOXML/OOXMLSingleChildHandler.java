/*
 * Accepts exactly one child element, the one its child handler's checkTag recognises, and starts
 * and pushes that handler.
 */
package com.lanrobex.office.OOXML;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class OOXMLSingleChildHandler extends OOXMLFixedTagHandler {
	
	public OOXMLSingleChildHandler(int aTagNameSpaceID, String aTagName, OOXMLTagHandler aChildHandler) {
		super( aTagNameSpaceID, aTagName);
		_childHandler = aChildHandler;
	}
	
	public OOXMLSingleChildHandler(String aTagName, OOXMLTagHandler aChildHandler) {
		super( aTagName);
		_childHandler = aChildHandler;
	}


	@Override
	public void StartParsingTag( String name, Attributes atts, OOXMLParser aParser) 
		throws OOXMLException 
	{
		// Cleared for each occurrence of the tag, so the next instance may again take its one
		// child.
		_childHandled = false;
	}
	

	@Override
	public void handleStartElement(OOXMLParser parser, String name, Attributes atts) throws SAXException {
		if( _childHandled == false) {
			if( _childHandler.checkTag( name, parser)) {			
				StartAndPushHandler( _childHandler, parser, name, atts);
				_childHandled = true;
				return;
			}
		}
		
		// A second child, or a child the handler does not recognise, throws OOXMLException and
		// aborts parsing instead of skipping the element.
		throw new OOXMLException();
	}
	
	protected boolean _childHandled;
	protected OOXMLTagHandler _childHandler;
}
