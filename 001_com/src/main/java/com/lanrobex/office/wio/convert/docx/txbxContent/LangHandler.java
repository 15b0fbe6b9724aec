/*
 * Copies the optional prefixed val attribute of a "lid" element into a new CT_Lang and passes it
 * to the parent consumer at the start tag.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Lang;

import org.xml.sax.Attributes;

public class LangHandler extends OOXMLFixedTagAttrOnlyHandler {
	private ILangConsumer parentConsumer;
	private CT_Lang lid;

	public static interface ILangConsumer {
		void addLid(CT_Lang lid);
	}

	public LangHandler(ILangConsumer parentConsumer) {
		// The tag matched here is "lid", not "lang", and both the handler and the object are
		// tagged with that name.
		super("lid");
		this.parentConsumer = parentConsumer;
		lid = new CT_Lang();
		lid.setTagName("lid");
	}

	@Override
	public void StartParsingTag(String strLocalName, Attributes attrs, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(strLocalName, attrs, parser);

		String pre = parser.GetNameSpaceByID(-1).getPrefix();
		String value = attrs.getValue(pre + "val");
		// A missing val leaves lid.val at its default, and the object is still delivered.
		if (null != value)
			lid.val = value;

		parentConsumer.addLid(lid);
	}
}
