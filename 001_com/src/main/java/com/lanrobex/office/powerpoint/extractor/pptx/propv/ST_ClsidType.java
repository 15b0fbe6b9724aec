/*
 * Keeps a single string copied from the attribute value found under an empty name and accepts no
 * children. CT_Variant and CT_Vector create this record for each clsid element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.propv;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ST_ClsidType extends ElementRecord {

    public String unnamed;

// CTOR
    public ST_ClsidType() {

        super();
    }
	
  @Override
  public void setAttributes(Attributes a) throws SAXException {

    String unnamed_value = a.getValue("");
    unnamed = new String(unnamed_value);

  }

  @Override
  public ElementRecord getHandlerWithSetMember(String qName) {
	throw new RuntimeException("Element '" + "ST_ClsidType" + "' sholdn't have child element '" + qName + "'!");

  }

}
