/*
 * Reads the val attribute of an element whose tag name is chosen by the caller, stores it in a
 * CT_FixedPercentage, and passes that object to the parent consumer from StartParsingTag.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_FixedPercentage;

import org.xml.sax.Attributes;

public class FixedPercentageHandler extends OOXMLFixedTagAttrOnlyHandler {

	private IFixedPercentageConsumer parentConsumer;
	private CT_FixedPercentage fixedPercentage;

	public FixedPercentageHandler(IFixedPercentageConsumer parentConsumer,
			String tagName) {

		// The caller's tagName is passed both to the superclass and to setTagName, so one class
		// can serve any element of this type.
		super(-1000, tagName);

		this.parentConsumer = parentConsumer;
		this.fixedPercentage = new CT_FixedPercentage();
		this.fixedPercentage.setTagName(tagName);
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, attributes, parser);

		String val;
		// Unlike the other handlers in this package, this one looks up val by its bare name, with
		// no namespace prefix.
		if ((val = attributes.getValue("val")) != null) {
			this.fixedPercentage.val = val;
		}

		this.parentConsumer.addFixedPercentage(this.fixedPercentage);
	}

	public static interface IFixedPercentageConsumer {

		public void addFixedPercentage(CT_FixedPercentage fixedPercentage);
	}
}
