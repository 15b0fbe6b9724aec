/*
 * Records that an "invGamma" element, matched in namespace ID -1000, was present by handing a
 * fresh CT_InverseGammaTransform to the parent consumer at its start tag. No attributes are read,
 * so the delivered object carries only its tag name. The parent receives it through its
 * addInverseGammaTransform callback.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_InverseGammaTransform;

import org.xml.sax.Attributes;

public class InverseGammaTransformHandler extends OOXMLFixedTagAttrOnlyHandler {
	private IInverseGammaTransformConsumer parentConsumer;
	private CT_InverseGammaTransform invGamma;

	public static interface IInverseGammaTransformConsumer {
		void addInverseGammaTransform(CT_InverseGammaTransform invGamma);
	}

	public InverseGammaTransformHandler(IInverseGammaTransformConsumer parentConsumer) {
		super(-1000, "invGamma");
		this.parentConsumer = parentConsumer;
		invGamma = new CT_InverseGammaTransform();
		invGamma.setTagName("invGamma");
	}

	@Override
	public void StartParsingTag(String strLocalName, Attributes attrs, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(strLocalName, attrs, parser);

		// Delivery happens at the start tag because an attribute-only element has nothing further
		// to add after it.
		parentConsumer.addInverseGammaTransform(invGamma);
	}
}
