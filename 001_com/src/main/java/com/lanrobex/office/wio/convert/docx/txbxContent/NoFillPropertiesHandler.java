/*
 * Records a "noFill" element as a CT_NoFillProperties whose only content is its tag name and hands
 * it to the parent consumer at the start tag; no attributes are read.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_NoFillProperties;

import org.xml.sax.Attributes;

public class NoFillPropertiesHandler extends OOXMLFixedTagAttrOnlyHandler {
	public interface INoFillPropertiesConsumer {
		public void addNoFill(CT_NoFillProperties noFill);
	}

	private INoFillPropertiesConsumer parentConsumer;

	private CT_NoFillProperties noFill;

	public NoFillPropertiesHandler(INoFillPropertiesConsumer parentConsumer) {
		super(-1000, "noFill");
		this.parentConsumer = parentConsumer;

		noFill = new CT_NoFillProperties();
		noFill.setTagName("noFill");
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, attributes, parser);

		// Delivery happens at the start tag rather than the end tag, so in LinePropertiesHandler a
		// noFill is appended at the point it appears among the other children.
		parentConsumer.addNoFill(noFill);
	}
}
