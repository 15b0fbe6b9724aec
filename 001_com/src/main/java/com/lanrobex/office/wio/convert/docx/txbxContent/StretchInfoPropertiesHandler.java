/*
 * Builds a CT_StretchInfoProperties from a stretch element whose only recognised child is
 * fillRect. That child is read by RelativeRectHandler, returned through addRelativeRect and
 * appended. The finished object goes to the consumer when stretch ends.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_RelativeRect;
import com.lanrobex.office.opc.dml.CT_StretchInfoProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class StretchInfoPropertiesHandler extends
		OOXMLFixedTagWithChildrenHandler implements
		RelativeRectHandler.IRelativeRectConsumer {

	public interface IStretchInfoPropertiesConsumer {
		public void addStretch(CT_StretchInfoProperties stretch);
	}

	private IStretchInfoPropertiesConsumer parentConsumer;

	private CT_StretchInfoProperties stretch;

	public StretchInfoPropertiesHandler(
			IStretchInfoPropertiesConsumer parentConsumer) {
		// Namespace ID -1000 is the same one handleStartElement uses to strip child names.
		super(-1000,"stretch");
		this.parentConsumer = parentConsumer;
		stretch = new CT_StretchInfoProperties();
		stretch.setTagName("stretch");
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		parentConsumer.addStretch(stretch);
	}

	@Override
	public void StartParsingTag(String qName, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(qName, atts, parser);
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String qName,
			Attributes atts) throws SAXException {
		String tagName = StripTagName(qName, parser.GetNameSpaceByID(-1000));
		if ("fillRect".equals(tagName)) {
			// The handler is labelled fillRect so RelativeRectHandler knows which element it
			// reads; the stripped tagName, not qName, is what gets passed on here.
			StartAndPushHandler(new RelativeRectHandler(this, "fillRect"),
					parser, tagName, atts);
		} else {
			// Anything else goes to unknown-tag handling, and stretch gets no member for it.
			parser.StartUnknownTag();
		}
	}

	@Override
	public void addRelativeRect(CT_RelativeRect fillRect) {
		stretch.appendMember(fillRect);
	}

}
