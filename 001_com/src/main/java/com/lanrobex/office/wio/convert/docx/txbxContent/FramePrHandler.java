/*
 * Parses a WordprocessingML framePr element, which has attributes only, into a CT_FramePr and
 * passes it to an IFramePrConsumer. The constructor creates the result object and tags it
 * "framePr". StartParsingTag copies each attribute that is present onto that object, leaves absent
 * ones unset, and hands the object to the consumer before the element ends.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_FramePr;

import java.math.BigInteger;

import org.xml.sax.Attributes;

public class FramePrHandler extends OOXMLFixedTagAttrOnlyHandler {

	private IFramePrConsumer parentConsumer;
	private CT_FramePr framePr;
	
	public FramePrHandler(IFramePrConsumer parent) {
		super("framePr");
		parentConsumer = parent;
		framePr = new CT_FramePr();
		framePr.setTagName("framePr");
	}

	@Override
	public void StartParsingTag(String tagName, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagName, atts, parser);
		
		// Attribute lookups use the qualified name, so the prefix held by the parser under
		// namespace id -1 is prepended to each local name, with nothing placed between the two.
		String prefix = parser.GetNameSpaceByID(-1).getPrefix();
		
		String val = atts.getValue(prefix+"dropCap");
		if(val != null) {
			framePr.dropCap = val;
		}
		val = atts.getValue(prefix+"lines");
		if(val != null) {
			// lines is the only attribute that is converted; the rest are stored as raw strings.
			// It goes through Long.parseLong before being wrapped in a BigInteger, so a
			// non-numeric value or one outside the long range throws NumberFormatException.
			framePr.lines = BigInteger.valueOf(Long.parseLong(val));
		}
		val = atts.getValue(prefix+"w");
		if(val != null) {
			framePr.w = val;
		}
		val = atts.getValue(prefix+"h");
		if(val != null) {
			framePr.h = val;
		}
		val = atts.getValue(prefix+"vSpace");
		if(val != null) {
			framePr.vSpace = val;
		}
		val = atts.getValue(prefix+"hSpace");
		if(val != null) {
			framePr.hSpace = val;
		}
		val = atts.getValue(prefix+"wrap");
		if(val != null) {
			framePr.wrap = val;
		}
		val = atts.getValue(prefix+"hAnchor");
		if(val != null) {
			framePr.hAnchor = val;
		}
		val = atts.getValue(prefix+"vAnchor");
		if(val != null) {
			framePr.vAnchor = val;
		}
		val = atts.getValue(prefix+"x");
		if(val != null) {
			framePr.x = val;
		}
		val = atts.getValue(prefix+"xAlign");
		if(val != null) {
			framePr.xAlign = val;
		}
		val = atts.getValue(prefix+"y");
		if(val != null) {
			framePr.y = val;
		}
		val = atts.getValue(prefix+"yAlign");
		if(val != null) {
			framePr.yAlign = val;
		}
		val = atts.getValue(prefix+"hRule");
		if(val != null) {
			framePr.hRule = val;
		}
		val = atts.getValue(prefix+"anchorLock");
		if(val != null) {
			framePr.anchorLock = val;
		}
		
		// The consumer receives the instance created in the constructor, carrying whichever
		// attributes were set above.
		parentConsumer.addFramePr(framePr);
	}

	public static interface IFramePrConsumer {
		public void addFramePr(CT_FramePr framePr);
	}
}
