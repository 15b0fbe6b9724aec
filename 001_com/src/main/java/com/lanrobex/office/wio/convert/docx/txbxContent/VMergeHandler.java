/*
 * Turns the val attribute of a vMerge element into a CT_VMerge and reports it to the parent while
 * the start tag is parsed.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_VMerge;

import org.xml.sax.Attributes;

public class VMergeHandler extends OOXMLFixedTagAttrOnlyHandler {

	public static interface IVMergeConsumer {
		public void addVMerge(CT_VMerge at);
	}

	private IVMergeConsumer parentConsumer;
	private CT_VMerge vMerge;

	public VMergeHandler(IVMergeConsumer parentConsumer) {
		super("vMerge");
		this.parentConsumer = parentConsumer;
		this.vMerge = new CT_VMerge();
		this.vMerge.setTagName("vMerge");
	}

	public void StartParsingTag(String localName, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		/* attributes: val */
		super.StartParsingTag(localName, attributes, parser);

		// The lookup key is the prefix for namespace ID -1 joined directly to val. Without that
		// attribute the object is still reported, with val left untouched.
		String streamPrefix = parser.GetNameSpaceByID(-1).getPrefix();

		String valValue = attributes.getValue(streamPrefix + "val");
		if (valValue != null) {
			vMerge.val = valValue;
		}
		parentConsumer.addVMerge(vMerge);

	}

}
