/*
 * Builds a CT_PosV object from a positionV element and delivers it to the parent consumer when the
 * end tag is reached. The relativeFrom attribute is read at the start tag. Child align elements go
 * to AlignVHandler and posOffset elements go to PositionOffsetHandler. Both call back into this
 * class, which appends each result to the single positionV instance. The vertical case uses
 * ST_AlignVType where the horizontal handler uses ST_AlignHType; apart from that, the control flow
 * matches the positionH handler.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_PosV;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.ST_AlignVType;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.ST_PositionOffsetType;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PosVHandler extends OOXMLFixedTagWithChildrenHandler implements AlignVHandler.IAlignVConsumer, PositionOffsetHandler.IPositionOffsetConsumer {
  public interface IPosVConsumer{
	  public void addPositionV(CT_PosV positionV);
  }
  private IPosVConsumer parentConsumer;
  private CT_PosV positionV;

  public PosVHandler(IPosVConsumer parentConsumer2){
	  super(-1001,"positionV");
	  this.parentConsumer=parentConsumer2;
	  // positionV is built here and mutated by attribute reading and child callbacks until
	  // OnTagEnd passes it on.
	  this.positionV = new CT_PosV();
	  this.positionV.setTagName("positionV");
  }

  @Override
  protected void OnTagEnd(OOXMLParser inParser) throws OOXMLException {
    super.OnTagEnd(inParser);
    

    // This runs after the base end-tag handling, when all nested align and posOffset values have
    // been appended.
    this.parentConsumer.addPositionV(this.positionV);
  }
  

  @Override
  public void StartParsingTag(String namespaceURI, Attributes inAttrs, OOXMLParser inParser) throws OOXMLException {
    super.StartParsingTag(namespaceURI, inAttrs, inParser);
    String relativeFrom = inAttrs.getValue("relativeFrom");
    if (relativeFrom != null) {
    	// A missing attribute is ignored, so the field is only written when the document supplies
    	// a value.
    	this.positionV.relativeFrom = relativeFrom;
    }
  }

  @Override
  public void handleStartElement(OOXMLParser parser, String namespaceURI, Attributes atts) throws SAXException {
      // The child name is compared only after StripTagName resolves it against the namespace
      // registered under -1001.
      String tagName = StripTagName(namespaceURI, parser.GetNameSpaceByID(-1001));
      if ("align".equals(tagName)) {
          StartAndPushHandler(new AlignVHandler(this), parser, namespaceURI, atts);
      } else if("posOffset".equals(tagName)) {
          StartAndPushHandler(new PositionOffsetHandler(this), parser, namespaceURI, atts);
      } else {
          // Unrecognised children are passed to StartUnknownTag and contribute nothing to
          // positionV.
          parser.StartUnknownTag();
      }
  }


@Override
public void addAlign(ST_AlignVType align) {
	this.positionV.appendMember(align);
}
@Override
public void addPosOffset(ST_PositionOffsetType posOffset) {
	this.positionV.appendMember(posOffset);
}


}
