/*
 * Gives every child that its one child handler recognises to that handler, started and pushed;
 * such children may repeat. Any other child, or every child when the handler is null, is skipped
 * through StartUnknownTag.
 */
package com.lanrobex.office.OOXML;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class OOXMLSingleTagHandler extends OOXMLFixedTagWithChildrenHandler {

	public OOXMLSingleTagHandler( int namespaceId, String tagName, OOXMLTagHandler handler) {
		super( namespaceId, tagName);
		_childHandler = handler;
	}
	
	public OOXMLSingleTagHandler( String tagName, OOXMLTagHandler handler) {
		super( tagName);
		_childHandler = handler;
	}

	@Override
	public void handleStartElement( OOXMLParser parser, String name, Attributes atts) throws SAXException
	{
		if (_childHandler != null && _childHandler.checkTag(name, parser))
		{
			_childHandler.StartParsingTag(name, atts, parser);
			parser.Push(_childHandler);
		}
		else
		{
			parser.StartUnknownTag();
		}
	}

	private OOXMLTagHandler _childHandler;

}
