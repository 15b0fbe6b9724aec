/*
 * Sequence handler for an sp element that keeps a theme reference but sets no child descriptors
 * here; its two overrides pass straight through to the base class, so its behaviour is the base
 * behaviour.
 */
package com.lanrobex.office.OOXML.DrawML.theme;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;

import org.xml.sax.Attributes;

public class ShapeDefaultsHandler extends OOXMLSequenceHandler {

	DrawMLTheme _theme;

	public ShapeDefaultsHandler(DrawMLTheme theme) {
		super("sp");

		_theme = theme;
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
	}

	@Override
	public void StartParsingTag(String nsName, Attributes attr, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(nsName, attr, parser);
	}
}
