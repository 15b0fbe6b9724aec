/*
 * Records one div element: its numeric id attribute, optional formatting children, and a list of
 * CT_Divs children. The formatting children are two on/off flags, four signed margins and a border
 * set. Each recognised child name creates a record, stores it and returns it; unknown names throw
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Div extends ElementRecord{
	public BigInteger id;
	public CT_OnOff blockQuote;
	public CT_OnOff bodyDiv;
	public CT_SignedTwipsMeasure marLeft;
	public CT_SignedTwipsMeasure marRight;
	public CT_SignedTwipsMeasure marTop;
	public CT_SignedTwipsMeasure marBottom;
	public CT_DivBdr divBdr;
	/**
	 * Filled by children named divsChild. Each is a CT_Divs that in turn holds CT_Div records,
	 * giving a recursive tree of divs.
	 */
	public List<CT_Divs> divsChild = new ArrayList<CT_Divs>();
	
	public CT_Div(){
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String tmpString;
		tmpString = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id");
		// The id attribute is required. Long.parseLong throws NumberFormatException on a missing
		// (null), non-integer or out-of-range value: "7" gives 7, but "7.0" fails.
		this.id = BigInteger.valueOf(Long.parseLong(tmpString));	
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName){

		ElementRecord er = null;
		
		// All children except divsChild are single-valued, so a repeat replaces the earlier
		// record.
		if("blockQuote".equals(localName)){
			this.blockQuote = new CT_OnOff();
			er = blockQuote;
		}
		else if("bodyDiv".equals(localName)){
			this.bodyDiv = new CT_OnOff();
			er = bodyDiv;
		}
		else if("marLeft".equals(localName)){
			this.marLeft = new CT_SignedTwipsMeasure();
			er = marLeft;
		}
		else if("marRight".equals(localName)){
			this.marRight = new CT_SignedTwipsMeasure();
			er = marRight;
		}
		else if("marTop".equals(localName)){
			this.marTop = new CT_SignedTwipsMeasure();
			er = marTop;
		}
		else if("marBottom".equals(localName)){
			this.marBottom = new CT_SignedTwipsMeasure();
			er = marBottom;
		}
		else if("divBdr".equals(localName)){
			this.divBdr = new CT_DivBdr();
			er = divBdr;
		}
		else if("divsChild".equals(localName)){
			er = new CT_Divs();
			divsChild.add((CT_Divs) er);
		}
		else{
			// Any other name, including null, throws a RuntimeException.
			throw new RuntimeException("Element 'CT_Div' sholdn't have child element " + "'" + localName + "'!");
		}
		return er;
	}
}
