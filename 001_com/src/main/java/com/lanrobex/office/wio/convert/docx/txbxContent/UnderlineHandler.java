/*
 * Copies the attributes of an underline element into a CT_Underline. It hands the object to the
 * parent as soon as the start tag is parsed, because this handler type takes attributes only.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Underline;

import org.xml.sax.Attributes;

public class UnderlineHandler extends OOXMLFixedTagAttrOnlyHandler {

	public static interface IUnderlineConsumer {
		public void addUnderline(CT_Underline underline);
	}

	private IUnderlineConsumer parentConsumer;
	private CT_Underline underline;

	public UnderlineHandler(IUnderlineConsumer parentConsumer) {
		super("underline");
		this.parentConsumer = parentConsumer;
		this.underline = new CT_Underline();
		this.underline.setTagName("underline");
	}

	public void StartParsingTag(String localName, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		/* attributes: val color themeColor themeTint themeShade */
		super.StartParsingTag(localName, attributes, parser);

		// Each attribute key is this prefix joined directly to the local name, so the prefix
		// string must already carry any separator. An absent attribute leaves its field untouched.
		String streamPrefix = parser.GetNameSpaceByID(-1).getPrefix();

		String valValue = attributes.getValue(streamPrefix + "val");
		if (valValue != null) {
			underline.val = valValue;
		}

		valValue = attributes.getValue(streamPrefix + "color");
		if (valValue != null) {
			underline.color = valValue;
		}

		valValue = attributes.getValue(streamPrefix + "themeColor");
		if (valValue != null) {
			underline.themeColor = valValue;
		}

		valValue = attributes.getValue(streamPrefix + "themeTint");
		if (valValue != null) {
			underline.themeTint = valValue;
		}

		valValue = attributes.getValue(streamPrefix + "themeShade");
		if (valValue != null) {
			underline.themeShade = valValue;
		}
		// The parent receives the object during start-tag parsing, not at tag end, and gets it
		// even when no attributes matched.
		parentConsumer.addUnderline(underline);
	}

}
