/*
 * Parses a br element into a CT_Br by copying its prefixed type and clear attributes. The result
 * is reported to the parent from StartParsingTag once both attributes are read, with no end-of-tag
 * step.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Br;

import org.xml.sax.Attributes;

public class BrHandler extends OOXMLFixedTagAttrOnlyHandler
{
  private IBrConsumer parentConsumer;
  private CT_Br br;

  public BrHandler(IBrConsumer parentConsumer)
  {
    super("br");
    this.parentConsumer = parentConsumer;
    this.br = new CT_Br();
    this.br.setTagName("br");
  }

  public void StartParsingTag(String name, Attributes attributes, OOXMLParser parser)
    throws OOXMLException
  {
    super.StartParsingTag(name, attributes, parser);
    // Keys are the namespace -1 prefix followed directly by "type" or "clear". A missing attribute
    // leaves its field as constructed.
    String pref = parser.GetNameSpaceByID(-1).getPrefix();
    String attrName = new StringBuilder(String.valueOf(pref)).append("type").toString();
    String value = attributes.getValue(attrName);
    if (value != null)
      this.br.type = value;
    attrName = new StringBuilder(String.valueOf(pref)).append("clear").toString();
    value = attributes.getValue(attrName);
    if (value != null)
      this.br.clear = value;
    this.parentConsumer.addBr(this.br);
  }

  /**
   * Receives each CT_Br right after its attributes are copied.
   */
  public static abstract interface IBrConsumer
  {
    public abstract void addBr(CT_Br br);
  }
}
