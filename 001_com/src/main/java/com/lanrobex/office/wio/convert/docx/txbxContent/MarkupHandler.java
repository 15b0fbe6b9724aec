/*
 * Reads an attribute-only element, whose name the caller supplies, into a CT_Markup that carries
 * just its id, and hands it to the parent consumer from StartParsingTag.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Markup;

import org.xml.sax.Attributes;

public class MarkupHandler extends OOXMLFixedTagAttrOnlyHandler {
	public interface IMarkupConsumer {
		public void addMarkup(CT_Markup markup);
	}

	private IMarkupConsumer parentConsumer;

	private CT_Markup markup;

	public MarkupHandler(IMarkupConsumer parentConsumer, String tagName) {
		super(tagName);
		this.parentConsumer = parentConsumer;

		markup = new CT_Markup();
		markup.setTagName(tagName);
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, attributes, parser);

		String pref = parser.GetNameSpaceByID(-1)
				.getPrefix();

		String value;

		// id is matched as the namespace ID -1 prefix plus "id" and stored as a string, not a
		// number; a missing id still produces a delivered object.
		value = attributes.getValue(pref + "id");
		if (value != null) {
			markup.id = value;
		}

		parentConsumer.addMarkup(markup);
	}
}
