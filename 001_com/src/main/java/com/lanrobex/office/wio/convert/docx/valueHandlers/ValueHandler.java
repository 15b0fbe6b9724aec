package com.lanrobex.office.wio.convert.docx.valueHandlers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import org.xml.sax.Attributes;

/**
 * Reads the val attribute of a docx property tag (null when the tag has none) and hands it to
 * HandleValue.
 */
public abstract class ValueHandler extends OOXMLFixedTagAttrOnlyHandler {

	public ValueHandler(String aTagName) {
		super(aTagName);
	}

	/** Takes the val attribute; a handler that reads the tag itself (StartParsingTag) takes none. */
	public void HandleValue(String val) throws OOXMLException {
	}

	/** Whether aTag is tagName in the namespace this handler expects. */
	protected boolean checkTag(String aTag, String tagName, OOXMLParser parser) {
		// Matches only in the namespace this handler expects, so a tag of the same name in another
		// namespace is not taken.
		return checkTag(aTag, tagName, parser, getExpectedTagNameSpace(parser));
	}

	/**
	 * HandleValue runs once for every start tag, after the base handler. Subclasses that ignore
	 * val, like EmptyValueHandler, still fire on every tag.
	 */
	@Override
	public void StartParsingTag(String tagName, Attributes attributes, OOXMLParser parser)
			throws OOXMLException {
		super.StartParsingTag(tagName, attributes, parser);
		HandleValue(getAttribute(attributes, "val", parser));
	}
}
