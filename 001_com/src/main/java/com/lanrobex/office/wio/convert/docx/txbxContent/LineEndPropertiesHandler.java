/*
 * Reads the type, w and len attributes of a line-end element into a new CT_LineEndProperties and
 * passes it to the parent consumer at the start tag. The tag name comes from the caller, so one
 * class serves every element name the parent chooses, always in namespace ID -1000.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_LineEndProperties;

import org.xml.sax.Attributes;

public class LineEndPropertiesHandler extends OOXMLFixedTagAttrOnlyHandler {
	private ILineEndPropertiesConsumer parentConsumer;
	private CT_LineEndProperties lineEndProperties;

	public static interface ILineEndPropertiesConsumer {
		void addLineEndProperties(CT_LineEndProperties lineEndProperties);
	}

	public LineEndPropertiesHandler(ILineEndPropertiesConsumer parentConsumer, String tag) {
		super(-1000, tag);
		this.parentConsumer = parentConsumer;
		lineEndProperties = new CT_LineEndProperties();
		// The same caller-supplied tag name is stored on the object, so whatever writes the object
		// back out sees which element it came from.
		lineEndProperties.setTagName(tag);
	}

	@Override
	public void StartParsingTag(String strLocalName, Attributes attrs, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(strLocalName, attrs, parser);

		// These attributes are read without a prefix, and each value is stored as a string with no
		// parsing or validation.
		String value = attrs.getValue("type");
		if (null != value)
			lineEndProperties.type = value;
		value = attrs.getValue("w");
		if (null != value)
			lineEndProperties.w = value;
		value = attrs.getValue("len");
		if (null != value)
			lineEndProperties.len = value;

		parentConsumer.addLineEndProperties(lineEndProperties);
	}
}
