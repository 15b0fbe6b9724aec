/*
 * Turns a footnote or endnote reference element, whose tag name is chosen by the caller, into a
 * CT_FtnEdnRef. The object is passed to an IFtnEdnRefConsumer as soon as its attributes are read.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_FtnEdnRef;

import java.math.BigInteger;

import org.xml.sax.Attributes;

/**
 * Handles CT_FtnEdnRef with the attributes customMarkFollows and id.
 */
public class FtnEdnRefHandler extends OOXMLFixedTagAttrOnlyHandler {

	
	private IFtnEdnRefConsumer parentConsumer;
	private CT_FtnEdnRef ftnEdnRef;
	
	/**
	 * The given name is used both to match the element and as the tag name stored on the result,
	 * so one class handles differently named reference elements.
	 */
	public FtnEdnRefHandler(IFtnEdnRefConsumer parent, String name) {
		super(name);
		
		parentConsumer = parent;
		
		ftnEdnRef = new CT_FtnEdnRef();
		ftnEdnRef.setTagName(name);
	}
		
	@Override
	public void StartParsingTag(String tagName, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagName, atts, parser);
		
		String prefix = parser.GetNameSpaceByID(-1).getPrefix();
		
		String val = atts.getValue(prefix+"customMarkFollows");
		if(val != null) {
			ftnEdnRef.customMarkFollows = val;
		}
		val = atts.getValue(prefix+"id");
		if(val != null) {
			// id is parsed with Long.parseLong, so an id that is not a decimal long raises
			// NumberFormatException.
			ftnEdnRef.id = BigInteger.valueOf(Long.parseLong(val));
		}
		
		parentConsumer.addFtnEdnRef(ftnEdnRef);
	}

	public static interface IFtnEdnRefConsumer {
		public void addFtnEdnRef(CT_FtnEdnRef ref);
	}
}
