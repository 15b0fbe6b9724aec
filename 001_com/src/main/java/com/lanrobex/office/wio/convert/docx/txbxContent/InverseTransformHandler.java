/*
 * Signals an "inv" element in namespace ID -1000 by passing a new CT_InverseTransform, tagged
 * "inv", to the parent consumer when the start tag is parsed. The element's attributes are
 * ignored, so only the presence and position of the element reach the parent.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_InverseTransform;

import org.xml.sax.Attributes;

public class InverseTransformHandler extends OOXMLFixedTagAttrOnlyHandler {
	private IInverseTransformConsumer parentConsumer;
	private CT_InverseTransform inv;

	public static interface IInverseTransformConsumer {
		void addInverseTransform(CT_InverseTransform inv);
	}

	public InverseTransformHandler(IInverseTransformConsumer parentConsumer) {
		super(-1000, "inv");
		this.parentConsumer = parentConsumer;
		inv = new CT_InverseTransform();
		inv.setTagName("inv");
	}

	@Override
	public void StartParsingTag(String strLocalName, Attributes attrs, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(strLocalName, attrs, parser);

		// Each handler instance owns one CT_InverseTransform, so every element needs its own
		// handler.
		parentConsumer.addInverseTransform(inv);
	}
}
