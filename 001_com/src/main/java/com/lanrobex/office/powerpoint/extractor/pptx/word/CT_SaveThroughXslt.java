/*
 * Holds two optional string attributes of a leaf element and throws a RuntimeException for any
 * child element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SaveThroughXslt
  extends ElementRecord
{
  public String id;
  public String solutionID;
  
  @Override
  public void setAttributes(Attributes attributes)
    throws SAXException
  {
    // id is read from the relationships namespace and solutionID from the main namespace; each
    // field stays null when its attribute is absent.
    String value = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
    if (value != null) {
      this.id = new String(value);
    }
    value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "solutionID");
    if (value != null) {
      this.solutionID = new String(value);
    }
  }
  
  @Override
  public ElementRecord getHandlerWithSetMember(String name)
  {
    throw new RuntimeException("Element 'CT_SaveThroughXslt' sholdn't have child element '" + name + "'!");
  }
}
