/*
 * Parses a blip element into a CT_Blip. Three attributes are read when the tag starts, and
 * alphaModFix children are parsed by AlphaModulateFixedEffectHandler and appended through
 * addAlphaModFix. The completed blip goes to the parent consumer, such as
 * BlipFillPropertiesHandler, after the tag ends.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_AlphaModulateFixedEffect;
import com.lanrobex.office.opc.dml.CT_Blip;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class BlipHandler extends OOXMLFixedTagWithChildrenHandler
  implements AlphaModulateFixedEffectHandler.IAlphaModulateFixedEffectConsumer
{
  private IBlipConsumer parentConsumer;
  private CT_Blip blip;

  public BlipHandler(IBlipConsumer parentConsumer)
  {
    super(-1000, "blip");
    this.parentConsumer = parentConsumer;
    this.blip = new CT_Blip();
    this.blip.setTagName("blip");
  }

  protected void OnTagEnd(OOXMLParser parser)
    throws OOXMLException
  {
    super.OnTagEnd(parser);
    this.parentConsumer.addBlip(this.blip);
  }

  public void StartParsingTag(String name, Attributes attributes, OOXMLParser parser)
    throws OOXMLException
  {
    super.StartParsingTag(name, attributes, parser);
    // embed is the only prefixed attribute and uses the prefix of namespace ID -200, placed
    // directly before "embed". link and cstate below are looked up by bare local name.
    String pref = parser.GetNameSpaceByID(-200).getPrefix();
    String attrName = new StringBuilder(String.valueOf(pref)).append("embed").toString();
    String value = attributes.getValue(attrName);
    if (value != null)
      this.blip.embed = value;
    attrName = "link";
    value = attributes.getValue(attrName);
    if (value != null)
      this.blip.link = value;
    attrName = "cstate";
    value = attributes.getValue(attrName);
    if (value != null)
      this.blip.cstate = value;
  }

  public void handleStartElement(OOXMLParser parser, String name, Attributes attributes)
    throws SAXException
  {
    // Only alphaModFix is recognised. Every other child goes to StartUnknownTag, so no callback
    // here adds it to the blip.
    String tagName = StripTagName(name, parser.GetNameSpaceByID(-1000));
    if ("alphaModFix".equals(tagName))
      StartAndPushHandler(new AlphaModulateFixedEffectHandler(this), parser, name, attributes);
    else
      parser.StartUnknownTag();
  }

  public void addAlphaModFix(CT_AlphaModulateFixedEffect alphaModFix)
  {
    this.blip.appendMember(alphaModFix);
  }

  /**
   * Implemented by parents of a blip; addBlip receives the blip from OnTagEnd, after all of its
   * alphaModFix children have been appended.
   */
  public static abstract interface IBlipConsumer
  {
    public abstract void addBlip(CT_Blip blip);
  }
}
