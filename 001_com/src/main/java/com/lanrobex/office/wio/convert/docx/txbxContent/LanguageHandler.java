/*
 * Reads the three optional prefixed attributes of a "lang" element, val, eastAsia and bidi, into a
 * new CT_Language. The object is handed to the parent consumer at the start tag.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Language;

import org.xml.sax.Attributes;

public class LanguageHandler extends OOXMLFixedTagAttrOnlyHandler {
	private ILanguageConsumer parentConsumer;
	private CT_Language lang;

	public static interface ILanguageConsumer {
		void addLanguage(CT_Language lang);
	}

	public LanguageHandler(ILanguageConsumer parentConsumer) {
		super("lang");
		this.parentConsumer = parentConsumer;
		lang = new CT_Language();
		lang.setTagName("lang");
	}

	@Override
	public void StartParsingTag(String strLocalName, Attributes attrs, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(strLocalName, attrs, parser);

		// Each attribute is looked up independently, so any subset may be present. An element with
		// none of them still yields a CT_Language whose fields are all at their defaults.
		String pre = parser.GetNameSpaceByID(-1).getPrefix();
		String value = attrs.getValue(pre + "val");
		if (null != value)
			lang.val = value;
		value = attrs.getValue(pre + "eastAsia");
		if (null != value)
			lang.eastAsia = value;
		value = attrs.getValue(pre + "bidi");
		if (null != value)
			lang.bidi = value;

		parentConsumer.addLanguage(lang);
	}
}
