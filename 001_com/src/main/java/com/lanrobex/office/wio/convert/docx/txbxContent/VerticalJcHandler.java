/*
 * Maps a vAlign element to a CT_VerticalJc. The base tag name and the object's tag name are both
 * vAlign, while the type and the callback are named after VerticalJc.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_VerticalJc;

import org.xml.sax.Attributes;

public class VerticalJcHandler extends OOXMLFixedTagAttrOnlyHandler {

	public static interface IVerticalJcConsumer {
		public void addVerticalJc(CT_VerticalJc at);
	}

	private IVerticalJcConsumer parentConsumer;
	private CT_VerticalJc vAlign;

	public VerticalJcHandler(IVerticalJcConsumer parentConsumer) {
		super("vAlign");
		this.parentConsumer = parentConsumer;
		this.vAlign = new CT_VerticalJc();
		this.vAlign.setTagName("vAlign");
	}

	public void StartParsingTag(String localName, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		/* attributes: val */
		super.StartParsingTag(localName, attributes, parser);

		// val is looked up under the prefix of namespace ID -1 and copied as text. The object goes
		// to the parent before the tag ends.
		String streamPrefix = parser.GetNameSpaceByID(-1).getPrefix();

		String valValue = attributes.getValue(streamPrefix + "val");
		if (valValue != null) {
			vAlign.val = valValue;
		}
		parentConsumer.addVerticalJc(vAlign);
	}

}
