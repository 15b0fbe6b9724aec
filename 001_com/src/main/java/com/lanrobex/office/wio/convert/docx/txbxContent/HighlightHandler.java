/*
 * Copies the val attribute of a highlight element into a CT_Highlight and passes the object to the
 * parent consumer once the start tag has been read.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Highlight;

import org.xml.sax.Attributes;

public class HighlightHandler extends OOXMLFixedTagAttrOnlyHandler {
	private CT_Highlight highlight;

	public interface IHighlightConsumer {
		void addHighlight(CT_Highlight highlight);
	}

	private IHighlightConsumer parentConsumer;

	public HighlightHandler(IHighlightConsumer parent) {
		super("highlight");
		this.parentConsumer = parent;
		this.highlight = new CT_Highlight();
		this.highlight.setTagName("highlight");
	}

	@Override
	public void StartParsingTag(String name, Attributes atts, OOXMLParser psr)
			throws OOXMLException {
		super.StartParsingTag(name, atts, psr);

		String pref = psr.GetNameSpaceByID(-1).getPrefix();
		// Only the prefixed form of val is checked. When it is missing, the consumer still
		// receives the object, with val unset.
		String attrVal = atts.getValue(pref + "val");
		if (attrVal != null)
			highlight.val = attrVal;

		
		parentConsumer.addHighlight(highlight);
	}

}
