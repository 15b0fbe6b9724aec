/*
 * Reads the val attribute of a twips-measure element into a BigInteger and rejects child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/*
 * <complexType name="CT_TwipsMeasure">
 * <attribute name="val" type="ST_TwipsMeasure"/> 
 * </complexType>
 */
public class CT_TwipsMeasure extends ElementRecord {
	public BigInteger val=null;

	public CT_TwipsMeasure() {
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// val must be present: Long.parseLong throws NumberFormatException on null, on non-numeric
		// text and past the long range; "1440" gives 1440.
		val=BigInteger.valueOf(Long.parseLong(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main","val")));
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new java.lang.RuntimeException("Element 'CT_TwipsMeasure' sholdn't have child element '"+localName+"'!");
	}

}
