/*
 * Copies the cx and cy attributes of a size element into a CT_PositiveSize2D and passes it to the
 * parent at the start tag. Unlike the other attribute handlers, the caller chooses both the
 * namespace ID and the element name.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_PositiveSize2D;

import org.xml.sax.Attributes;

public class PositiveSize2DHandler extends OOXMLFixedTagAttrOnlyHandler {
  public interface IPositiveSize2DConsumer{
	  public void addPositiveSize2D(CT_PositiveSize2D positiveSize2D);
  }
  private IPositiveSize2DConsumer parentConsumer;
  private CT_PositiveSize2D positiveSize2D;

  public PositiveSize2DHandler(IPositiveSize2DConsumer parentConsumer2, int namespaceID, String elementName){
	  super(namespaceID,elementName);
	  this.parentConsumer=parentConsumer2;
	  this.positiveSize2D = new CT_PositiveSize2D();
	  this.positiveSize2D.setTagName(elementName);
  }

  @Override
  public void StartParsingTag(String namespaceURI, Attributes inAttrs, OOXMLParser inParser) throws OOXMLException {
    super.StartParsingTag(namespaceURI, inAttrs, inParser);
    String cx = inAttrs.getValue("cx");
    if (cx != null) {
    	// Each dimension is parsed as a long on its own. One can be missing while the other is
    	// set, and a non-numeric value throws NumberFormatException.
    	this.positiveSize2D.cx = Long.valueOf(cx);
    }
    String cy = inAttrs.getValue("cy");
    if (cy != null) {
    	this.positiveSize2D.cy = Long.valueOf(cy);
    }
    // Both attributes have been handled by this point, so the parent gets whatever subset the
    // element supplied.
    this.parentConsumer.addPositiveSize2D(this.positiveSize2D);
  }
}
