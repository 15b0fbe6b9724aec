/*
 * Parses a val-only element, whose tag name the caller chooses, into a CT_UnsignedDecimalNumber
 * and passes it to the parent at the start tag.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_UnsignedDecimalNumber;

import org.xml.sax.Attributes;

public class UnsignedDecimalNumberHandler extends OOXMLFixedTagAttrOnlyHandler {

	public static interface IUnsignedDecimalNumberConsumer {
		public void addUnsignedDecimalNumber(
				CT_UnsignedDecimalNumber unsignedDecimalNumber);
	}

	private IUnsignedDecimalNumberConsumer parentConsumer;
	private CT_UnsignedDecimalNumber unsignedDecimalNumber;

	/**
	 * The same tagName goes to the base handler and onto the object, so one class serves any
	 * element of this shape.
	 */
	public UnsignedDecimalNumberHandler(
			IUnsignedDecimalNumberConsumer parentConsumer, String tagName) {
		super(tagName);
		this.parentConsumer = parentConsumer;
		this.unsignedDecimalNumber = new CT_UnsignedDecimalNumber();
		this.unsignedDecimalNumber.setTagName(tagName);
	}

	public void StartParsingTag(String localName, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		/* attributes: val */
		super.StartParsingTag(localName, attributes, parser);

		String streamPrefix = parser.GetNameSpaceByID(-1).getPrefix();

		String valValue = attributes.getValue(streamPrefix + "val");
		if (valValue != null) {
			// val is stored as the raw string. No numeric parsing or range check happens here, so
			// negative or non-numeric text passes through unchanged.
			unsignedDecimalNumber.val = valValue;
		}
		parentConsumer.addUnsignedDecimalNumber(unsignedDecimalNumber);

	}

}
