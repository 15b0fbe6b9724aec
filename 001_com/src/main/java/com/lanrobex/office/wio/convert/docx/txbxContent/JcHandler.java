/*
 * Reads the optional val attribute of a "jc" element into a new CT_Jc and gives it to the parent
 * consumer at the start tag. The attribute name carries the prefix of namespace -1.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Jc;

import org.xml.sax.Attributes;

public class JcHandler extends OOXMLFixedTagAttrOnlyHandler {
	private IJcConsumer parentConsumer;
	private CT_Jc jc;

	public static interface IJcConsumer {
		void addJc(CT_Jc jc);
	}

	public JcHandler(IJcConsumer parentConsumer) {
		super("jc");
		this.parentConsumer = parentConsumer;
		jc = new CT_Jc();
		jc.setTagName("jc");
	}

	@Override
	public void StartParsingTag(String strLocalName, Attributes attrs, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(strLocalName, attrs, parser);

		// If val is absent, jc.val keeps its default and the object is still delivered.
		String pre = parser.GetNameSpaceByID(-1).getPrefix();
		String value = attrs.getValue(pre + "val");
		if (null != value)
			jc.val = value;

		parentConsumer.addJc(jc);
	}
}
