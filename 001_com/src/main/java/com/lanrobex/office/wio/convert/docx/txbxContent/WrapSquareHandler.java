package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_EffectExtent;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_WrapSquare;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Builds one CT_WrapSquare from a wrapSquare element (its distances and which sides text wraps on)
 * and delivers it to the parent when the element ends, after any effectExtent child.
 */
public class WrapSquareHandler extends OOXMLFixedTagWithChildrenHandler implements EffectExtentHandler.IEffectExtentConsumer {

	public interface IWrapSquareConsumer {
		void addWrapSquare(CT_WrapSquare wrapSquare);
	}

	private IWrapSquareConsumer parentConsumer;
	/**
	 * One object is made per handler instance. A reused handler would keep adding to it and
	 * deliver it again.
	 */
	private CT_WrapSquare wrapSquare;

	public WrapSquareHandler(IWrapSquareConsumer aParentConsumer) {
		super(-1001, "wrapSquare");
		parentConsumer = aParentConsumer;
		wrapSquare = new CT_WrapSquare();
		wrapSquare.setTagName("wrapSquare");
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		// By this point any effectExtent child has already been appended, so the parent receives
		// the complete wrap.
		parentConsumer.addWrapSquare(wrapSquare);
	}

	@Override
	public void StartParsingTag(String localName, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(localName, attributes, parser);
		// wrapText stays text. The distances must be integer text: "114300" parses, while "1.5"
		// throws NumberFormatException.
		String value = attributes.getValue("wrapText");
		if (value != null) {
			wrapSquare.wrapText = value;
		}
		value = attributes.getValue("distT");
		if (value != null) {
			wrapSquare.distT = Long.valueOf(value);
		}
		value = attributes.getValue("distB");
		if (value != null) {
			wrapSquare.distB = Long.valueOf(value);
		}
		value = attributes.getValue("distL");
		if (value != null) {
			wrapSquare.distL = Long.valueOf(value);
		}
		value = attributes.getValue("distR");
		if (value != null) {
			wrapSquare.distR = Long.valueOf(value);
		}
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String name, Attributes attributes) throws SAXException {
		// Only effectExtent in namespace -1001 is read; anything else is skipped.
		String tagName = StripTagName(name, parser.GetNameSpaceByID(-1001));
		if ("effectExtent".equals(tagName))
			StartAndPushHandler(new EffectExtentHandler(this), parser, name, attributes);
		else
			parser.StartUnknownTag();
	}

	@Override
	public void addEffectExtent(CT_EffectExtent effectExtent) {
		// Each effectExtent is appended as a member, so several of them are all kept, in order.
		wrapSquare.appendMember(effectExtent);
	}
}
