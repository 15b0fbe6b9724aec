/*
 * Produces a CT_OMath for an oMath element and hands it to the parent when the element closes.
 * Every child element is skipped, so the object the parent receives carries only the tag name set
 * in the constructor.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.officeDocument.math.CT_OMath;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * oMath handler.
 */
public class OMathHandler extends OOXMLFixedTagWithChildrenHandler {
	
	public static interface IOMathConsumer {
		void addOMath(CT_OMath value);
	}
	
	private IOMathConsumer parentConsumer;
	
	private CT_OMath oMath;
	
	
	public OMathHandler(IOMathConsumer parentConsumer) {
		super("oMath");
		this.parentConsumer = parentConsumer;
		this.oMath = new CT_OMath();
		this.oMath.setTagName("oMath");
	}
	
	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		// Fires once at the closing tag, after all skipped children have been consumed by the
		// parser.
		this.parentConsumer.addOMath(oMath);
	}
	
	@Override
	public void StartParsingTag(String tagName, Attributes attrs,
			OOXMLParser parser) throws OOXMLException {
		// oMath attributes are not read; this only runs the base class start logic.
		super.StartParsingTag(tagName, attrs, parser);
	}
	
	
	@Override
	public void handleStartElement(OOXMLParser parser, String name,
			Attributes attrs) throws SAXException {
		// child elements are not parsed yet
		parser.StartUnknownTag();
	}

}
