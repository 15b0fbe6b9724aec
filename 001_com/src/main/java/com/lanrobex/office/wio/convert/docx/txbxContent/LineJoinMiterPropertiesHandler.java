/*
 * Reads the optional unprefixed lim attribute of a "miter" element in namespace ID -1000 into a
 * new CT_LineJoinMiterProperties. The object goes to the parent consumer at the start tag.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_LineJoinMiterProperties;

import org.xml.sax.Attributes;

public class LineJoinMiterPropertiesHandler extends OOXMLFixedTagAttrOnlyHandler {
	private ILineJoinMiterPropertiesConsumer parentConsumer;
	private CT_LineJoinMiterProperties miter;

	public static interface ILineJoinMiterPropertiesConsumer {
		void addLineJoinMiter(CT_LineJoinMiterProperties miter);
	}

	public LineJoinMiterPropertiesHandler(ILineJoinMiterPropertiesConsumer parentConsumer) {
		super(-1000, "miter");
		this.parentConsumer = parentConsumer;
		miter = new CT_LineJoinMiterProperties();
		miter.setTagName("miter");
	}

	@Override
	public void StartParsingTag(String strLocalName, Attributes attrs, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(strLocalName, attrs, parser);

		// lim is kept as the raw string and is not parsed, so a non-numeric value passes through
		// unchanged. A missing lim leaves the field at its default.
		String value = attrs.getValue("lim");
		if (null != value)
			miter.lim = value;

		parentConsumer.addLineJoinMiter(miter);
	}
}
