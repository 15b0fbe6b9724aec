/*
 * Handles a "jc" element like JcHandler, but stores the optional prefixed val attribute in a
 * CT_JcTable. The object goes to an IJcTableConsumer at the start tag.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_JcTable;

import org.xml.sax.Attributes;

public class JcTableHandler extends OOXMLFixedTagAttrOnlyHandler {
	private IJcTableConsumer parentConsumer;
	private CT_JcTable jc;

	public static interface IJcTableConsumer {
		void addJc(CT_JcTable jc);
	}

	public JcTableHandler(IJcTableConsumer parentConsumer) {
		// The tag name is the same "jc" as in JcHandler, so which handler applies is decided by
		// the parent that creates it.
		super("jc");
		this.parentConsumer = parentConsumer;
		jc = new CT_JcTable();
		jc.setTagName("jc");
	}

	@Override
	public void StartParsingTag(String strLocalName, Attributes attrs, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(strLocalName, attrs, parser);

		String pre = parser.GetNameSpaceByID(-1).getPrefix();
		// The value is kept as the raw string, with no check against allowed values.
		String value = attrs.getValue(pre + "val");
		if (null != value)
			jc.val = value;

		parentConsumer.addJc(jc);
	}
}
