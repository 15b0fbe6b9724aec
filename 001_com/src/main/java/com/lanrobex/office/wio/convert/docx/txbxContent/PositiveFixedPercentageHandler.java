/*
 * Turns a fixed-percentage element, such as tint, shade or alpha, into a
 * CT_PositiveFixedPercentage holding its val attribute. The parent receives it right after the
 * attributes are read at the start tag.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_PositiveFixedPercentage;

import org.xml.sax.Attributes;

public class PositiveFixedPercentageHandler extends OOXMLFixedTagAttrOnlyHandler {
  public interface IPositiveFixedPercentageConsumer{
	  public void addPositiveFixedPercentage(CT_PositiveFixedPercentage positiveFixedPercentage);
  }
  private IPositiveFixedPercentageConsumer parentConsumer;
  private CT_PositiveFixedPercentage positiveFixedPercentage;

  public PositiveFixedPercentageHandler(IPositiveFixedPercentageConsumer parentConsumer2, String elementName){
	  super(-1000,elementName);
	  this.parentConsumer=parentConsumer2;
	  this.positiveFixedPercentage = new CT_PositiveFixedPercentage();
	  // The caller's elementName is stored as the tag name, so tint and shade results stay
	  // distinct although they share this class.
	  this.positiveFixedPercentage.setTagName(elementName);
  }

  @Override
  public void StartParsingTag(String namespaceURI, Attributes inAttrs, OOXMLParser inParser) throws OOXMLException {
    super.StartParsingTag(namespaceURI, inAttrs, inParser);
    String val = inAttrs.getValue("val");
    if (val != null) {
    	// val is kept as the raw attribute string with no numeric parsing, and it stays unset when
    	// the attribute is absent.
    	this.positiveFixedPercentage.val = val;
    }
    this.parentConsumer.addPositiveFixedPercentage(this.positiveFixedPercentage);
  }

}
