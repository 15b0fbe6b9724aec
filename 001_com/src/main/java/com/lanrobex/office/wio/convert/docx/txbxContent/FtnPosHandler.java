/*
 * Reads the single val attribute of a pos element into a CT_FtnPos and hands it to an
 * IFtnPosConsumer when the element starts; FtnPropsHandler creates one of these for its pos child.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_FtnPos;

import org.xml.sax.Attributes;

public class FtnPosHandler extends OOXMLFixedTagAttrOnlyHandler {

	private IFtnPosConsumer parentConsumer;
	private CT_FtnPos pos;
	
	public FtnPosHandler(IFtnPosConsumer parent) {
		super("pos");
		parentConsumer = parent;
		pos = new CT_FtnPos();
		pos.setTagName("pos");
	}
	
	@Override
	public void StartParsingTag(String tagName, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagName, atts, parser);

		String prefix = parser.GetNameSpaceByID(-1).getPrefix();

		// The value is kept as the raw string. When val is absent, the object is still passed on
		// with val unset.
		String val = atts.getValue(prefix+"val");
		if(val != null) {
			pos.val = val;
		}
		
		parentConsumer.addPos(pos);
	}
	
	public static interface IFtnPosConsumer {
		public void addPos(CT_FtnPos pos);
	}

}
