/*
 * Holds a vstream element: the value read under an empty attribute name becomes bytes in the
 * default charset, and the version attribute, when present, is kept as a string. Child elements
 * are rejected with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.propv;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Vstream extends ElementRecord {

    public byte[] unnamed;
    public String version;

// CTOR
    public CT_Vstream() {

        super();
    }
	
  @Override
  public void setAttributes(Attributes a) throws SAXException {

    String unnamed_value = a.getValue("");
    unnamed = new String(unnamed_value).getBytes();

    String version_value = a.getValue("version");
    // version is optional; when it is absent the field simply stays null.
    if (version_value != null) {
      this.version = new String(version_value);
    }

  }

  @Override
  public ElementRecord getHandlerWithSetMember(String qName) {
	throw new RuntimeException("Element '" + "CT_Vstream" + "' sholdn't have child element '" + qName + "'!");

  }

}
