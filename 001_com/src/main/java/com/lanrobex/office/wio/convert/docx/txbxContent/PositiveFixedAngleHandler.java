/*
 * Reads the val attribute of an angle element whose name is given by the caller, such as hue, into
 * a CT_PositiveFixedAngle. The object goes to the parent as soon as the start tag is read, because
 * the element carries no children to wait for.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_PositiveFixedAngle;

import org.xml.sax.Attributes;

public class PositiveFixedAngleHandler extends OOXMLFixedTagAttrOnlyHandler {
  public interface IPositiveFixedAngleConsumer{
	  public void addPositiveFixedAngle(CT_PositiveFixedAngle positiveFixedAngle);
  }
  private IPositiveFixedAngleConsumer parentConsumer;
  private CT_PositiveFixedAngle positiveFixedAngle;

  public PositiveFixedAngleHandler(IPositiveFixedAngleConsumer parentConsumer2, String elementName){
	  super(-1000,elementName);
	  this.parentConsumer=parentConsumer2;
	  this.positiveFixedAngle = new CT_PositiveFixedAngle();
	  // The same elementName is both the tag this handler matches and the tag name stored on the
	  // result, so one class can serve differently named elements.
	  this.positiveFixedAngle.setTagName(elementName);
  }

  @Override
  public void StartParsingTag(String namespaceURI, Attributes inAttrs, OOXMLParser inParser) throws OOXMLException {
    super.StartParsingTag(namespaceURI, inAttrs, inParser);
    String val = inAttrs.getValue("val");
    if (val != null) {
    	// The text is parsed as a long; a non-numeric value throws NumberFormatException, and a
    	// missing attribute leaves val at its default.
    	this.positiveFixedAngle.val = Long.valueOf(val);
    }
    this.parentConsumer.addPositiveFixedAngle(this.positiveFixedAngle);
  }

}
