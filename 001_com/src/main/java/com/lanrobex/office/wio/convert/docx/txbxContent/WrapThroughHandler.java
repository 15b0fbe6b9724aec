/*
 * Parses a wrapThrough element into a CT_WrapThrough. The start tag supplies wrapText and the two
 * distances. A wrapPolygon child is parsed by WrapPathHandler and appended through addWrapPolygon.
 * The whole object reaches the parent in OnTagEnd.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_WrapPath;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_WrapThrough;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class WrapThroughHandler extends OOXMLFixedTagWithChildrenHandler
		implements WrapPathHandler.IWrapPathConsumer {

	public static interface IWrapThroughConsumer {
		public void addWrapThrough(CT_WrapThrough wrapThrough);
	}

	private IWrapThroughConsumer parentConsumer;
	private CT_WrapThrough wrapThrough;

	/**
	 * Declared before the constructor but runs only at the closing tag, after any wrapPolygon
	 * child has been appended.
	 */
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		parentConsumer.addWrapThrough(wrapThrough);
	}

	public WrapThroughHandler(IWrapThroughConsumer parentConsumer) {
		super(-1001, "wrapThrough");
		this.parentConsumer = parentConsumer;
		this.wrapThrough = new CT_WrapThrough();
		wrapThrough.setTagName("wrapThrough");
	}

	public void StartParsingTag(String localName, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		/* attributes: wrapText, distL, distR */
		super.StartParsingTag(localName, attributes, parser);

		String valValue = attributes.getValue("wrapText");
		if (valValue != null) {
			wrapThrough.wrapText = valValue;
		}

		valValue = attributes.getValue("distL");
		if (valValue != null) {
			// Long.valueOf parses base-10 text, so a distL of 114300 is stored as 114300L. Text
			// that is not a whole number within long range throws NumberFormatException out of
			// this method.
			wrapThrough.distL = Long.valueOf(valValue);
		}

		// distR follows the same parsing rule, and an absent attribute leaves the field unset.
		valValue = attributes.getValue("distR");
		if (valValue != null) {
			wrapThrough.distR = Long.valueOf(valValue);
		}

	}

	public void handleStartElement(OOXMLParser parser, String rawName,
			Attributes attributes) throws SAXException {
		String localName = StripTagName(rawName,
				parser.GetNameSpaceByID(-1001));
		// wrapPolygon is the only child recognised here; anything else goes to the parser's
		// unknown-tag handling.
		if ("wrapPolygon".equals(localName)) {
			StartAndPushHandler(new WrapPathHandler(this), parser, localName,
					attributes);
		} else {
			parser.StartUnknownTag();
		}
	}

	@Override
	public void addWrapPolygon(CT_WrapPath wrapPolygon) {
		wrapThrough.appendMember(wrapPolygon);
	}

}
