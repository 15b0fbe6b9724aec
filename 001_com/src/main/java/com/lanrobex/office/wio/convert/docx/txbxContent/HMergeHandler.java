/*
 * Reads the val attribute of an hMerge element into a CT_HMerge and hands it to the parent
 * consumer as soon as the start tag is parsed.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_HMerge;

import org.xml.sax.Attributes;

public class HMergeHandler extends OOXMLFixedTagAttrOnlyHandler {
	private CT_HMerge hMerge;

	public interface IHMergeConsumer {
		void addHMerge(CT_HMerge hMerge);
	}

	private IHMergeConsumer parentConsumer;

	public HMergeHandler(IHMergeConsumer parent) {
		super("hMerge");
		this.parentConsumer = parent;
		this.hMerge = new CT_HMerge();
		this.hMerge.setTagName("hMerge");
	}

	@Override
	public void StartParsingTag(String name, Attributes atts, OOXMLParser psr)
			throws OOXMLException {
		super.StartParsingTag(name, atts, psr);

		String pref = psr.GetNameSpaceByID(-1).getPrefix();
		// The attribute is looked up by its qualified name: the prefix registered for namespace id
		// -1 followed by val. A val written with a different prefix is not found, and val stays
		// unset.
		String attrVal = atts.getValue(pref + "val");
		if (attrVal != null)
			hMerge.val = attrVal;

		parentConsumer.addHMerge(hMerge);
	}

}
