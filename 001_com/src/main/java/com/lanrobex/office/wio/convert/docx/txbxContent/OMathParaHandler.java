/*
 * Produces a CT_OMathPara for an oMathPara element and hands it to the parent when the element
 * closes. All child content, including any nested math, is skipped. The parent therefore receives
 * an object holding only the tag name set in the constructor.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.officeDocument.math.CT_OMathPara;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * oMathPara handler.
 */
public class OMathParaHandler extends OOXMLFixedTagWithChildrenHandler {
	
	public static interface IOMathParaConsumer {
		void addOMathPara(CT_OMathPara value);
	}
	
	private IOMathParaConsumer parentConsumer;
	
	private CT_OMathPara oMathPara;

	public OMathParaHandler(IOMathParaConsumer parentConsumer) {
		super("oMathPara");
		this.parentConsumer = parentConsumer;
		this.oMathPara = new CT_OMathPara();
		this.oMathPara.setTagName("oMathPara");
	}
	
	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		// Reached once per element, after the parser has finished skipping every child subtree.
		this.parentConsumer.addOMathPara(oMathPara);
	}
	
	@Override
	public void StartParsingTag(String tagName, Attributes attrs,
			OOXMLParser parser) throws OOXMLException {
		// No attributes are taken from oMathPara, so this only delegates to the base class.
		super.StartParsingTag(tagName, attrs, parser);
	}
	
	@Override
	public void handleStartElement(OOXMLParser parser, String name,
			Attributes attrs) throws SAXException {

		// child elements are not parsed yet
		parser.StartUnknownTag();
		
	}

}
