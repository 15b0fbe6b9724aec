package com.lanrobex.office.OOXML;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A sequence whose children must come in the descriptors' order and may not pass over a required
 * element that has not been seen. A child that breaks the order goes to notFound.
 */
public class OOXMLStrictSequenceHandler extends OOXMLSequenceHandler {

	/** Whether the descriptor at lastPosInSequence has matched a child since the tag opened. */
	protected boolean _currentMatched;

	public OOXMLStrictSequenceHandler(int namespaceID, String tagName) {
		super(namespaceID, tagName);
	}

	public OOXMLStrictSequenceHandler(String tagName) {
		super(tagName);
	}

	@Override
	public void StartParsingTag(String name, Attributes atts, OOXMLParser aParser) throws OOXMLException {
		super.StartParsingTag(name, atts, aParser);
		// Reset on each opening of the tag, so a handler reused for a second element starts
		// unmatched.
		_currentMatched = false;
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String name, Attributes atts) throws SAXException {
		// The search starts at the last matched descriptor, so that descriptor may repeat but an
		// earlier one can no longer match.
		for (int i = lastPosInSequence; i < _sequenceDescription.length; i++) {
			OOXMLSequenceDescriptor descriptor = _sequenceDescription[i];
			OOXMLTagHandler[] resHandler = new OOXMLTagHandler[1];
			if (descriptor.checkTag(name, parser, resHandler)) {
				lastPosInSequence = i;
				_currentMatched = true;
				if (resHandler[0] != null) {
					StartAndPushHandler(resHandler[0], parser, name, atts);
				} else {
					// Matched without a handler: the element counts for ordering, but its content
					// is skipped.
					parser.StartUnknownTag();
				}
				return;
			}
			// A required descriptor can be passed over only if it has already matched; a required
			// descriptor not yet seen stops the search there.
			boolean seen = i == lastPosInSequence && _currentMatched;
			if (descriptor.required && !seen) {
				break;
			}
		}
		notFound(parser);
	}

	/** A child out of order or unknown; this class skips it. */
	protected void notFound(OOXMLParser parser) throws OOXMLException {
		parser.StartUnknownTag();
	}
}
