/*
 * Parses an rPrChange element. Its id, author and date attributes are copied at the start tag. Its
 * rPr child is parsed by RPrOriginalHandler and appended. The finished record goes to the parent
 * consumer at the end tag, so it arrives with its child already attached.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_RPrChange;
import com.lanrobex.office.opc.wml.CT_RPrOriginal;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RPrChangeHandler extends OOXMLFixedTagWithChildrenHandler implements RPrOriginalHandler.IRPrOriginalConsumer {

	private CT_RPrChange rPrChange;
	public static interface IRPrChangeConsumer {
		public void addRPrChange(CT_RPrChange rPrChange);
	}

	private IRPrChangeConsumer parentConsumer;

	public RPrChangeHandler(IRPrChangeConsumer parent) {
		super("rPrChange");
		parentConsumer = parent;
		rPrChange = new CT_RPrChange();
		rPrChange.setTagName("rPrChange");
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		parentConsumer.addRPrChange(rPrChange);
		return;
	}

	@Override
	public void StartParsingTag(String namespaceURI, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(namespaceURI, atts, parser);
		// Attribute names are built from the prefix the parser gives for id -1. Any absent
		// attribute leaves its field unchanged.
		final String wnamespaceprefix = parser.GetNameSpaceByID(-1).getPrefix();
		String val = atts.getValue(wnamespaceprefix + "id");
		if (val != null) {
			rPrChange.id = val;
		}
		val = atts.getValue(wnamespaceprefix + "author");
		if (val != null) {
			rPrChange.author = val;
		}
		val = atts.getValue(wnamespaceprefix + "date");
		if (val != null) {
			rPrChange.date = val;
		}
		return;
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String name,
			Attributes attrs) throws SAXException {
		String tagName = StripTagName(name, parser);
		if ("rPr".equals(tagName)) {
			// Inside rPrChange, the rPr child is read with RPrOriginalHandler, not the RPrHandler
			// a run uses, so it arrives through addRPrOriginal.
			StartAndPushHandler(new RPrOriginalHandler(this), parser, name, attrs);
		} else {
			// Other children go to the parser's unknown-tag handling and are not added to the
			// record.
			parser.StartUnknownTag();
		}
		return;
	}

	@Override
	public void addRPrOriginal(CT_RPrOriginal val) {
		rPrChange.appendMember(val);
	}
}
