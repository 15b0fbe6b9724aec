/*
 * Reads the val and format attributes of a numFmt element into a new CT_NumFmt and passes it to
 * the parent as soon as the start tag is parsed, because the handler never waits for child
 * elements.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_NumFmt;

import org.xml.sax.Attributes;

/**
 * NumFmt handler.
 */
public class NumFmtHandler extends OOXMLFixedTagAttrOnlyHandler {

	public static interface INumFmtHandler {
		public void addNumFmt(CT_NumFmt numFmt);
	}

	private INumFmtHandler parentConsumer;

	private CT_NumFmt numFmt;

	public NumFmtHandler(INumFmtHandler parentConsumer) {
		super("numFmt");
		this.parentConsumer = parentConsumer;
		this.numFmt = new CT_NumFmt();
		this.numFmt.setTagName("numFmt");
	}

	@Override
	public void StartParsingTag(String tagName, Attributes attrs,
			OOXMLParser parser) throws OOXMLException {

		super.StartParsingTag(tagName, attrs, parser);

		// Attribute keys are formed as this prefix followed by the local name, so they must match
		// the qualified names the parser reports for namespace -1.
		String prefix = parser.GetNameSpaceByID(-1).getPrefix();

		String val = attrs.getValue(prefix + "val");
		if (val != null) {
			this.numFmt.val = val;
		}

		val = attrs.getValue(prefix + "format");
		if (val != null) {
			this.numFmt.format = val;
		}

		// Delivered on the start tag, once per handler; attributes that were absent leave their
		// fields unset.
		this.parentConsumer.addNumFmt(numFmt);

	}

}
