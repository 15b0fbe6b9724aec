/*
 * Builds a CT_PresetGeometry2D from a prstGeom element: the prst attribute string plus an optional
 * avLst guide list. The attribute is read at the start tag. An avLst child goes to
 * GeomGuideListHandler, which calls back addGeomGuideList to append the list to the shared
 * prstGeom object. When the element ends, the completed object is passed to the parent consumer.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_GeomGuideList;
import com.lanrobex.office.opc.dml.CT_PresetGeometry2D;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PresetGeometry2DHandler extends OOXMLFixedTagWithChildrenHandler implements GeomGuideListHandler.IGeomGuideListConsumer {
  public interface IPresetGeometry2DConsumer{
	  public void addPresetGeometry2D(CT_PresetGeometry2D prstGeom);
  }
  private IPresetGeometry2DConsumer parentConsumer;
  
  private CT_PresetGeometry2D prstGeom;
  public PresetGeometry2DHandler(IPresetGeometry2DConsumer parentConsumer2){
	  super(-1000,"prstGeom");
	  this.parentConsumer=parentConsumer2;
	  this.prstGeom = new CT_PresetGeometry2D();
	  this.prstGeom.setTagName("prstGeom");
  }

  @Override
  protected void OnTagEnd(OOXMLParser inParser) throws OOXMLException {
    super.OnTagEnd(inParser);
    // The guide list, if any, has been appended before this point, because avLst closes before
    // prstGeom.
    this.parentConsumer.addPresetGeometry2D(this.prstGeom);
  }
  

  @Override
  public void StartParsingTag(String namespaceURI, Attributes inAttrs, OOXMLParser inParser) throws OOXMLException {
    super.StartParsingTag(namespaceURI, inAttrs, inParser);
    String prst = inAttrs.getValue("prst");
    if (prst != null) {
    	// prst is kept as the raw attribute string; when it is missing, the field keeps its
    	// initial value.
    	this.prstGeom.prst = prst;
    }
  }

  @Override
  public void handleStartElement(OOXMLParser parser, String namespaceURI, Attributes atts) throws SAXException {
      String tagName = StripTagName(namespaceURI, parser.GetNameSpaceByID(-1000));
      // avLst is the only child recognised here; the name is also passed on so the guide list
      // records it as its tag.
      if ("avLst".equals(tagName)) {
          StartAndPushHandler(new GeomGuideListHandler(this, "avLst"), parser, namespaceURI, atts);
      } else {
          // Every other child goes to StartUnknownTag and does not reach prstGeom.
          parser.StartUnknownTag();
      }
  }

@Override
public void addGeomGuideList(CT_GeomGuideList geomGuideList) {
	this.prstGeom.appendMember(geomGuideList);
}

}
