/*
 * Holds the properties, end properties and content of one element, each in a single field.
 * getHandlerWithSetMember creates and stores the record for the given child name and returns it to
 * be filled further. A repeated name overwrites the earlier record, and unknown names throw a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SdtBlock
  extends ElementRecord
{
  public CT_SdtPr sdtPr;
  public CT_SdtEndPr sdtEndPr;
  public CT_SdtContentBlock sdtContent;
  
  @Override
  public void setAttributes(Attributes attributes)
    throws SAXException
  {}
  
  @Override
  public ElementRecord getHandlerWithSetMember(String name)
  {
    ElementRecord newChild = null;
    if ("sdtPr".equals(name))
    {
      this.sdtPr = new CT_SdtPr();
      newChild = this.sdtPr;
    }
    else if ("sdtEndPr".equals(name))
    {
      this.sdtEndPr = new CT_SdtEndPr();
      newChild = this.sdtEndPr;
    }
    else if ("sdtContent".equals(name))
    {
      this.sdtContent = new CT_SdtContentBlock();
      newChild = this.sdtContent;
    }
    else {
      throw new RuntimeException("Element 'CT_SdtBlock' sholdn't have child element '" + name + "'!");
    }
    return newChild;
  }
}
