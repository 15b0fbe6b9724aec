/*
 * Reads the four optional prefixed attributes of an "lnNumType" element into a new CT_LineNumber
 * and passes it to the parent consumer at the start tag. countBy and start are parsed as numbers,
 * while distance and restart stay as strings.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_LineNumber;

import java.math.BigInteger;

import org.xml.sax.Attributes;

public class LineNumberHandler extends OOXMLFixedTagAttrOnlyHandler {
	private ILineNumberConsumer parentConsumer;
	private CT_LineNumber lnNumType;

	public static interface ILineNumberConsumer {
		void addLnNumType(CT_LineNumber lnNumType);
	}

	public LineNumberHandler(ILineNumberConsumer parentConsumer) {
		super("lnNumType");
		this.parentConsumer = parentConsumer;
		lnNumType = new CT_LineNumber();
		lnNumType.setTagName("lnNumType");
	}

	@Override
	public void StartParsingTag(String strLocalName, Attributes attrs, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(strLocalName, attrs, parser);

		String pre = parser.GetNameSpaceByID(-1).getPrefix();
		String value = attrs.getValue(pre + "countBy");
		// The value is parsed as a long and widened to BigInteger, so "5" becomes 5. A value such
		// as "5.0", or one beyond the long range, makes Long.parseLong throw NumberFormatException
		// out of this method.
		if (null != value)
			lnNumType.countBy = BigInteger.valueOf(Long.parseLong(value));
		value = attrs.getValue(pre + "start");
		if (null != value)
			lnNumType.start = BigInteger.valueOf(Long.parseLong(value));
		value = attrs.getValue(pre + "distance");
		// distance and restart are stored unparsed, so no number format applies to them.
		if (null != value)
			lnNumType.distance = value;
		value = attrs.getValue(pre + "restart");
		if (null != value)
			lnNumType.restart = value;

		parentConsumer.addLnNumType(lnNumType);
	}
}
