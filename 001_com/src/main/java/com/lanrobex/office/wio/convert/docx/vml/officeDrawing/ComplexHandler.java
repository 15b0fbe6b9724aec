/*
 * Wraps a complex element in namespace -6 as a CT_Complex whose only attribute is ext, qualified
 * by the prefix of namespace -5. It hands the object to the parent as soon as the start tag is
 * read.
 */
package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.office.CT_Complex;

import org.xml.sax.Attributes;

public class ComplexHandler extends OOXMLFixedTagAttrOnlyHandler {
	protected IComplexConsumer parentConsumer;
	public CT_Complex complex;

	public interface IComplexConsumer {
		void addComplex(CT_Complex complex);
	}

	public ComplexHandler(IComplexConsumer parent) {
		super(-6, "complex");
		if (parent != null) parentConsumer = parent;
		complex = new CT_Complex();
		complex.setTagName("complex");
	}

	@Override
	public void StartParsingTag(String empty, Attributes at, OOXMLParser parser)
			throws OOXMLException {
		super.StartParsingTag(empty, at, parser);
		String value = null;
		String ns_o = parser.GetNameSpaceByID(-5).getPrefix();

		value = at.getValue(ns_o + "ext");
		if (value != null)
			complex.ext = value;

		// Reported whether or not ext is present.
		parentConsumer.addComplex(complex);
	}
}
