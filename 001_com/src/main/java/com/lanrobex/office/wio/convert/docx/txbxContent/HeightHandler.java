/*
 * Reads a trHeight element's val and hRule attributes into a CT_Height and passes it to the parent
 * consumer as soon as the start tag is parsed.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Height;

import org.xml.sax.Attributes;

public class HeightHandler extends OOXMLFixedTagAttrOnlyHandler {
	private CT_Height trHeight;

	public interface IHeightConsumer {
		void addTrHeight(CT_Height trHeight);
	}

	private IHeightConsumer parentConsumer;

	public HeightHandler(IHeightConsumer parent) {
		super("trHeight");
		this.parentConsumer = parent;
		this.trHeight = new CT_Height();
		this.trHeight.setTagName("trHeight");
	}

	@Override
	public void StartParsingTag(String name, Attributes atts, OOXMLParser psr)
			throws OOXMLException {
		super.StartParsingTag(name, atts, psr);

		String pref = psr.GetNameSpaceByID(-1).getPrefix();
		// Both attributes are read independently under the namespace -1 prefix, so an element with
		// only val leaves hRule at its initial value.
		String attrVal = atts.getValue(pref + "val");
		if (attrVal != null)
			trHeight.val = attrVal;
		attrVal = atts.getValue(pref + "hRule");
		if (attrVal != null)
			trHeight.hRule = attrVal;
		
		parentConsumer.addTrHeight(trHeight);
	}

}
