/*
 * Reads the type and val attributes of a helpText element into a CT_FFHelpText and passes it to
 * the parent consumer from StartParsingTag. The parent therefore receives it at the start tag,
 * because this handler reads only attributes.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_FFHelpText;

import org.xml.sax.Attributes;

public class FFHelpTextHandler extends OOXMLFixedTagAttrOnlyHandler {

	private IFFHelpTextConsumer parentConsumer;
	private CT_FFHelpText helpText;

	public FFHelpTextHandler(IFFHelpTextConsumer parentConsumer) {
		super("helpText");

		this.parentConsumer = parentConsumer;
		this.helpText = new CT_FFHelpText();
		this.helpText.setTagName("helpText");
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, attributes, parser);

		// Attribute names are looked up as the namespace prefix from GetNameSpaceByID(-1) followed
		// by the local name, such as the prefix plus "type".
		String pref = parser.GetNameSpaceByID(-1)
				.getPrefix();

		String val;
		// If an attribute is absent, its field keeps whatever value CT_FFHelpText was constructed
		// with.
		if ((val = attributes.getValue(pref + "type")) != null) {
			this.helpText.type = val;
		}
		if ((val = attributes.getValue(pref + "val")) != null) {
			this.helpText.val = val;
		}

		this.parentConsumer.addHelpText(this.helpText);
	}

	public static interface IFFHelpTextConsumer {

		public void addHelpText(CT_FFHelpText helpText);
	}
}
