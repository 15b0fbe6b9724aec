/*
 * Copies the val attribute of a vertAlign element into a CT_VerticalAlignRun and delivers it to
 * the parent from StartParsingTag, since the handler reads attributes only.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_VerticalAlignRun;

import org.xml.sax.Attributes;

public class VerticalAlignRunHandler extends OOXMLFixedTagAttrOnlyHandler {

	public static interface IVerticalAlignRunConsumer {
		public void addVerticalAlign(CT_VerticalAlignRun at);
	}

	private IVerticalAlignRunConsumer parentConsumer;
	private CT_VerticalAlignRun vertAlign;

	public VerticalAlignRunHandler(IVerticalAlignRunConsumer parentConsumer) {
		super("vertAlign");
		this.parentConsumer = parentConsumer;
		this.vertAlign = new CT_VerticalAlignRun();
		this.vertAlign.setTagName("vertAlign");
	}

	public void StartParsingTag(String localName, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		/* attributes: val */
		super.StartParsingTag(localName, attributes, parser);

		String streamPrefix = parser.GetNameSpaceByID(-1).getPrefix();

		// The value is kept as text and is not checked against any set of allowed values.
		String valValue = attributes.getValue(streamPrefix + "val");
		if (valValue != null) {
			vertAlign.val = valValue;
		}
		// The object is reported whether or not val was present, so each parsed tag yields one
		// object for the parent.
		parentConsumer.addVerticalAlign(vertAlign);
	}

}
