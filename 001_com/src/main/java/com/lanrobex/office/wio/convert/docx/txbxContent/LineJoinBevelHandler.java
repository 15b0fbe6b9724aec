/*
 * Passes a fresh CT_LineJoinBevel, tagged "bevel" and matched in namespace ID -1000, to the parent
 * consumer when the start tag is parsed. No attributes are read, so the object carries only the
 * fact that the element was present.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_LineJoinBevel;

import org.xml.sax.Attributes;

public class LineJoinBevelHandler extends OOXMLFixedTagAttrOnlyHandler {
	private ILineJoinBevelConsumer parentConsumer;
	private CT_LineJoinBevel bevel;

	public static interface ILineJoinBevelConsumer {
		void addLineJoinBevel(CT_LineJoinBevel bevel);
	}

	public LineJoinBevelHandler(ILineJoinBevelConsumer parentConsumer) {
		super(-1000, "bevel");
		this.parentConsumer = parentConsumer;
		bevel = new CT_LineJoinBevel();
		bevel.setTagName("bevel");
	}

	@Override
	public void StartParsingTag(String strLocalName, Attributes attrs, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(strLocalName, attrs, parser);

		// Delivery at the start tag is enough because this handler accepts no children.
		parentConsumer.addLineJoinBevel(bevel);
	}
}
