/*
 * Handles statusText the same way helpText is handled: the type and val attributes, each prefixed
 * with the namespace prefix from GetNameSpaceByID(-1), are copied into a CT_FFStatusText. That
 * object goes to the parent consumer as soon as the start tag is processed.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_FFStatusText;

import org.xml.sax.Attributes;

public class FFStatusTextHandler extends OOXMLFixedTagAttrOnlyHandler {

	private IFFStatusTextConsumer parentConsumer;
	private CT_FFStatusText statusText;

	public FFStatusTextHandler(IFFStatusTextConsumer parentConsumer) {
		super("statusText");

		this.parentConsumer = parentConsumer;
		this.statusText = new CT_FFStatusText();
		this.statusText.setTagName("statusText");
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, attributes, parser);

		String pref = parser.GetNameSpaceByID(-1)
				.getPrefix();

		String val;
		if ((val = attributes.getValue(pref + "type")) != null) {
			this.statusText.type = val;
		}
		if ((val = attributes.getValue(pref + "val")) != null) {
			this.statusText.val = val;
		}

		// This is called once per statusText element, after both attribute lookups, so the parent
		// gets the object with every attribute that is present already set.
		this.parentConsumer.addStatusText(this.statusText);
	}

	public static interface IFFStatusTextConsumer {

		public void addStatusText(CT_FFStatusText statusText);
	}
}
