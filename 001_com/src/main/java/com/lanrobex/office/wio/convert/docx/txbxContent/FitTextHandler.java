/*
 * Reads the val and id attributes of a fitText element into a CT_FitText and hands it to the
 * parent consumer as soon as the start tag has been read.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_FitText;

import org.xml.sax.Attributes;

public class FitTextHandler extends OOXMLFixedTagAttrOnlyHandler {

	private IFitTextConsumer parentConsumer;
	private CT_FitText fitText;

	public FitTextHandler(IFitTextConsumer parentConsumer) {
		super("fitText");
		this.parentConsumer = parentConsumer;
		this.fitText = new CT_FitText();
		this.fitText.setTagName("fitText");
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, attributes, parser);

		// Both attribute names are built as the prefix from GetNameSpaceByID(-1) plus the local
		// name. SAX getValue matches the whole qualified name, so an attribute written with
		// another prefix is not found and its field stays unset.
		String pref = parser.GetNameSpaceByID(-1)
				.getPrefix();

		String val;
		if ((val = attributes.getValue(pref + "val")) != null) {
			this.fitText.val = val;
		}
		if ((val = attributes.getValue(pref + "id")) != null) {
			this.fitText.id = val;
		}

		this.parentConsumer.addFitText(this.fitText);
	}

	public static interface IFitTextConsumer {

		public void addFitText(CT_FitText fitText);
	}
}
