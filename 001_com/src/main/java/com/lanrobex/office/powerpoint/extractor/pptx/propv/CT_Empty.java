/*
 * Stands for an element that carries no data: setAttributes keeps nothing, and
 * getHandlerWithSetMember throws a RuntimeException for every child, so the element only parses
 * when it has no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.propv;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Empty extends ElementRecord {

// CTOR
    public CT_Empty() {

        super();
    }
	
  @Override
  public void setAttributes(Attributes a) throws SAXException {

  }

  @Override
  public ElementRecord getHandlerWithSetMember(String qName) {
	throw new RuntimeException("Element '" + "CT_Empty" + "' sholdn't have child element '" + qName + "'!");

  }

}
