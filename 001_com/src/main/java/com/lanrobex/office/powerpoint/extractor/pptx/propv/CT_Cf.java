/*
 * Holds a cf element: the value read under an empty attribute name is kept as bytes, and the
 * optional format attribute is kept as a string. Any child element makes getHandlerWithSetMember
 * throw a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.propv;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Cf extends ElementRecord {

    public byte[] unnamed;
    public String format;

// CTOR
    public CT_Cf() {

        super();
    }
	
  @Override
  public void setAttributes(Attributes a) throws SAXException {

    String unnamed_value = a.getValue("");
    // getBytes encodes with the platform default charset, so for non-ASCII text the stored bytes
    // can differ between machines.
    unnamed = new String(unnamed_value).getBytes();

    String format_value = a.getValue("format");
    if (format_value != null) {
      this.format = new String(format_value);
    }

  }

  @Override
  public ElementRecord getHandlerWithSetMember(String qName) {
	throw new RuntimeException("Element '" + "CT_Cf" + "' sholdn't have child element '" + qName + "'!");

  }

}
