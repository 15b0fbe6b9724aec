/*
 * Builds a CT_PosH object from a positionH element while the document streams past, and gives it
 * to the parent consumer when the element closes. StartParsingTag records the relativeFrom
 * attribute. handleStartElement sends align and posOffset children to their own handlers, which
 * call back addAlign or addPosOffset to append their values to the one shared positionH object.
 * The parent receives that object only in OnTagEnd, so every child value is attached by then.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_PosH;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.ST_AlignHType;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.ST_PositionOffsetType;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PosHHandler extends OOXMLFixedTagWithChildrenHandler implements AlignHHandler.IAlignHConsumer, PositionOffsetHandler.IPositionOffsetConsumer {
  public interface IPosHConsumer{
	  public void addPositionH(CT_PosH positionH);
  }
  private IPosHConsumer parentConsumer;
  private CT_PosH positionH;

  public PosHHandler(IPosHConsumer parentConsumer2){
	  super(-1001,"positionH");
	  this.parentConsumer=parentConsumer2;
	  // One CT_PosH is created per handler and filled in place; the same instance is later passed
	  // to the parent.
	  this.positionH = new CT_PosH();
	  this.positionH.setTagName("positionH");
  }

  @Override
  protected void OnTagEnd(OOXMLParser inParser) throws OOXMLException {
    super.OnTagEnd(inParser);
    
    // Child elements close before their parent, so every align and posOffset callback has already
    // run when this hand-off happens.
    this.parentConsumer.addPositionH(this.positionH);
  }
  

  @Override
  public void StartParsingTag(String namespaceURI, Attributes inAttrs, OOXMLParser inParser) throws OOXMLException {
    super.StartParsingTag(namespaceURI, inAttrs, inParser);
    String relativeFrom = inAttrs.getValue("relativeFrom");
    // When the attribute is missing, relativeFrom keeps whatever value CT_PosH starts with instead
    // of being set to null.
    if (relativeFrom != null) {
    	this.positionH.relativeFrom = relativeFrom;
    }
  }

  
  @Override
  public void handleStartElement(OOXMLParser parser, String namespaceURI, Attributes atts) throws SAXException {
      String tagName = StripTagName(namespaceURI, parser.GetNameSpaceByID(-1001));
      if ("align".equals(tagName)) {
          StartAndPushHandler(new AlignHHandler(this), parser, namespaceURI, atts);
      } else if("posOffset".equals(tagName)) {
          StartAndPushHandler(new PositionOffsetHandler(this), parser, namespaceURI, atts);
      } else {
          // Any other child name goes to StartUnknownTag, and nothing from it is added to
          // positionH.
          parser.StartUnknownTag();
      }
  }


@Override
public void addAlign(ST_AlignHType align) {
	this.positionH.appendMember(align);
}


@Override
public void addPosOffset(ST_PositionOffsetType posOffset) {
	this.positionH.appendMember(posOffset);
}


}
