/*
 * Represents an element with nothing to store: attributes are ignored, and any child element makes
 * getHandlerWithSetMember throw a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.propv;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ST_Error extends ElementRecord {

// CTOR
    public ST_Error() {

        super();
    }
	
  @Override
  public void setAttributes(Attributes a) throws SAXException {

  }

  @Override
  public ElementRecord getHandlerWithSetMember(String qName) {
	throw new RuntimeException("Element '" + "ST_Error" + "' sholdn't have child element '" + qName + "'!");

  }

}
