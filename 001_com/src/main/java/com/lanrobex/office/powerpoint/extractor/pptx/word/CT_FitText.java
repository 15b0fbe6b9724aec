/*
 * Reads the numeric val attribute and the optional id attribute of a fit-text element into
 * BigIntegers. The element has no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FitText extends ElementRecord {
    public BigInteger val;
    public BigInteger id;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String val = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main","val");
        // val is mandatory: Long.parseLong throws NumberFormatException on null, so a missing val
        // fails. A present value such as "720" becomes BigInteger 720.
        this.val = BigInteger.valueOf(Long.parseLong(val));
        String nId = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main","id");
        // id is optional and stays null when it is absent.
        if(nId != null)
            this.id = BigInteger.valueOf(Long.parseLong(nId));
    }
    
    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
    	throw new RuntimeException("Element 'CT_FitText' sholdn't have child element '"+localName+"'!"); 
    }
}
