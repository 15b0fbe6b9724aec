/*
 * Reads an attribute-only "lin" element into a CT_LinearShadeProperties and passes it to the
 * parent consumer as soon as the start tag is parsed, since there are no children to wait for.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_LinearShadeProperties;

import org.xml.sax.Attributes;

public class LinearShadePropertiesHandler extends
		OOXMLFixedTagAttrOnlyHandler {
	public interface ILinearShadePropertiesConsumer {
		public void addLinearShadeProperties(
				CT_LinearShadeProperties linearShadeProperties);
	}

	private ILinearShadePropertiesConsumer parentConsumer;

	private CT_LinearShadeProperties lin;

	public LinearShadePropertiesHandler(ILinearShadePropertiesConsumer parentConsumer) {
		super(-1000, "lin");
		this.parentConsumer = parentConsumer;

		lin = new CT_LinearShadeProperties();
		lin.setTagName("lin");
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, attributes, parser);

		String value;

		// ang is parsed with Long.valueOf, so "2700000" becomes 2700000 and a non-numeric value
		// throws NumberFormatException; scaled is kept as the raw string.
		value = attributes.getValue("ang");
		if (value != null) {
			lin.ang = Long.valueOf(value);
		}

		value = attributes.getValue("scaled");
		if (value != null) {
			lin.scaled = value;
		}

		parentConsumer.addLinearShadeProperties(lin);
	}
}
