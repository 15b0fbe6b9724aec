/*
 * Collects a blipFill element into a CT_BlipFillProperties. The dpi and rotWithShape attributes
 * are copied when the tag starts, and the blip, srcRect, tile and stretch children are parsed by
 * their own handlers and appended through the add callbacks. The finished object goes to
 * parentConsumer from OnTagEnd.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_Blip;
import com.lanrobex.office.opc.dml.CT_BlipFillProperties;
import com.lanrobex.office.opc.dml.CT_RelativeRect;
import com.lanrobex.office.opc.dml.CT_StretchInfoProperties;
import com.lanrobex.office.opc.dml.CT_TileInfoProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class BlipFillPropertiesHandler extends OOXMLFixedTagWithChildrenHandler
  implements BlipHandler.IBlipConsumer, RelativeRectHandler.IRelativeRectConsumer, TileInfoPropertiesHandler.ITileInfoPropertiesConsumer, StretchInfoPropertiesHandler.IStretchInfoPropertiesConsumer
{
  private IBlipFillPropertiesConsumer parentConsumer;
  private CT_BlipFillProperties blipFill;

  public BlipFillPropertiesHandler(IBlipFillPropertiesConsumer parentConsumer)
  {
    // The handler is built with namespace ID -1002, while handleStartElement strips child names
    // against namespace -1000, so the element and its children are matched under different
    // registered namespaces.
    super(-1002, "blipFill");
    this.parentConsumer = parentConsumer;
    this.blipFill = new CT_BlipFillProperties();
    this.blipFill.setTagName("blipFill");
  }

  protected void OnTagEnd(OOXMLParser parser)
    throws OOXMLException
  {
    super.OnTagEnd(parser);
    this.parentConsumer.addBlipFill(this.blipFill);
  }

  public void StartParsingTag(String name, Attributes attributes, OOXMLParser parser)
    throws OOXMLException
  {
    super.StartParsingTag(name, attributes, parser);
    // Both attributes are looked up by bare local name, with no namespace prefix, unlike the
    // prefixed lookups in the wml handlers. An absent attribute leaves its field as constructed.
    String attrName = "dpi";
    String value = attributes.getValue(attrName);
    if (value != null)
      this.blipFill.dpi = value;
    attrName = "rotWithShape";
    value = attributes.getValue(attrName);
    if (value != null)
      this.blipFill.rotWithShape = value;
  }

  public void handleStartElement(OOXMLParser parser, String name, Attributes attributes)
    throws SAXException
  {
    // Any child other than the four names below goes to StartUnknownTag and never reaches an add
    // method here.
    String tagName = StripTagName(name, parser.GetNameSpaceByID(-1000));
    if ("blip".equals(tagName))
      StartAndPushHandler(new BlipHandler(this), parser, name, attributes);
    else if ("srcRect".equals(tagName))
      StartAndPushHandler(new RelativeRectHandler(this, "srcRect"), parser, name, attributes);
    else if ("tile".equals(tagName))
      StartAndPushHandler(new TileInfoPropertiesHandler(this), parser, name, attributes);
    else if ("stretch".equals(tagName))
      StartAndPushHandler(new StretchInfoPropertiesHandler(this), parser, name, attributes);
    else
      parser.StartUnknownTag();
  }

  public void addBlip(CT_Blip blip)
  {
    this.blipFill.appendMember(blip);
  }

  /**
   * srcRect reaches the model through the relative-rect consumer; its handler is created with
   * "srcRect" as the tag name.
   */
  public void addRelativeRect(CT_RelativeRect srcRect)
  {
    this.blipFill.appendMember(srcRect);
  }

  public void addTile(CT_TileInfoProperties tile)
  {
    this.blipFill.appendMember(tile);
  }

  public void addStretch(CT_StretchInfoProperties stretch)
  {
    this.blipFill.appendMember(stretch);
  }

  /**
   * Implemented by the handler that holds a blipFill; addBlipFill is called from OnTagEnd once the
   * element has closed.
   */
  public static abstract interface IBlipFillPropertiesConsumer
  {
    public abstract void addBlipFill(CT_BlipFillProperties blipFill);
  }
}
