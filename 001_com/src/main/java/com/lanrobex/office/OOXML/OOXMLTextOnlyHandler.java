package com.lanrobex.office.OOXML;

import org.xml.sax.Attributes;

/**
 * An element holding only text: the text, which SAX may deliver in pieces, is joined and handed
 * to onText once the element closes.
 */
public abstract class OOXMLTextOnlyHandler extends OOXMLFixedTagNoChildrenHandler {

	private StringBuilder _text;

	public OOXMLTextOnlyHandler(String aTagName) {
		super(aTagName);
	}

	public OOXMLTextOnlyHandler(int nameSpaceID, String aTagName) {
		super(nameSpaceID, aTagName);
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, attributes, parser);
		// Reset on each start, so text from an earlier element of this tag never carries into the
		// next one.
		_text = null;
	}

	@Override
	public void CharactersHandler(OOXMLParser parser, char[] ch, int start, int length) throws OOXMLException {
		// Created lazily, so an element with no text, even an empty one, gets no onText call; an
		// empty string is never passed.
		if (_text == null) {
			_text = new StringBuilder();
		}
		_text.append(ch, start, length);
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		if (_text != null) {
			String text = _text.toString();
			// Cleared before the call, so the same text is never delivered twice.
			_text = null;
			onText(text, parser);
		}
	}

	protected abstract void onText(String text, OOXMLParser parser) throws OOXMLException;
}
