/*
 * Reads a border element, whose tag name the caller chooses, into a CT_Border by copying up to
 * nine prefixed attributes. The border is passed to the parent as soon as the start tag has been
 * read. One class serves every border tag a parent assigns, and the tag name given to the
 * constructor becomes the model's tag name.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Border;

import org.xml.sax.Attributes;

public class BorderHandler extends OOXMLFixedTagAttrOnlyHandler
{
  /**
   * Receives the border from StartParsingTag. Because the field is public, code outside the class
   * can replace it before parsing starts.
   */
  public IBorderConsumer parentConsumer;
  private CT_Border border;

  /**
   * tagName sets both the tag the base handler expects and the CT_Border tag name, so one instance
   * handles one border element of that name.
   */
  public BorderHandler(IBorderConsumer parentConsumer, String tagName)
  {
    super(tagName);
    this.parentConsumer = parentConsumer;
    this.border = new CT_Border();
    this.border.setTagName(tagName);
  }

  public void StartParsingTag(String name, Attributes attributes, OOXMLParser parser)
    throws OOXMLException
  {
    super.StartParsingTag(name, attributes, parser);
    // Each key is the namespace -1 prefix followed directly by its local name, such as "sz" or
    // "themeTint". Attributes missing from the element leave their fields untouched.
    String pref = parser.GetNameSpaceByID(-1).getPrefix();
    String attrName = new StringBuilder(String.valueOf(pref)).append("val").toString();
    String value = attributes.getValue(attrName);
    if (value != null)
      this.border.val = value;
    attrName = new StringBuilder(String.valueOf(pref)).append("color").toString();
    value = attributes.getValue(attrName);
    if (value != null)
      this.border.color = value;
    attrName = new StringBuilder(String.valueOf(pref)).append("themeColor").toString();
    value = attributes.getValue(attrName);
    if (value != null)
      this.border.themeColor = value;
    attrName = new StringBuilder(String.valueOf(pref)).append("themeTint").toString();
    value = attributes.getValue(attrName);
    if (value != null)
      this.border.themeTint = value;
    attrName = new StringBuilder(String.valueOf(pref)).append("themeShade").toString();
    value = attributes.getValue(attrName);
    if (value != null)
      this.border.themeShade = value;
    attrName = new StringBuilder(String.valueOf(pref)).append("sz").toString();
    value = attributes.getValue(attrName);
    if (value != null)
      this.border.sz = value;
    attrName = new StringBuilder(String.valueOf(pref)).append("space").toString();
    value = attributes.getValue(attrName);
    if (value != null)
      this.border.space = value;
    attrName = new StringBuilder(String.valueOf(pref)).append("shadow").toString();
    value = attributes.getValue(attrName);
    if (value != null)
      this.border.shadow = value;
    attrName = new StringBuilder(String.valueOf(pref)).append("frame").toString();
    value = attributes.getValue(attrName);
    if (value != null)
      this.border.frame = value;
    // The border is reported only after all nine lookups, so the parent receives every attribute
    // the element carries.
    this.parentConsumer.addBorder(this.border);
  }

  public static abstract interface IBorderConsumer
  {
    public abstract void addBorder(CT_Border border);
  }
}
