/*
 * Reads the attribute-only skew element into a CT_Skew. It takes ext under the id -5 namespace
 * prefix, and id, matrix, offset, on and origin by bare name, then reports the skew to the parent
 * consumer from StartParsingTag.
 */
package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.office.CT_Skew;

import org.xml.sax.Attributes;

public class SkewHandler extends OOXMLFixedTagAttrOnlyHandler {

	public interface ISkewConsumer {
		public void addSkew(CT_Skew skew);
	}

	protected ISkewConsumer parentConsumer;
	public CT_Skew skew;

	public SkewHandler(ISkewConsumer consumer) {
		super(-6, "skew");
		if (consumer != null) {
			parentConsumer = consumer;
		}
		skew = new CT_Skew();
		skew.setTagName("skew");
	}

	@Override
	public void StartParsingTag(String tagname, Attributes attr, OOXMLParser ooxmlParser) throws OOXMLException {
		super.StartParsingTag(tagname, attr, ooxmlParser);
		String value;
		// Only ext is looked up with a prefix. The key is the id -5 namespace prefix followed by
		// "ext".
		value = attr.getValue(ooxmlParser.GetNameSpaceByID(-5).getPrefix() + "ext");
		if (value != null) {
			skew.ext = (value);
		}
		// Absent attributes leave their fields untouched. Present ones are kept as unparsed
		// strings.
		value = attr.getValue("id");
		if (value != null) {
			skew.id = (value);
		}
		value = attr.getValue("matrix");
		if (value != null) {
			skew.matrix = (value);
		}
		value = attr.getValue("offset");
		if (value != null) {
			skew.offset = (value);
		}
		value = attr.getValue("on");
		if (value != null) {
			skew.on = (value);
		}
		value = attr.getValue("origin");
		if (value != null) {
			skew.origin = (value);
		}

		// Delivered at tag start, once all six attributes have been checked. The consumer, such as
		// ShapeDefaultsHandler, appends it to its own member list.
		this.parentConsumer.addSkew(this.skew);
	}

}
