/*
 * Reads the attributes of an eastAsianLayout element into a CT_EastAsianLayout and hands it to the
 * consumer as soon as the start tag is parsed. The element has no children to wait for, so
 * StartParsingTag is the single place where the object is filled and delivered.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_EastAsianLayout;

import org.xml.sax.Attributes;

public class EastAsianLayoutHandler extends OOXMLFixedTagAttrOnlyHandler{
	private CT_EastAsianLayout eastAsianLayout;
	private IEastAsianLayoutConsumer parentConsumer; 
	public interface IEastAsianLayoutConsumer{
		public void addEastAsianLayout(CT_EastAsianLayout eastAsianLayout);
	}
	public EastAsianLayoutHandler(IEastAsianLayoutConsumer consumer){
		super("eastAsianLayout");
		parentConsumer = consumer;
		eastAsianLayout = new CT_EastAsianLayout();
		eastAsianLayout.setTagName("eastAsianLayout");
	}

	@Override
	public void StartParsingTag(String qname, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(qname, atts, parser);
		// Each key is this prefix followed directly by the local name, with no separator added
		// here. A lookup therefore matches only attributes written with the prefix of namespace id
		// -1, and an absent attribute returns null and leaves its field unset.
		String namespace = parser.GetNameSpaceByID(-1).getPrefix();
		String val = atts.getValue(namespace + "id");
		if (val != null) {
			eastAsianLayout.id = val;
		}
		val = atts.getValue(namespace + "combine");
		if (val != null) {
			eastAsianLayout.combine = val;
		}
		val = atts.getValue(namespace + "combineBrackets");
		if (val != null) {
			eastAsianLayout.combineBrackets = val;
		}
		val = atts.getValue(namespace + "vert");
		if (val != null) {
			eastAsianLayout.vert = val;
		}
		val = atts.getValue(namespace + "vertCompress");
		if (val != null) {
			eastAsianLayout.vertCompress = val;
		}
		// All five attributes are optional, and the object is delivered even when none of them was
		// present.
		parentConsumer.addEastAsianLayout(eastAsianLayout);
	}
}
