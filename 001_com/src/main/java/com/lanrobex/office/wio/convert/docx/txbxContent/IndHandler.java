/*
 * Reads the indentation attributes of an "ind" element into a new CT_Ind and passes it to the
 * parent consumer as soon as the start tag is parsed. The handler takes attributes only, so the
 * start tag carries all the data and the object is complete when it is handed over. Each handler
 * instance builds exactly one CT_Ind in its constructor.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Ind;

import java.math.BigInteger;

import org.xml.sax.Attributes;

public class IndHandler extends OOXMLFixedTagAttrOnlyHandler {
	private IIndConsumer parentConsumer;
	private CT_Ind ind;

	public static interface IIndConsumer {
		void addInd(CT_Ind ind);
	}

	/**
	 * The tag name is fixed to "ind", both for matching and on the built object, so the parent
	 * must create one handler per element.
	 */
	public IndHandler(IIndConsumer parentConsumer) {
		super("ind");
		this.parentConsumer = parentConsumer;
		ind = new CT_Ind();
		ind.setTagName("ind");
	}

	@Override
	public void StartParsingTag(String strLocalName, Attributes attrs, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(strLocalName, attrs, parser);

		// attributes carry the prefix of namespace -1
		String pre = parser.GetNameSpaceByID(-1).getPrefix();
		// Every attribute is optional, and a missing one leaves that CT_Ind field at its default.
		// Lookups prepend the prefix of the parser's namespace with ID -1, so an attribute written
		// without that prefix is not found.
		String value = attrs.getValue(pre + "start");
		if (null != value)
			ind.start = value;
		value = attrs.getValue(pre + "startChars");
		if (null != value)
			ind.startChars = BigInteger.valueOf(Long.parseLong(value));
		value = attrs.getValue(pre + "end");
		if (null != value)
			ind.end = value;
		value = attrs.getValue(pre + "endChars");
		if (null != value)
			ind.endChars = BigInteger.valueOf(Long.parseLong(value));
		value = attrs.getValue(pre + "left");
		if (null != value)
			ind.left = value;
		value = attrs.getValue(pre + "leftChars");
		if (null != value)
			ind.leftChars = BigInteger.valueOf(Long.parseLong(value));
		value = attrs.getValue(pre + "right");
		if (null != value)
			ind.right = value;
		value = attrs.getValue(pre + "rightChars");
		if (null != value)
			ind.rightChars = BigInteger.valueOf(Long.parseLong(value));
		value = attrs.getValue(pre + "hanging");
		if (null != value)
			ind.hanging = value;
		value = attrs.getValue(pre + "hangingChars");
		if (null != value)
			ind.hangingChars = BigInteger.valueOf(Long.parseLong(value));
		value = attrs.getValue(pre + "firstLine");
		if (null != value)
			ind.firstLine = value;
		value = attrs.getValue(pre + "firstLineChars");
		if (null != value)
			ind.firstLineChars = BigInteger.valueOf(Long.parseLong(value));

		// The object is delivered on every start tag, including one that has no attributes at all.
		parentConsumer.addInd(ind);
	}
}
