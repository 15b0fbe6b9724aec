/*
 * Holds the ruby property children of one element, each in a single field rather than a list.
 * getHandlerWithSetMember creates the record for the given name, stores it and returns it for
 * further filling. A repeated name replaces the earlier record, so the last occurrence wins.
 * Unknown names throw a RuntimeException, and no attributes are read.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_RubyPr
  extends ElementRecord
{
  public CT_RubyAlign rubyAlign;
  /**
   * hps, hpsRaise and hpsBaseText are all CT_HpsMeasure; only the field each one lands in tells
   * them apart.
   */
  public CT_HpsMeasure hps;
  public CT_HpsMeasure hpsRaise;
  public CT_HpsMeasure hpsBaseText;
  public CT_Lang lid;
  public CT_OnOff dirty;
  
  @Override
  public void setAttributes(Attributes attributes)
    throws SAXException
  {}
  
  @Override
  public ElementRecord getHandlerWithSetMember(String name)
  {
    ElementRecord newChild = null;
    if ("rubyAlign".equals(name))
    {
      this.rubyAlign = new CT_RubyAlign();
      newChild = this.rubyAlign;
    }
    else if ("hps".equals(name))
    {
      this.hps = new CT_HpsMeasure();
      newChild = this.hps;
    }
    else if ("hpsRaise".equals(name))
    {
      this.hpsRaise = new CT_HpsMeasure();
      newChild = this.hpsRaise;
    }
    else if ("hpsBaseText".equals(name))
    {
      this.hpsBaseText = new CT_HpsMeasure();
      newChild = this.hpsBaseText;
    }
    else if ("lid".equals(name))
    {
      this.lid = new CT_Lang();
      newChild = this.lid;
    }
    else if ("dirty".equals(name))
    {
      this.dirty = new CT_OnOff();
      newChild = this.dirty;
    }
    else {
      throw new RuntimeException("Element 'CT_RubyPr' sholdn't have child element '" + name + "'!");
    }
    return newChild;
  }
}
