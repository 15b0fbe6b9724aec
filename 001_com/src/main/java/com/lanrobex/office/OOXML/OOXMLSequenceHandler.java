/*
 * Dispatches child elements against an ordered descriptor table that subclasses set in
 * _sequenceDescription. The search starts at the last matched position, so children are accepted
 * only in non-decreasing descriptor order, and the same descriptor may repeat. A matching
 * descriptor with a handler is started and pushed. No match, or a match without a handler, makes
 * the parser skip that element's whole branch.
 */
package com.lanrobex.office.OOXML;

import com.google.common.base.Preconditions;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public abstract class OOXMLSequenceHandler extends OOXMLFixedTagHandler {
	
	public OOXMLSequenceHandler( String aTagName) {
		super( aTagName);
	}
	
	public OOXMLSequenceHandler( int aTagNameSpaceID, String aTagName) {
		super( aTagNameSpaceID, aTagName);
	}
	
	@Override
	public void handleStartElement(OOXMLParser parser, String name, Attributes atts) throws SAXException {
		Preconditions.checkNotNull(_sequenceDescription);
		for (int i = lastPosInSequence; i < _sequenceDescription.length; i++) {
			OOXMLSequenceDescriptor aSequence = _sequenceDescription[i];
			
			OOXMLTagHandler [] resHandler = new OOXMLTagHandler[1];
			if (aSequence.checkTag( name, parser, resHandler)) {
				lastPosInSequence = i;
				
				if( resHandler[0] != null) {
					resHandler[0].StartParsingTag( name, atts, parser);
					parser.Push( resHandler[0]);
					return;
				}
				else  {
					break;
				}
			}
		}

		parser.StartUnknownTag();

	}

	@Override
	public void StartParsingTag( String name, Attributes atts, OOXMLParser aParser) 
		throws OOXMLException 
	{
		super.StartParsingTag( name, atts, aParser);
		// Resets the position so that each new occurrence of the tag matches its children from the
		// first descriptor again.
		lastPosInSequence = 0;
	}
	
	protected OOXMLSequenceDescriptor [] _sequenceDescription;
	protected int lastPosInSequence;
}
